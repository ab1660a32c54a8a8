/*
 * Stand-in for the CyvaBex cloud login helper (com.cyvabex.cloud.juslogin.LoginDelegate), which no
 * registry serves. Login runs as the app expects: login(..) asks the callback for authorisation
 * with mtcAuthRequire(user id, nonce); promptAuthCode(code) with a non-empty code completes it
 * (MtcCli state 2 = logged in, then mtcLoginOk). There is no server here, so the code is not
 * checked beyond being present. Callbacks go to the callback set last, on the main looper.
 */
package com.cyvabex.cloud.juslogin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvabex.cloud.lemon.MtcCli;

import java.security.SecureRandom;

public final class LoginDelegate {

    private static final String TAG = "LoginDelegate";

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOGINING = 1;

    public interface Callback {
        void mtcLoginOk();

        void mtcLoginDidFail();

        void mtcLogoutOk();

        void mtcLogouted();

        void mtcAuthRequire(String id, String nonce);
    }

    private static Callback sCallback;
    private static int sInitState = 0;
    private static String sLoginUser;

    private LoginDelegate() {
    }

    /** 0 on success, 1 when there is no context or app key. */
    public static synchronized int init(Context context, String appKey) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            return 1;
        }
        MtcCli.setContext(context);
        sInitState = 1;
        return 0;
    }

    /** 0 before a successful init, 1 after. */
    public static synchronized int getInitState() {
        return sInitState;
    }

    public static synchronized void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Starts a login; false when not initialised, the user id is empty or a user is logged in
     * already. A login still waiting for its auth code is started over with a new nonce.
     */
    public static boolean login(String user, String password, String server, String accessEntry) {
        final String nonce;
        synchronized (LoginDelegate.class) {
            if (sInitState == 0 || TextUtils.isEmpty(user)
                    || MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                return false;
            }
            sLoginUser = user;
            nonce = newNonce();
            MtcCli.setState(STATE_LOGINING, null);
        }
        final String id = user;
        MtcCli.post(new Runnable() {
            @Override
            public void run() {
                Callback callback = currentCallback();
                if (callback != null) {
                    callback.mtcAuthRequire(id, nonce);
                }
            }
        });
        return true;
    }

    /** Completes the login waiting for authorisation. False when none waits. */
    public static boolean promptAuthCode(String code) {
        final boolean ok;
        synchronized (LoginDelegate.class) {
            if (MtcCli.Mtc_CliGetState() != STATE_LOGINING) {
                return false;
            }
            ok = !TextUtils.isEmpty(code);
            MtcCli.setState(ok ? MtcCli.EN_MTC_CLI_STATE_LOGINED : STATE_IDLE, ok ? sLoginUser : null);
        }
        Log.d(TAG, "promptAuthCode: " + (ok ? "logged in" : "empty code, login failed"));
        MtcCli.post(new Runnable() {
            @Override
            public void run() {
                Callback callback = currentCallback();
                if (callback != null) {
                    if (ok) {
                        callback.mtcLoginOk();
                    } else {
                        callback.mtcLoginDidFail();
                    }
                }
            }
        });
        return ok;
    }

    /** Ends the session (or a login in progress); false when there is none. */
    public static boolean logout() {
        synchronized (LoginDelegate.class) {
            if (MtcCli.Mtc_CliGetState() == STATE_IDLE) {
                return false;
            }
            MtcCli.setState(STATE_IDLE, null);
            sLoginUser = null;
        }
        MtcCli.post(new Runnable() {
            @Override
            public void run() {
                Callback callback = currentCallback();
                if (callback != null) {
                    callback.mtcLogoutOk();
                }
            }
        });
        return true;
    }

    /** The stand-in keeps no connection, so there is nothing to resume or pause. */
    public static void enterForeground() {
    }

    public static void enterBackground() {
    }

    private static synchronized Callback currentCallback() {
        return sCallback;
    }

    private static String newNonce() {
        byte[] bytes = new byte[12];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
