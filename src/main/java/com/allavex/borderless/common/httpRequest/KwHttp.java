/*
 * Holds one lazily built ApiServices proxy for the whole app. init() creates it once from
 * KwRetrofit, clearing any stored token first, and api() returns it, or null until init() has run.
 * The token accessors pass straight through to KwRetrofit.KwHeaders.
 */
package com.allavex.borderless.common.httpRequest;

import android.app.Activity;

import com.kw13.network.AppManager;
import com.kw13.network.NetWorkUtils;
import com.allavex.borderless.common.commonUtil.KwRetrofit;

public class KwHttp {

    public static volatile ApiServices apiServices;

    public static void init() {
        if (apiServices == null) {
            synchronized (ApiServices.class) {
                // The second null check inside the lock, together with the volatile field, stops
                // two threads that both passed the first check from building two proxies.
                if (apiServices == null) {
                    NetWorkUtils.IGetActivity iGetActivity = new NetWorkUtils.IGetActivity() {
                        @Override
                        public Activity getActivity() {
                            return AppManager.getAppManager().currentActivity();
                        }
                    };

                    cleanToken(); // 如果要实现自动登录，这里不用清除token
                    apiServices = KwRetrofit.getRetrofit(iGetActivity)
                            .create(ApiServices.class);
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
