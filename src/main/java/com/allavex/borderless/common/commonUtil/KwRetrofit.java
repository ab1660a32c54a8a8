/*
 * Builds Retrofit instances for the app's HTTP API. Each getRetrofit call creates a new OkHttp
 * client with connect and read timeouts from Config and a KwHeaders interceptor. It then creates a
 * Retrofit bound to the base URL read at that moment, with the RxJava call adapter and the Gson
 * converter. KwHeaders keeps one process-wide token, so after setToken every request from any
 * client built here carries it, until clearToken.
 */
package com.allavex.borderless.common.commonUtil;

import com.kw13.network.Config;
import com.kw13.network.NetWorkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：OkHttp + RxJava + Gson。服务器地址取自系统属性 borderless.server
 * （默认本机 http://127.0.0.1:8080/），接口路径相对于它。
 */
public class KwRetrofit {

    /**
     * 服务器地址，每次读取系统属性
     */
    public static String getBaseUrl() {
        // The property is read on every call, so changing it at runtime affects only Retrofit
        // instances built afterwards. Retrofit rejects a base URL that does not end in "/".
        return System.getProperty("borderless.server", "http://127.0.0.1:8080/");
    }

    public static Retrofit getRetrofit(NetWorkUtils.IGetActivity iGetActivity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Config.HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Config.HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new KwHeaders())
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 保存 token，设置后每个请求都带上请求头 accessToken
     */
    public static class KwHeaders implements Interceptor {

        /**
         * Volatile, so a token set on one thread is seen by interceptors running on OkHttp's
         * threads.
         */
        private static volatile String token;

        public static String getToken() {
            return token;
        }

        public static void setToken(String newToken) {
            token = newToken;
        }

        public static void clearToken() {
            token = null;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Copied to a local so the check and the header use the same value even if clearToken
            // runs in between.
            String t = token;
            // A null or empty token sends the request unchanged; header() replaces any accessToken
            // header already present rather than adding a second one.
            if (t != null && t.length() > 0) {
                request = request.newBuilder().header("accessToken", t).build();
            }
            return chain.proceed(request);
        }
    }
}
