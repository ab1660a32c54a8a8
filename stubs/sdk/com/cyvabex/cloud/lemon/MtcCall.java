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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
    private static final int STATE_ALERTED = 3;
    private static final int STATE_TALKING = 4;
    private static final int STATE_ENDED = 5;

    private static final class Call {
        final int id;
        final String peerUri;
        final String peerName;
        final boolean incoming;
        final boolean peerVideo;
        int state;
        String camera;
        String recordPath;
        Runnable noAnswer;

        Call(int id, String peerUri, String peerName, boolean incoming, boolean peerVideo, int state) {
            this.id = id;
            this.peerUri = peerUri;
            this.peerName = peerName;
            this.incoming = incoming;
            this.peerVideo = peerVideo;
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
            call = new Call(sNextId++, uri, nameOf(uri), false, false, STATE_OUTGOING);
            sCalls.put(call.id, call);
            call.noAnswer = new Runnable() {
                @Override
                public void run() {
                    if (end(call.id, STATE_OUTGOING, STATE_ALERTED)) {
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

    /** Answers an incoming call: 0 and then "Connecting" and "Talking"; 1 for no such ringing call. */
    public static int Mtc_CallAnswer(int callId, long cookie, boolean audio, boolean video) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || !call.incoming || (call.state != STATE_INCOMING && call.state != STATE_ALERTED)) {
                return FAILED;
            }
            call.state = STATE_TALKING;
        }
        MtcCli.broadcast("MtcCallConnectingNotification", info(callId));
        MtcCli.broadcast("MtcCallTalkingNotification", info(callId));
        return OK;
    }

    /** Tells the caller this side is ringing (nothing is broadcast here: the caller is remote). */
    public static int Mtc_CallAlert(int callId, long cookie, int alertType, boolean withMedia) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || !call.incoming || call.state != STATE_INCOMING) {
                return FAILED;
            }
            call.state = STATE_ALERTED;
        }
        return OK;
    }

    /** Hangs up: 0 and then "MtcCallDidTermNotification"; 1 when the call is unknown or over. */
    public static int Mtc_CallTerm(int callId, int reason, String description) {
        if (!end(callId, STATE_OUTGOING, STATE_INCOMING, STATE_ALERTED, STATE_TALKING)) {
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
            call.camera = camera;
        }
        return OK;
    }

    public static int Mtc_CallCameraDetach(int callId) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null) {
                return FAILED;
            }
            call.camera = null;
        }
        return OK;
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

    /** Whether the peer offered video (only incoming calls carry an offer). */
    public static synchronized boolean Mtc_CallPeerOfferVideo(int callId) {
        Call call = sCalls.get(callId);
        return call != null && call.peerVideo;
    }

    /**
     * Records a talking call to filePath. Without media the recording holds no frames: the file
     * gets only the AMR header. 0 when started, 1 otherwise.
     */
    public static int Mtc_CallRecCallStart(int callId, String filePath, short fileType) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || call.state != STATE_TALKING || TextUtils.isEmpty(filePath) || call.recordPath != null) {
                return FAILED;
            }
            FileOutputStream out = null;
            try {
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
                out.write("#!AMR\n".getBytes("US-ASCII"));
            } catch (IOException e) {
                Log.e(TAG, "Mtc_CallRecCallStart: " + e);
                return FAILED;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            call.recordPath = filePath;
        }
        return OK;
    }

    /** 0 when a recording of this call was running. */
    public static int Mtc_CallRecCallStop(int callId) {
        synchronized (MtcCall.class) {
            Call call = sCalls.get(callId);
            if (call == null || call.recordPath == null) {
                return FAILED;
            }
            call.recordPath = null;
        }
        return OK;
    }

    private static synchronized boolean end(int callId, int... fromStates) {
        Call call = sCalls.get(callId);
        if (call == null) {
            return false;
        }
        for (int s : fromStates) {
            if (call.state == s) {
                call.state = STATE_ENDED;
                call.recordPath = null;
                if (call.noAnswer != null) {
                    MtcCli.removeCallbacks(call.noAnswer);
                }
                return true;
            }
        }
        return false;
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
