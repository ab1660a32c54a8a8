/*
 * Shows a picture with a close icon in a dialog the full screen width and 80% of its height, built
 * from the invite layout. The constructor inflates the layout, finds both image views and makes
 * the close icon cancel the dialog; the inner Dialog only sets its content and size in onCreate,
 * on the first show. A DialogListner can be stored through DialogListener, and setGravity needs
 * the window field, which onCreate assigns.
 */
package com.allavex.borderless.student.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allavex.borderless.R;

public class S_DialogQr {

    private Context mContext;
    private LinearLayout layout;
    private Window window;
    private Dialog dialog;
    private ImageView ivPic;
    private ImageView ivClose;
    private DialogListner mDialogListener;

    private int mScreenWidth;
    private int mScreenHeight;

    public S_DialogQr(Context context) {
        this.mContext = context;
        initView();
    }


    public void DialogListener(DialogListner dialogListener) {
        mDialogListener = dialogListener;
    }



    /**
     * Views and the close handler are set up here rather than in onCreate, so they exist as soon
     * as the constructor returns.
     */
    private void initView() {
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.s_dialog_invite_layout, null);
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        dialog = new Dialog(mContext, R.style.dialog_no_bg) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);  // 设置布局
                // Divides before multiplying: a 2340-pixel-tall screen gives 2340 / 10 * 8 = 1872
                // for the height, and the width is the full screen.
                getWindow().setLayout(mScreenWidth, mScreenHeight / 10 * 8);
                window = dialog.getWindow();

            }


        };
        ivPic = (ImageView) layout.findViewById(R.id.iv_qr_pic);
        ivClose = (ImageView) layout.findViewById(R.id.iv_qr_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        // Must precede the first show, because onCreate adds the content and features cannot be
        // requested after that.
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
        // Depends on window, which stays null until showDialog has run onCreate once.
        window.setGravity(Gravity);
    }

    /**
     * 显示dialog 并刷新布局
     */
    public void showDialog() {
        // The first call triggers onCreate; each call then sets the same layout as the window
        // content.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }



    /**
     * 关闭对话框
     */
    public void cancelDialog() {
        // A no-op when the dialog is hidden, so the close icon and callers may call it freely.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }


    public interface DialogListner {
        void cancelDialog();
        void checkDetail();
    }





}
