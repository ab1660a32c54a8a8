/*
 * Stand-in for the CyvaBex cloud "lemon" API entry (com.cyvabex.cloud.lemon.MtcApi), which no
 * registry serves. init keeps the context that the engine's local broadcasts go through.
 */
package com.cyvabex.cloud.lemon;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class MtcApi {

    private MtcApi() {
    }

    /** False when there is no context or no app key; the options are not used by the stand-in. */
    public static boolean init(Context context, String appKey, JSONObject options) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        MtcCli.setContext(context);
        return true;
    }
}
