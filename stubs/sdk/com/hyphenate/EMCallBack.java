/*
 * Stand-in for the Hyphenate (Easemob) chat SDK callback (com.hyphenate.EMCallBack), which no
 * registry serves.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
