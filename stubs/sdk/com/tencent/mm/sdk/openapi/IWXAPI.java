/*
 * Stand-in for the old WeChat SDK API (com.tencent.mm.sdk.openapi.IWXAPI), which no registry
 * serves.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** False when the request was not handed to WeChat. */
    boolean sendReq(BaseReq req);

    /** The API level of the installed WeChat, 0 when none is installed. */
    int getWXAppSupportAPI();
}
