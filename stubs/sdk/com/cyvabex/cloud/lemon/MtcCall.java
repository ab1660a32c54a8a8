/*
 * Stand-in for the CyvaBex cloud "lemon" call control (com.cyvabex.cloud.lemon.MtcCall), which no
 * registry serves. Calls are kept in memory; each change is told with the local broadcasts the
 * app listens for (extra "extra_info" JSON with "MtcCallIdKey"), posted to the main looper.
 * There is no network and no media: the other device's moves are the host's part (FarEnd), which
 * answers an outgoing call or places an incoming one. An outgoing call that is not answered ends,
 * as a real unanswered call does, after NO_ANSWER_MILLIS with "MtcCallTermedNotification".
 * A recording of a talking call is a silent AMR file.
 */
package com.cyvabex.cloud.lemon;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
    private static final int STATE_INCOMING = 2;
    private static final int STATE_TALKING = 3;
    private static final int STATE_ENDED = 5;

    private static final class Call {
        final int id;
        final String peerUri;
        final String peerName;
        final boolean peerOffersVideo;
        int state;
        Runnable noAnswer;
        String recording;

        Call(int id, String peerUri, String peerName, int state) {
            this.id = id;
            this.peerUri = peerUri;
            this.peerName = peerName;
            this.state = state;
            this.peerOffersVideo = state == STATE_INCOMING; // the app's calls are video calls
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

    /** Answers an incoming call: 0, and it talks; 1 when callId is no ringing incoming call. */
    public static int Mtc_CallAnswer(int callId, long cookie, boolean audio, boolean video) {
        return talk(callId, STATE_INCOMING) ? OK : FAILED;
    }

    /** Tells the caller of an incoming call this side is ringing: 0, or 1 when callId is no ringing incoming call. */
    public static synchronized int Mtc_CallAlert(int callId, long cookie, int alertType, boolean withMedia) {
        Call call = sCalls.get(callId);
        return call != null && call.state == STATE_INCOMING ? OK : FAILED;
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

    /** Whether the peer offered video; only an incoming call carries an offer. */
    public static synchronized boolean Mtc_CallPeerOfferVideo(int callId) {
        Call call = sCalls.get(callId);
        return call != null && call.peerOffersVideo;
    }

    /** Records a talking call into filePath (a silent AMR here): 0, or 1 when the call does not talk or the file can't be written. */
    public static synchronized int Mtc_CallRecCallStart(int callId, String filePath, short fileType) {
        Call call = sCalls.get(callId);
        if (call == null || call.state != STATE_TALKING || TextUtils.isEmpty(filePath)) {
            return FAILED;
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            for (int frame = 0; frame < 50; frame++) {
                out.write(0x7C); // one second of NO_DATA frames (20 ms each)
            }
        } catch (IOException e) {
            Log.e(TAG, "recording " + filePath + ": " + e);
            return FAILED;
        }
        call.recording = filePath;
        return OK;
    }

    /** 0 when a recording of this call was running (it stops), else 1. */
    public static synchronized int Mtc_CallRecCallStop(int callId) {
        Call call = sCalls.get(callId);
        if (call == null || call.recording == null) {
            return FAILED;
        }
        call.recording = null;
        return OK;
    }

    // ---- the other device's moves, made by FarEnd ----

    /** A call from caller comes in; its id, or INVALIDID when not logged in or caller is empty. */
    static int incoming(String caller) {
        if (MtcCli.getUser() == null || TextUtils.isEmpty(caller)) {
            return INVALIDID;
        }
        Call call;
        synchronized (MtcCall.class) {
            call = new Call(sNextId++, caller, nameOf(caller), STATE_INCOMING);
            sCalls.put(call.id, call);
        }
        MtcCli.broadcast("MtcCallIncomingNotification", info(call.id));
        return call.id;
    }

    /** A call in state from starts to talk; false when it is not in that state. */
    static boolean talk(int callId, int from) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || call.state != from) {
                return false;
            }
            call.state = STATE_TALKING;
            if (call.noAnswer != null) {
                MtcCli.removeCallbacks(call.noAnswer);
            }
        }
        MtcCli.broadcast("MtcCallConnectingNotification", info(callId));
        MtcCli.broadcast("MtcCallTalkingNotification", info(callId));
        return true;
    }

    /** Answers the ringing outgoing call for its callee; false when none rings. */
    static boolean answerOutgoing() {
        int ringing = INVALIDID;
        synchronized (MtcCall.class) {
            for (Call call : sCalls.values()) {
                if (call.state == STATE_OUTGOING) {
                    ringing = call.id;
                }
            }
        }
        return talk(ringing, STATE_OUTGOING);
    }

    /** Ends a call; false when the call is unknown or over. */
    private static synchronized boolean end(int callId) {
        Call call = sCalls.get(callId);
        if (call == null || call.state == STATE_ENDED) {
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
