/*
 * Stand-in for the CyvaBex cloud "lemon" buddy presence query (com.cyvabex.cloud.lemon.MtcBuddy),
 * which no registry serves. The answer comes later as the local broadcast
 * "MtcBuddyQueryLoginInfoOkNotification", extra "extra_info" = {"uri":…, "status":…}.
 * The engine here knows no other client: only the user logged in on this device is online
 * (status 3); anybody else is reported offline (status 0).
 */
package com.cyvabex.cloud.lemon;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MtcBuddy {

    static final int STATUS_OFFLINE = 0;
    static final int STATUS_ONLINE = 3;

    private MtcBuddy() {
    }

    /** 0 when the query is sent; 1 when not logged in or the uri is empty (nothing is sent). */
    public static int Mtc_BuddyQueryLoginInfo(long cookie, String uri, int timeoutSeconds) {
        String me = MtcCli.getUser();
        if (me == null || TextUtils.isEmpty(uri)) {
            return 1;
        }
        boolean online = uri.equals(me) || uri.equals(MtcUser.Mtc_UserFormUri(3, me));
        JSONObject info = new JSONObject();
        try {
            info.put("cookie", cookie);
            info.put("uri", uri);
            info.put("status", online ? STATUS_ONLINE : STATUS_OFFLINE);
        } catch (JSONException e) {
            return 1;
        }
        MtcCli.broadcast("MtcBuddyQueryLoginInfoOkNotification", info);
        return 0;
    }
}
