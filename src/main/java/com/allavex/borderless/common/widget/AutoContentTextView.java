/*
 * Reuses AutoNameTextView unchanged apart from one setting, so overlong text is cut with an
 * ellipsis at its end.
 */
package com.allavex.borderless.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 首页广播轮播的广播内容: 同 AutoNameTextView, 过长时末尾省略
 */
public class AutoContentTextView extends AutoNameTextView {

    public AutoContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor, so this END setting replaces any ellipsize chosen
        // there.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
