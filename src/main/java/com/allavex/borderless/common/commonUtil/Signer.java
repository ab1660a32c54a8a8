package com.allavex.borderless.common.commonUtil;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * CyvaBex 登录认证签名：对 用户、认证码、过期时间 用密钥做 HMAC-SHA256。
 * 结果为 "user:code:expires:signature"，signature 为 Base64（不换行）。
 */
public class Signer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * @param key  签名密钥
     * @param code 服务器下发的认证码
     * @param user 用户
     * @param ttl  有效期（秒）
     */
    public static String signWithKey(String key, String code, String user, int ttl) {
        long expires = System.currentTimeMillis() / 1000 + ttl;
        String content = user + ":" + code + ":" + expires;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            byte[] signature = mac.doFinal(content.getBytes(UTF8));
            return content + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 signing failed", e);
        }
    }
}
