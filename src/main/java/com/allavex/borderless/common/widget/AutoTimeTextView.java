/*
 * Keeps the parent's single-line layout and next() animation, and replaces its 14sp text size and
 * color with 12sp and a different color after the parent's constructor runs.
 */
package com.allavex.borderless.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 首页广播轮播的发布时间: 同 AutoNameTextView, 字小色浅
 */
public class AutoTimeTextView extends AutoNameTextView {

    public AutoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#FF999999"));
    }
}
