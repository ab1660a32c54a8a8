/*
 * Stand-in for the old WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which no
 * registry serves. No WeChat can be reached here: the API reports none installed (level 0) and
 * hands no request over (sendReq false), so a WeChat payment never happens.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !req.checkArgs()) {
                    Log.e(TAG, "sendReq: incomplete request");
                } else {
                    Log.e(TAG, "sendReq: WeChat is not installed, request for " + appId + " not sent");
                }
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }
}
