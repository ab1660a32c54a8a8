/*
 * Stand-in for the Hyphenate (Easemob) chat SDK client (com.hyphenate.chat.EMClient), which no
 * registry serves. There is no chat server: login accepts any non-empty user name and password
 * and signs the user in to the chat manager; callbacks come on the main looper.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final String TAG = "EMClient";
    private static final int ERROR_INVALID_PARAM = 101;
    private static final int ERROR_NOT_INITIALIZED = 1;

    private static EMClient sInstance;

    private final EMChatManager chatManager = new EMChatManager();
    private Context context;
    private boolean debugMode;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The nick shown to others; there are no others here, so it is only checked: false when empty. */
    public boolean updateCurrentUserNick(String nick) {
        return !TextUtils.isEmpty(nick);
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        final int error;
        synchronized (this) {
            if (context == null) {
                error = ERROR_NOT_INITIALIZED;
            } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                error = ERROR_INVALID_PARAM;
            } else {
                error = 0;
                chatManager.signIn(userName);
            }
        }
        if (debugMode) {
            Log.d(TAG, "login " + userName + (error == 0 ? " ok" : " failed " + error));
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, error == ERROR_NOT_INITIALIZED ? "EMClient.init was not called" : "empty user name or password");
                }
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
