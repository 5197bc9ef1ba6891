package com.galmetra.android.harvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.backend.Backend;

import java.util.concurrent.Callable;

/**
 * Test helpers: a backend stand-in of one's own for the app to talk to, and waiting on the main
 * looper for answers that arrive from the io threads.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts a fresh backend on a free port and points the app at it. */
    public static Backend startBackend() {
        Backend backend = Backend.start(0);
        AppEnvConstants.host = backend.host();
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and answers that intent. */
    public static Intent waitForStartedActivity(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
