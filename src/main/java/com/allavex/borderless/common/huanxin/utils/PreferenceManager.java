/*
 * Process-wide holder for the "hx_setting" SharedPreferences file; so far it writes only the
 * new-message notification flag. init must run before getInstance, and later init calls keep the
 * first instance. Both methods synchronize on the class, so threads see the same instance.
 */
package com.allavex.borderless.common.huanxin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信相关的本地设置（新消息通知开关）
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "hx_setting";
    private static final String KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";

    private static PreferenceManager mPreferenceManager;
    private final SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (mPreferenceManager == null) {
            // Uses the application context, so the long-lived singleton does not hold on to an
            // Activity.
            mPreferenceManager = new PreferenceManager(context.getApplicationContext());
        }
    }

    /**
     * 使用前须先 init
     */
    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            // Fails fast with a clear message instead of returning null and failing later.
            throw new IllegalStateException("PreferenceManager.init(Context) has not been called");
        }
        return mPreferenceManager;
    }

    public void setSettingMsgNotification(boolean paramBoolean) {
        // commit writes synchronously and blocks until the flag is on disk.
        mSharedPreferences.edit().putBoolean(KEY_SETTING_NOTIFICATION, paramBoolean).commit();
    }
}
