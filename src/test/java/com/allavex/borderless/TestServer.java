package com.allavex.borderless;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

/**
 * The backend replacement, started once per test JVM on the port that the build reserved
 * (borderless.port); the app reaches it through borderless.server, set beside it.
 */
public final class TestServer {
    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(Integer.getInteger("borderless.port"));
        }
        return backend;
    }

    /** Idles the main looper until the background calls have answered and the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    private TestServer() {
    }
}
