/*
 * Lazily created singleton whose init registers an EaseUI settings provider. That provider reports
 * the speaker as always on, so EaseUI voice playback goes to the loudspeaker.
 */
package com.allavex.borderless.common.huanxin;

import android.content.Context;

import com.hyphenate.easeui.controller.EaseUI;

/**
 * 环信初始化帮助类：给 EaseUI 设置语音播放方式（PlayerUtils 读取）
 */
public class HuanXinHelper {

    private static HuanXinHelper instance;

    private HuanXinHelper() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Each init call replaces any provider set earlier with a new one.
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isSpeakerOpened() {
                // App 中没有听筒/扬声器设置，语音一律用扬声器
                return true;
            }
        });
    }
}
