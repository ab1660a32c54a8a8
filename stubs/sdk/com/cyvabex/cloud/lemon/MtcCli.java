/*
 * Stand-in for the CyvaBex cloud "lemon" client core (com.cyvabex.cloud.lemon.MtcCli), which no
 * registry serves. It keeps the client's login state in memory and delivers the engine's events:
 * local broadcasts (LocalBroadcastManager, extra "extra_info" = JSON text) and callbacks, always
 * posted to the main looper. There is no server and no media.
 */
package com.cyvabex.cloud.lemon;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.json.JSONObject;

public final class MtcCli {

    private static final String TAG = "MtcCli";

    /** Logged in (the states this stand-in goes through: 0 idle, 1 logging in, 2 logged in). */
    public static final int EN_MTC_CLI_STATE_LOGINED = 2;

    private static int sState = 0;
    private static String sUser;
    private static Context sContext;
    private static Handler sHandler;

    private MtcCli() {
    }

    public static int Mtc_CliGetState() {
        return sState;
    }

    // ---- engine internals of the stand-in (used by juslogin.LoginDelegate and MtcApi) ----

    /** Sets the client state and the user that is logged in (null when none). */
    public static synchronized void setState(int state, String user) {
        Log.d(TAG, "state " + sState + " -> " + state + " (" + user + ")");
        sState = state;
        sUser = user;
    }

    /** The logged-in user's id, or null. */
    public static synchronized String getUser() {
        return sState == EN_MTC_CLI_STATE_LOGINED ? sUser : null;
    }

    public static synchronized void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Runs r on the main looper, after the current message (never inline). */
    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static synchronized void postDelayed(Runnable r, long delayMillis) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.postDelayed(r, delayMillis);
    }

    public static synchronized void removeCallbacks(Runnable r) {
        if (sHandler != null) {
            sHandler.removeCallbacks(r);
        }
    }

    /** Posts a local broadcast named action with extra "extra_info" = info as JSON text. */
    public static void broadcast(final String action, final JSONObject info) {
        post(new Runnable() {
            @Override
            public void run() {
                Context context;
                synchronized (MtcCli.class) {
                    context = sContext;
                }
                if (context == null) {
                    Log.e(TAG, "broadcast " + action + " dropped: MtcApi.init was not called");
                    return;
                }
                Intent intent = new Intent(action);
                intent.putExtra("extra_info", info == null ? "{}" : info.toString());
                Log.d(TAG, "broadcast " + action + " " + intent.getStringExtra("extra_info"));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }
}
