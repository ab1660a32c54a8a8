/*
 * Shows a withdrawal result dialog whose size is a number of tenths of the screen and whose bottom
 * button background depends on the type. The constructor inflates the layout, finds every view,
 * picks the button background and wires the close icon and button; onCreate, run on the first
 * show, sets the content and size. The setters and isWithDrawSuccess change views found in the
 * constructor, so they can be called before showing. The button only calls onClickSubmit and
 * leaves the dialog open, while the close icon cancels it.
 */
package com.allavex.borderless.student.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;

/**
 * 提现结果对话框
 */

public class S_WithdrawResultDialog {

    private Context mContext;
    /**
     * Kept only when the two-argument constructor is used; both constructors overwrite it before
     * initView reads it.
     */
    private String type = "1";              // 1:切换成老师；其他：切换成学生

    /**
     * Both values are tenths of the screen; the first constructor keeps the default 8, and only
     * width can be changed, through the three-argument constructor.
     */
    private int width = 8;                  // 对话框所占屏幕宽、高的十分之几
    private int height = 8;

    private Dialog dialog;
    private LinearLayout layout;
    private Window window;
    private onClickSubmit mDialogListener;
    private TextView tvTitle;               // 标题
    private TextView tvCenter;              // 主文本内容
    private TextView tvCenterTips;          // 中间提示
    private TextView tvBottom;              // 底部文本提示
    private ImageView ivFailure;            // 失败时显示的图片
    private ImageView ivClose;
    private Button btSuccess;               // 底部按钮

    private int mScreenWidth;
    private int mScreenHeight;

    public S_WithdrawResultDialog(Context context, String type) {
        this.mContext = context;
        this.type = type;
        initView();
    }

    /**
     * width should be 1 to 10 tenths; for example 9 on a 1080-pixel screen gives 1080 / 10 * 9 =
     * 972.
     */
    public S_WithdrawResultDialog(Context context, String type, int width) {
        this.mContext = context;
        this.type = type;
        this.width = width;
        initView();
    }

    public void setmDialogListener(onClickSubmit dialogListener) {
        mDialogListener = dialogListener;
    }

    /**
     * Each of these setters also makes its view visible, so a view hidden by the layout or by
     * isWithDrawSuccess appears again once text is set.
     */
    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setCenterTitle(String centerTitle) {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(centerTitle);
    }

    public void setTvCenterTips(String CenterTips) {
        tvCenterTips.setVisibility(View.VISIBLE);
        tvCenterTips.setText(CenterTips);
    }

    public void setTvBottom(String bottom) {
        tvBottom.setVisibility(View.VISIBLE);
        tvBottom.setText(bottom);
    }

    public void setImg(int resid) {
        ivFailure.setVisibility(View.VISIBLE);
        ivFailure.setImageResource(resid);
    }

    /**
     * Hiding uses GONE, so the button also stops taking layout space.
     */
    public void HideButton() {
        btSuccess.setVisibility(View.GONE);
    }

    public void setButtonText(String buttonstr) {
        btSuccess.setText(buttonstr);
    }

    /**
     * Success shows the title, centre and bottom texts and hides the failure image; failure does
     * the opposite. tvCenterTips and the button are left as they are in both cases.
     */
    public void isWithDrawSuccess(boolean isSuccess){
        if (isSuccess){
            ivFailure.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
        }else {
            ivFailure.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvCenter.setVisibility(View.GONE);
            tvBottom.setVisibility(View.GONE);
        }
    }

    private void initView() {
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.s_dialog_withdraw_success, null);
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();
        dialog = new Dialog(mContext, R.style.dialog_no_bg) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);  // 设置布局
                // Divides before multiplying, so each side is rounded down to a tenth of the
                // screen: width 8 on 1080 pixels gives 864, height 8 on 2340 pixels gives 1872.
                getWindow().setLayout(mScreenWidth / 10 * width, mScreenHeight / 10 * height);
                window = dialog.getWindow();
            }
        };
        ivFailure = (ImageView) layout.findViewById(R.id.iv_failure);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvCenter = (TextView) layout.findViewById(R.id.tv_msg_center);
        tvCenterTips = (TextView) layout.findViewById(R.id.tv_msg_center_tips);
        tvBottom = (TextView) layout.findViewById(R.id.tv_msg_bottom);
        ivClose = (ImageView) layout.findViewById(R.id.iv_qr_close);
        btSuccess = (Button) layout.findViewById(R.id.bt_success);

        // TextUtils.equals tolerates a null type, which then takes the else branch and the
        // switch-to-student background.
        if (TextUtils.equals("1", type)) {
            btSuccess.setBackgroundResource(R.drawable.s_switch_to_teacher);
        } else {
            btSuccess.setBackgroundResource(R.drawable.t_switch_to_student);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        // The button only reports the click; the caller decides whether to close the dialog.
        btSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mDialogListener.onSubmit();
                }
            }
        });
        // Requested before the first show, since onCreate adds the content and features must be
        // requested first.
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
        // window is assigned in onCreate, so this needs showDialog to have run at least once.
        window.setGravity(Gravity);
    }

    /**
     * 显示dialog 并刷新布局
     */
    public void showDialog() {
        // The first show() triggers onCreate; after that the layout is set again as the window
        // content on each call.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * 关闭对话框
     */
    public void cancelDialog() {
        // Nothing happens if the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public interface onClickSubmit {
        void onSubmit();
    }

}
