/*
 * Persists strings and Java-serialized objects in the private SharedPreferences file "borderless".
 * saveObject serializes with ObjectOutputStream, encodes the bytes as single-line Base64 and
 * stores them as a string; readObject reverses these steps with the same flags. init keeps the
 * application context, and before init getPreferences falls back to BLApplication.getInstance().
 * Every write uses commit, so it finishes synchronously on the calling thread.
 */
package com.allavex.borderless.common.commonUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.allavex.borderless.common.application.BLApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 工具：字符串和可序列化对象（对象序列化后按 Base64 存成字符串）。
 */
public class PreferenceUtil {

    private static final String TAG = "PreferenceUtil";
    private static final String PREFERENCE_NAME = "borderless";

    private static Context mContext;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's context, so the static field does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * init 之前（例如服务里）使用 Application
     */
    private static SharedPreferences getPreferences() {
        Context context = mContext != null ? mContext : BLApplication.getInstance();
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit blocks until the value is written; its boolean result is ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 保存对象，对象必须实现 Serializable；null 删除该项
     */
    public static void saveObject(String key, Object object) {
        // A null object removes the key, so a later readObject for it returns null.
        if (object == null) {
            getPreferences().edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP keeps the value on one line; readObject must decode with the same flag.
            String value = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            getPreferences().edit().putString(key, value).commit();
        } catch (Exception e) {
            Log.e(TAG, "saveObject: " + key, e);
        }
    }

    /**
     * 读取对象，没有或读取失败时返回 null
     */
    public static Object readObject(String key) {
        String value = getPreferences().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            Log.e(TAG, "readObject: " + key, e);
            return null;
        }
    }
}
