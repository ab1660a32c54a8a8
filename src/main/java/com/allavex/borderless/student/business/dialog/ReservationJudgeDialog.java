/*
 * Each showDialog call inflates a fresh layout and builds a new Dialog, so no views are shared
 * between dialogs. The only shared state is the static listener. It is read at click time, so a
 * later OnclickItem call takes effect even in a dialog that is already open. With no listener set,
 * either button only closes the dialog.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.allavex.borderless.R;

/**
 * 预约前余额不足的选择框：去充值，或继续预约。
 * The listener is set once with OnclickItem (S_ReservationActivity.initListener) and used by
 * every dialog that showDialog opens afterwards. Each choice closes the dialog first.
 */
public class ReservationJudgeDialog {

    private static ItemListener mItemListener;

    public static void OnclickItem(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * 显示选择框
     */
    public static void showDialog(Context context) {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_dialog_reservation_judge, null);
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, read once each time showDialog builds a dialog.
        final int screenWidth = wm.getDefaultDisplay().getWidth();
        // onCreate is overridden because the content view and window size are applied when the
        // dialog creates its window, which happens during show().
        final Dialog dialog = new Dialog(context, R.style.dialog_no_bg) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(layout);  // 设置布局
                // Width is 80% of the screen in integer math: 1080 gives 1080 / 10 * 8 = 864, and
                // 1085 also gives 864 because the division drops the remainder.
                getWindow().setLayout(screenWidth / 10 * 8, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        // The buttons can be found here, before the dialog shows, because the layout is inflated
        // by this method and not by the dialog.
        Button rechargeBtn = (Button) layout.findViewById(R.id.judge_recharge_button);
        Button reservationBtn = (Button) layout.findViewById(R.id.judge_reservation_button);

        // 去充值
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (mItemListener != null) {
                    mItemListener.onRecharge();
                }
            }
        });

        // 继续预约
        reservationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (mItemListener != null) {
                    mItemListener.onReservation();
                }
            }
        });

        // Must come before show(), because show() triggers onCreate and setContentView, and a
        // window feature can only be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public interface ItemListener {
        void onRecharge();

        void onReservation();
    }
}
