/*
 * Wraps CountDownTimer around one TextView; the text captured in the constructor is what onFinish
 * puts back, so construct it while the view shows its normal label.
 */
package com.allavex.borderless.common.commonUtil;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复原文字并可再点
 */
public class CountDownUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 59,001 ms shows "60s" and 58,000 ms shows "58s".
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
