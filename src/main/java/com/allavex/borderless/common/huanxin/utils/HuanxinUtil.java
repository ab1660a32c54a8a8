/*
 * Logs in to the Hyphenate chat service with the given account and password; the outcome is
 * reported only in logcat.
 */
package com.allavex.borderless.common.huanxin.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信登录
 */
public class HuanxinUtil {

    private static final String TAG = "HuanxinUtil";

    /**
     * 用服务器给的环信账号（用户 id）和密码登录环信，结果只记日志
     */
    public static void loginEM(String userId, String pwd) {
        // Returns at once and the result arrives later in the callback. Because the callback only
        // logs, callers get no success or failure signal from this method.
        EMClient.getInstance().login(userId, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "loginEM onSuccess: 环信登录成功");
            }

            @Override
            public void onError(int code, String error) {
                // The SDK's error code and text are logged together for diagnosis.
                Log.e(TAG, "loginEM onError: " + code + " " + error);
            }
        });
    }
}
