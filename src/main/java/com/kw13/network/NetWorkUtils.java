/*
 * Holds interfaces that the network module declares for callers to implement.
 */
package com.kw13.network;

import android.app.Activity;

/**
 * 网络模块用到的接口
 */
public class NetWorkUtils {

    /**
     * 网络层需要界面时（例如提示）由它取当前的 Activity
     */
    public interface IGetActivity {
        Activity getActivity();
    }
}
