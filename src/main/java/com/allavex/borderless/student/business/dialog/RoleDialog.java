/*
 * Shows a role prompt as a full-width dialog 80% of the screen tall, with a picture, a close icon
 * and an optional action text. All views are found and configured in the constructor, so
 * setImgPath works before the dialog is first shown. The close icon cancels the dialog, while the
 * action text only calls the GoSettingListener and leaves the dialog open. setGravity uses the
 * window field, which is assigned only when the dialog is first shown.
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
import android.widget.TextView;

import com.allavex.borderless.R;

public class RoleDialog {

    private Context mContext;
    private LinearLayout layout;
    private Window window;
    private Dialog dialog;
    private ImageView ivPic;
    private ImageView ivClose;
    private TextView mGoSettingText;
    private int imageBg;
    private String commitStr;
    private String type;
    private GoSettingListener mSettingListener;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * commitStr is the action text, type picks its background and imageBg is the picture resource;
     * all three are applied at once in initView.
     */
    public RoleDialog(Context context, String commitStr, String type, int imageBg) {
        this.mContext = context;
        this.commitStr = commitStr;
        this.type = type;
        this.imageBg = imageBg;
        initView();
    }

    /**
     * Stores the callback for the action text; the click handler reads the field at click time, so
     * it can be set after construction.
     */
    public void OnClickSetting(GoSettingListener listener) {
        mSettingListener = listener;
    }


    /**
     * Replaces the picture set from imageBg; since ivPic is found in the constructor, this works
     * whether or not the dialog has been shown.
     */
    public void setImgPath(int resId) {
        if (ivPic != null) {
            ivPic.setImageResource(resId);
        }
    }

    private void initView() {
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_role, null);
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        dialog = new Dialog(mContext, R.style.dialog_no_bg) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);  // 设置布局
                // Full screen width by 80% of the height, divided first: a 1920-pixel screen gives
                // 1920 / 10 * 8 = 1536.
                getWindow().setLayout(mScreenWidth, mScreenHeight / 10 * 8);
                window = dialog.getWindow();
            }
        };
        ivPic = (ImageView) layout.findViewById(R.id.iv_role_pic);
        ivClose = (ImageView) layout.findViewById(R.id.iv_role_close);
        mGoSettingText = (TextView) layout.findViewById(R.id.go_setting_textView);

        // An empty commitStr hides the action text altogether; the picture is set in both
        // branches.
        if ("".equals(commitStr)) {
            mGoSettingText.setVisibility(View.GONE);
            ivPic.setImageResource(imageBg);
        } else {
            mGoSettingText.setVisibility(View.VISIBLE);
            mGoSettingText.setText(commitStr);
            ivPic.setImageResource(imageBg);
            // "2" selects the teacher background, "1" the student one, and any other value,
            // including null, falls through to the promotion background.
            if ("2".equals(type)) {
                mGoSettingText.setBackgroundResource(R.drawable.want_to_teacher);
            } else if ("1".equals(type)) {
                mGoSettingText.setBackgroundResource(R.drawable.want_to_student);
            } else {
                mGoSettingText.setBackgroundResource(R.drawable.want_to_promotion);
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        mGoSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingListener != null) {
                    mSettingListener.goSetting();
                }
            }
        });

        // Requested before the first show, since onCreate then adds the content and features must
        // be requested before that.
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
        // window is null until the first showDialog runs onCreate, so call this only after
        // showing.
        window.setGravity(Gravity);
    }

    /**
     * 显示dialog 并刷新布局
     */
    public void showDialog() {
        // The first show() runs onCreate; the layout is then set as the window content again on
        // each call.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 关闭对话框
     */
    public void cancelDialog() {
        // Does nothing if the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public interface GoSettingListener {
        void goSetting();
    }
}
