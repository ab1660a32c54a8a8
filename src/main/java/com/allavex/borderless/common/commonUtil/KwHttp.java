/*
 * Lazily builds one shared ApiServices from KwRetrofit and exposes token accessors that delegate
 * to KwRetrofit.KwHeaders.
 */
package com.allavex.borderless.common.commonUtil;

import android.app.Activity;

import com.kw13.network.ApiServices;
import com.kw13.network.AppManager;
import com.kw13.network.NetWorkUtils;

/**
 *
 * 网络请求
 */
public class KwHttp {

    public static ApiServices apiServices;

    public static void init() {
        // Uses double-checked locking on ApiServices.class: later calls return without doing any
        // work, and api returns null until init has run.
        if (apiServices == null) {
            synchronized (ApiServices.class) {
                if (apiServices == null) {
                    // Supplies the activity that AppManager reports as current at the moment it is
                    // asked, not at init time.
                    NetWorkUtils.IGetActivity getActivity=new NetWorkUtils.IGetActivity() {
                        @Override
                        public Activity getActivity() {
                            return AppManager.getAppManager().currentActivity();
                        }
                    };
                    // Any stored header token is cleared before the service is created.
                    cleanToken();
                    apiServices = KwRetrofit.getRetrofit(getActivity).create(ApiServices.class);
                }
            }
        }
    }

    public static ApiServices api() {

        return apiServices;
    }

    public static String getToken() {
        return KwRetrofit.KwHeaders.getToken();
    }

    public static void setToken(String token) {
        KwRetrofit.KwHeaders.setToken(token);
    }

    public static void cleanToken() {
        KwRetrofit.KwHeaders.clearToken();
    }
}
