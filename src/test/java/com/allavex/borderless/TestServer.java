package com.allavex.borderless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * The backend replacement, started once per test JVM on the port that the build reserved
 * (borderless.port; the app reaches it through borderless.server), and the steps a user takes.
 */
public final class TestServer {
    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(Integer.getInteger("borderless.port"));
        }
        return backend;
    }

    /** Lets time pass on the main looper until the background calls have answered and the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /**
     * Taps the tab, then closes the screen before the server answers what the tap asked for; once
     * that answer (of the given type) has come, what the app's callbacks threw.
     */
    public static List<Throwable> closedBeforeTheAnswer(ActivityController<? extends Activity> screen, int tab, Class<?> answer) {
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                thrown.add(e);
            }
        });
        ShadowLog.clear();
        try {
            synchronized (get()) { // the server answers no one meanwhile
                screen.get().findViewById(tab).performClick();
                screen.pause().stop().destroy();
            }
            assertTrue(await(() -> ShadowLog.getLogsForTag("devA").stream().anyMatch(log -> log.msg.startsWith(answer.getName() + "@"))));
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
        return thrown;
    }

    /** The next screen of the app that the activity starts, once it has started one. */
    public static Intent started(final Activity from) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + "; last toast: " + ShadowToast.getTextOfLatestToast(), found[0]);
        return found[0];
    }

    /** Opens the screen that the activity starts, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = started(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        await(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The text that the activity's TextView shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text that the TextView inside the view (a list row) shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast that tells the user the answer. */
    public static String clickForToast(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The device's media provider, as far as Intent asks it when a file Uri leaves the app for the
     * camera (scan_file: the file's Uri back). Robolectric has none; a device has.
     */
    public static class MediaScan extends ContentProvider {
        public static void install() {
            Robolectric.buildContentProvider(MediaScan.class).create("media");
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private TestServer() {
    }
}
