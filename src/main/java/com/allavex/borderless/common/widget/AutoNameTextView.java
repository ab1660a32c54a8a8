/*
 * Provides a single-line TextView whose next() plays a 300 ms slide-up and fade-in on the view
 * itself, so text set right after it appears to rise into place. next() changes no text; the
 * caller sets the new line. The two subclasses here call this constructor first and then override
 * only size, color or ellipsizing, so the defaults below are their starting point.
 */
package com.allavex.borderless.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 首页广播轮播的昵称: 一行文字, next() 让随后 setText 的下一条从下方滑入
 * (S_IndexFragment 老师广告, T_IndexFragment 学生需求). AutoTimeTextView 与 AutoContentTextView 只换样式.
 */
public class AutoNameTextView extends TextView {

    private static final int DURATION = 300;

    public AutoNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#FF333333"));
    }

    /**
     * 切换到下一条: 文字从下方滑入并淡入, 调用后紧接着 setText 下一条内容
     */
    public void next() {
        // true makes the translate and the alpha share one interpolator, so both run on the same
        // curve.
        AnimationSet in = new AnimationSet(true);
        // Y runs from 1f to 0 of the view's own height, so the text starts one full view height
        // lower and ends in place; X stays at 0.
        in.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(DURATION);
        startAnimation(in);
    }
}
