/*
 * Presents a share sheet spanning the screen width, with a cancel label and three share icons,
 * each forwarding to one DialogListner method. The constructor only inflates the layout and reads
 * the screen size; the inner Dialog, styled with commonDialog, sets its content and size and wires
 * the four click handlers in onCreate, which runs on the first showDialog. No handler closes the
 * dialog by itself, so the listener's cancelDialog callback is where the caller is expected to
 * call cancelDialog here. setGravity uses the window field, which is assigned only in onCreate.
 */
package com.allavex.borderless.student.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;

public class S_ShareDialog {

    private Context mContext;
    private Dialog         dialog;
    private LinearLayout   layout;
    private Window         window;
    private int            mScreenWidth;
    private int            mScreenHeight;
    private DialogListner mDialogListener;


    public S_ShareDialog(Context context) {
        this.mContext = context;
        initView();
    }


    /**
     * Stores the share callbacks; handlers read the field when clicked, so setting it after
     * showing still takes effect.
     */
    public void DialogListener(DialogListner dialogListener) {
        mDialogListener = dialogListener;
    }


    private void initView() {
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.s_dialog_share, null);
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        // Unlike the other dialogs here it uses the commonDialog style, and all view work waits
        // for onCreate.
        dialog = new Dialog(mContext, R.style.commonDialog) {
            private TextView mCancelDialog;
            private ImageView mSinaWeiboShare;
            private ImageView mWeChatFriendsShare;
            private ImageView mWeChatCircleShare;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);  // 设置布局
                // Full screen width with the height wrapping the share row, so the sheet's height
                // follows the layout rather than the screen.
                getWindow().setLayout(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);  // 设置Dialog的长宽

                window = dialog.getWindow();
                init();
            }

            // Looks the views up in layout, which onCreate has just installed as the content.
            private void init() {
                mCancelDialog = (TextView) layout.findViewById(R.id.cancel_textView);
                mWeChatFriendsShare = (ImageView) layout.findViewById(R.id.share_wechat_friends_imageView);
                mWeChatCircleShare = (ImageView) layout.findViewById(R.id.share_wechat_circle_imageView);
                mSinaWeiboShare = (ImageView) layout.findViewById(R.id.share_sina_weibo_imageView);

                // The cancel label only tells the listener; nothing here dismisses the dialog.
                mCancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.cancelDialog();
                        }
                    }
                });

                // Each share icon maps to exactly one listener method, and with no listener set
                // the click is ignored.
                mWeChatFriendsShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.weChatFriendsShare();
                        }
                    }
                });

                mWeChatCircleShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.weChatCircleShare();
                        }
                    }
                });

                mSinaWeiboShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialogListener != null) {
                            mDialogListener.sinaWeiboShare();
                        }
                    }
                });
            }
        };
        // Called before the first show, since onCreate adds the content and features must be
        // requested before that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置位置
     * Gravity 代表位置的常量，
     * 左 Gravity.LEFT
     * 中 Gravity.CENTER
     * 右 Gravity.RIGHT
     */
    public void setGravity(int Gravity) {
        // window is null until the first showDialog, so calling this earlier fails.
        window.setGravity(Gravity);
    }

    /**
     * 显示dialog 并刷新布局
     */
    public void showDialog() {
        // show() runs onCreate the first time; the layout is then re-set as the window content on
        // every call.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }



    /**
     * 关闭对话框
     */
    public void cancelDialog() {
        // Has no effect if the dialog is not currently showing.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }


    public interface DialogListner {
        void cancelDialog();
        void weChatFriendsShare();
        void weChatCircleShare();
        void sinaWeiboShare();

    }






}
