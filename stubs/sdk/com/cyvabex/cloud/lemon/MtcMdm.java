/*
 * Stand-in for the CyvaBex cloud "lemon" media settings (com.cyvabex.cloud.lemon.MtcMdm), which no
 * registry serves. It answers with the plain Android voice-call settings; the stand-in has no
 * media engine and uses no OS audio effects.
 */
package com.cyvabex.cloud.lemon;

import android.media.AudioManager;
import android.media.MediaRecorder;

public final class MtcMdm {

    private static final int CAPTURE_WIDTH = 640;
    private static final int CAPTURE_HEIGHT = 480;
    private static final int CAPTURE_FRAME_RATE = 15;

    private MtcMdm() {
    }

    public static int Mtc_MdmGetAndroidAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public static int Mtc_MdmGetAndroidAudioInputDevice() {
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    public static int Mtc_MdmGetAndroidAudioOutputDevice() {
        return AudioManager.STREAM_VOICE_CALL;
    }

    public static boolean Mtc_MdmGetOsAec() {
        return false;
    }

    public static boolean Mtc_MdmGetOsAgc() {
        return false;
    }

    /** Writes the capture width, height and frame rate into the three holders. */
    public static void Mtc_MdmGetCaptureParms(MtcNumber width, MtcNumber height, MtcNumber frameRate) {
        if (width != null) {
            width.value = CAPTURE_WIDTH;
        }
        if (height != null) {
            height.value = CAPTURE_HEIGHT;
        }
        if (frameRate != null) {
            frameRate.value = CAPTURE_FRAME_RATE;
        }
    }
}
