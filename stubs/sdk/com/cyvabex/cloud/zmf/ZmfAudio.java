/*
 * Stand-in for the CyvaBex cloud audio device layer (com.cyvabex.cloud.zmf.ZmfAudio), which no
 * registry serves. There is no media engine: devices start only after initialize, and nothing
 * plays or records.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;

public final class ZmfAudio {

    private static boolean sInitialized;

    private ZmfAudio() {
    }

    /** 0 on success, -1 without a context. */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            return -1;
        }
        sInitialized = true;
        return 0;
    }

    public static synchronized int inputStart(int device, int sampleRate, int channels, int osAec, int osAgc) {
        return sInitialized ? 0 : -1;
    }

    public static synchronized int outputStart(int device, int sampleRate, int channels) {
        return sInitialized ? 0 : -1;
    }

    public static void inputStopAll() {
    }

    public static void outputStopAll() {
    }
}
