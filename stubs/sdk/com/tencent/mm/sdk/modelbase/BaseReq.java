/*
 * Stand-in for the old WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq), which no
 * registry serves.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Whether the request carries what it needs. */
    public abstract boolean checkArgs();
}
