/*
 * Converts dp values to pixels using the display density of the context passed to instance; each
 * instance call reads the density anew.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    private final float density;

    private ScreenUtil(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ScreenUtil instance(Context context) {
        return new ScreenUtil(context);
    }

    public int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dip * density + 0.5f);
    }
}
