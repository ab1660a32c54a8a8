package com.allavex.borderless.common.huanxin;

import android.content.Context;

import com.allavex.borderless.common.huanxin.utils.PreferenceManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 环信初始化帮助类：给 EaseUI 设置消息提醒的开关（读 PreferenceManager，
 * 老师下线时关闭、上线时打开，见 Helper.open/closeHxMsgNotification）
 */
public class HuanXinHelper {

    private static HuanXinHelper instance;

    private HuanXinHelper() {
    }

    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return PreferenceManager.getInstance().getSettingMsgNotification();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return PreferenceManager.getInstance().getSettingMsgNotification();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return PreferenceManager.getInstance().getSettingMsgNotification();
            }

            @Override
            public boolean isSpeakerOpened() {
                // App 中没有听筒/扬声器设置，语音一律用扬声器
                return true;
            }
        });
    }
}
