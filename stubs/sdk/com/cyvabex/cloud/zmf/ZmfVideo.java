/*
 * Stand-in for the CyvaBex cloud video device layer (com.cyvabex.cloud.zmf.ZmfVideo), which no
 * registry serves. There is no media engine: renders are plain SurfaceViews that show nothing,
 * and the stand-in keeps which renders are started (sources can be added only to those).
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ZmfVideo {

    private static final String CAPTURE_FRONT = "camera-front";
    private static final String CAPTURE_BACK = "camera-back";

    private static boolean sInitialized;
    /** Started renders. */
    private static final Set<SurfaceView> sRenders = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

    private ZmfVideo() {
    }

    /** 0 on success, -1 without a context. */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            return -1;
        }
        sInitialized = true;
        return 0;
    }

    public static String CaptureFront() {
        return CAPTURE_FRONT;
    }

    public static String CaptureBack() {
        return CAPTURE_BACK;
    }

    public static synchronized int captureStart(String capture, int width, int height, int frameRate) {
        if (!sInitialized || TextUtils.isEmpty(capture)) {
            return -1;
        }
        return 0;
    }

    public static int captureStopAll() {
        return 0;
    }

    public static SurfaceView renderNew(Context context) {
        return new SurfaceView(context);
    }

    public static synchronized int renderStart(SurfaceView render) {
        if (render == null) {
            return -1;
        }
        sRenders.add(render);
        return 0;
    }

    public static synchronized void renderStop(SurfaceView render) {
        sRenders.remove(render);
    }

    /** A source (a capture or a call peer's name) can be added only to a started render. */
    public static synchronized int renderAdd(SurfaceView render, String source, int order, int mode) {
        if (render == null || !sRenders.contains(render) || TextUtils.isEmpty(source)) {
            return -1;
        }
        return 0;
    }

    public static synchronized int renderRemoveAll(SurfaceView render) {
        return render != null && sRenders.contains(render) ? 0 : -1;
    }
}
