/*
 * Stand-in for the Hyphenate EaseUI kit entry (com.hyphenate.easeui.controller.EaseUI), which no
 * registry serves. It holds the app's settings provider (the default plays voice through the
 * speaker).
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {

    /** The app's settings the kit consults: speaker for voice. */
    public interface EaseSettingsProvider {
        boolean isSpeakerOpened();
    }

    private static EaseUI sInstance;

    private Context appContext;
    private EaseSettingsProvider settingsProvider = new EaseSettingsProvider() {
        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    };

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (sInstance == null) {
            sInstance = new EaseUI();
        }
        return sInstance;
    }

    /** False when it was initialised already. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        if (provider != null) {
            settingsProvider = provider;
        }
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }
}
