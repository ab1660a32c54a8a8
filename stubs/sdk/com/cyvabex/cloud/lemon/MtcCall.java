/*
 * Stand-in for the CyvaBex cloud "lemon" call control (com.cyvabex.cloud.lemon.MtcCall), which no
 * registry serves. Calls are kept in memory; each change is told with the local broadcasts the
 * app listens for (extra "extra_info" JSON with "MtcCallIdKey"), posted to the main looper.
 * There is no network and no media, so no far end: no call comes in, and an outgoing call is
 * never answered and ends, as a real unanswered call does, after NO_ANSWER_MILLIS with
 * "MtcCallTermedNotification".
 */
package com.cyvabex.cloud.lemon;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class MtcCall {

    private static final String TAG = "MtcCall";

    /** Returned by Mtc_Call when no call could be made. */
    public static final int INVALIDID = -1;

    static final long NO_ANSWER_MILLIS = 60 * 1000;

    private static final int OK = 0;
    private static final int FAILED = 1;

    private static final int STATE_OUTGOING = 1;
    private static final int STATE_ENDED = 5;

    private static final class Call {
        final int id;
        final String peerUri;
        final String peerName;
        int state;
        Runnable noAnswer;

        Call(int id, String peerUri, String peerName, int state) {
            this.id = id;
            this.peerUri = peerUri;
            this.peerName = peerName;
            this.state = state;
        }
    }

    private static final Map<Integer, Call> sCalls = new HashMap<>();
    private static int sNextId = 1;

    private MtcCall() {
    }

    /** Calls uri; the call id, or INVALIDID when not logged in or uri is empty. */
    public static int Mtc_Call(String uri, int cookie, boolean audio, boolean video) {
        if (MtcCli.getUser() == null || TextUtils.isEmpty(uri)) {
            return INVALIDID;
        }
        final Call call;
        synchronized (MtcCall.class) {
            call = new Call(sNextId++, uri, nameOf(uri), STATE_OUTGOING);
            sCalls.put(call.id, call);
            call.noAnswer = new Runnable() {
                @Override
                public void run() {
                    if (end(call.id)) {
                        Log.d(TAG, "call " + call.id + " not answered");
                        MtcCli.broadcast("MtcCallTermedNotification", info(call.id));
                    }
                }
            };
        }
        MtcCli.broadcast("MtcCallOutgoingNotification", info(call.id));
        MtcCli.postDelayed(call.noAnswer, NO_ANSWER_MILLIS);
        return call.id;
    }

    /** Answers an incoming call; no call comes in here, so there is none to answer: always 1. */
    public static int Mtc_CallAnswer(int callId, long cookie, boolean audio, boolean video) {
        return FAILED;
    }

    /** Tells the caller of an incoming call this side is ringing; none comes in here: always 1. */
    public static int Mtc_CallAlert(int callId, long cookie, int alertType, boolean withMedia) {
        return FAILED;
    }

    /** Hangs up: 0 and then "MtcCallDidTermNotification"; 1 when the call is unknown or over. */
    public static int Mtc_CallTerm(int callId, int reason, String description) {
        if (!end(callId)) {
            return FAILED;
        }
        MtcCli.broadcast("MtcCallDidTermNotification", info(callId));
        return OK;
    }

    public static int Mtc_CallCameraAttach(int callId, String camera) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || call.state == STATE_ENDED || TextUtils.isEmpty(camera)) {
                return FAILED;
            }
        }
        return OK;
    }

    public static synchronized int Mtc_CallCameraDetach(int callId) {
        return sCalls.containsKey(callId) ? OK : FAILED;
    }

    /** The peer's address (also the name its video renders under); null for an unknown call. */
    public static synchronized String Mtc_CallGetName(int callId) {
        Call call = sCalls.get(callId);
        return call == null ? null : call.peerUri;
    }

    /** The peer's display name; null for an unknown call. */
    public static synchronized String Mtc_CallGetPeerName(int callId) {
        Call call = sCalls.get(callId);
        return call == null ? null : call.peerName;
    }

    /** Whether the peer offered video; only an incoming call carries an offer, and none comes in here. */
    public static boolean Mtc_CallPeerOfferVideo(int callId) {
        return false;
    }

    /** Records a talking call; no call is answered here, so none talks: always 1. */
    public static int Mtc_CallRecCallStart(int callId, String filePath, short fileType) {
        return FAILED;
    }

    /** 0 when a recording of this call was running; none ever runs here: always 1. */
    public static int Mtc_CallRecCallStop(int callId) {
        return FAILED;
    }

    /** Ends an outgoing call; false when the call is unknown or over. */
    private static synchronized boolean end(int callId) {
        Call call = sCalls.get(callId);
        if (call == null || call.state != STATE_OUTGOING) {
            return false;
        }
        call.state = STATE_ENDED;
        if (call.noAnswer != null) {
            MtcCli.removeCallbacks(call.noAnswer);
        }
        return true;
    }

    /** "42@host" gives "42". */
    private static String nameOf(String uri) {
        int at = uri.indexOf('@');
        return at > 0 ? uri.substring(0, at) : uri;
    }

    private static JSONObject info(int callId) {
        JSONObject info = new JSONObject();
        try {
            info.put("MtcCallIdKey", callId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }
}
