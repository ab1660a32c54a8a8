/*
 * Stand-in for the CyvaBex cloud audio device layer (com.cyvabex.cloud.zmf.ZmfAudio), which no
 * registry serves. There is no media engine: it only keeps which input and output devices are
 * started.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class ZmfAudio {

    private static boolean sInitialized;
    private static final Set<Integer> sInputs = new HashSet<>();
    private static final Set<Integer> sOutputs = new HashSet<>();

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
        if (!sInitialized) {
            return -1;
        }
        sInputs.add(device);
        return 0;
    }

    public static synchronized int outputStart(int device, int sampleRate, int channels) {
        if (!sInitialized) {
            return -1;
        }
        sOutputs.add(device);
        return 0;
    }

    public static synchronized void inputStopAll() {
        sInputs.clear();
    }

    public static synchronized void outputStopAll() {
        sOutputs.clear();
    }
}
