/*
 * Stand-in for the CyvaBex cloud video device layer (com.cyvabex.cloud.zmf.ZmfVideo), which no
 * registry serves. There is no media engine: renders are plain SurfaceViews that show nothing,
 * and the stand-in keeps which captures run and which sources each render shows.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ZmfVideo {

    private static final String CAPTURE_FRONT = "camera-front";
    private static final String CAPTURE_BACK = "camera-back";

    private static boolean sInitialized;
    private static final Set<String> sCaptures = new HashSet<>();
    /** Started renders and the sources added to each. */
    private static final Map<SurfaceView, Set<String>> sRenders = new WeakHashMap<>();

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
        sCaptures.add(capture);
        return 0;
    }

    public static synchronized int captureStopAll() {
        sCaptures.clear();
        return 0;
    }

    public static SurfaceView renderNew(Context context) {
        return new SurfaceView(context);
    }

    public static synchronized int renderStart(SurfaceView render) {
        if (render == null) {
            return -1;
        }
        if (!sRenders.containsKey(render)) {
            sRenders.put(render, new HashSet<String>());
        }
        return 0;
    }

    public static synchronized void renderStop(SurfaceView render) {
        sRenders.remove(render);
    }

    /** Adds a source (a capture or a call peer's name) to a started render. */
    public static synchronized int renderAdd(SurfaceView render, String source, int order, int mode) {
        Set<String> sources = render == null ? null : sRenders.get(render);
        if (sources == null || TextUtils.isEmpty(source)) {
            return -1;
        }
        sources.add(source);
        return 0;
    }

    public static synchronized int renderRemoveAll(SurfaceView render) {
        Set<String> sources = render == null ? null : sRenders.get(render);
        if (sources == null) {
            return -1;
        }
        sources.clear();
        return 0;
    }
}
