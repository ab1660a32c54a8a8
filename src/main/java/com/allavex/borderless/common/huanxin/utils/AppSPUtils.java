/*
 * Reads and writes string values in the app's single "hx_sp" SharedPreferences file, opened
 * through the BLApplication singleton's application context. Every accessor goes through
 * getSharedPreferences, so all of them share one file and one open mode. Failures are printed and
 * swallowed, never thrown to the caller.
 */
package com.allavex.borderless.common.huanxin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.huanxin.Hx_Constant;

/**
 * SharedPreferences util
 */
public class AppSPUtils {
    /**
     * This is 0 on API 9 and below and MODE_MULTI_PROCESS otherwise; it is OR-ed with mode 0
     * (private) when the file is opened.
     */
    private static final int MODE_SPEC = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD ? 0 : Context.MODE_MULTI_PROCESS;

    // 获取SharedPreferences
    public static SharedPreferences getSharedPreferences(String preferenceName) {
        return BLApplication.getInstance().getApplicationContext().getSharedPreferences(preferenceName, 0 | MODE_SPEC);
    }

    //////////// app sharedPreferences ////////////

    public static SharedPreferences getAppSharedPreferences() {
        return getSharedPreferences(Hx_Constant.SHARE_PREFERENCES_KEY);
    }

    /**
     * Returns defValue when the key is absent, when prefs is null, or when the read throws.
     */
    public static String getValueFromPrefrences(String key, String defValue) {
        String value = defValue;
        try {
            SharedPreferences prefs = getAppSharedPreferences();
            if (prefs != null) {
                value = prefs.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void setValueToPrefrences(String key, String value) {
        try {
            SharedPreferences prefs = getAppSharedPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, and its boolean success result is ignored.
                editor.putString(key, value).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空
    public static void clean() {
        // Removes every key in the hx_sp file, not just the keys this class wrote.
        try {
            getAppSharedPreferences();
            if (getAppSharedPreferences() != null)
                getAppSharedPreferences().edit().clear()
                        .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
