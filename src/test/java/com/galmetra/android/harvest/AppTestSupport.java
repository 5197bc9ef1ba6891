package com.galmetra.android.harvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.ui.WelcomeActivity;
import com.galmetra.backend.Backend;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.Request;

/**
 * Base of the app's tests: JUnit's asserts, a fresh backend stand-in for each test, and helpers to
 * drive the screens and wait on the main looper for answers from the io threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport extends Assert {
    protected Backend backend;

    @Before
    public void setUpBackend() {
        backend = startBackend();
        // Screens of earlier tests stay registered for local broadcasts otherwise.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void tearDownBackend() {
        backend.stop();
    }

    /** Starts a fresh backend on a free port and points the app at it. */
    public static Backend startBackend() {
        Backend backend = Backend.start(0);
        AppEnvConstants.host = backend.host();
        return backend;
    }

    /** Logs in as the seeded user of this mobile and keeps the user as start-up does. */
    public static void login(String mobile, String password) {
        UcService uc = ServiceManager.getService(UcService.class);
        uc.login(mobile, password, null).toBlocking().first();
        MainApplication.setCurrentUser(uc.getCurrentUser().toBlocking().first().getData());
    }

    public static Intent welcome(String loginName, String passWord, boolean autoLogin) {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("loginName", loginName)
                .putExtra("passWord", passWord)
                .putExtra("auto_login", autoLogin);
    }

    /** Opens WelcomeActivity with this intent; the intent of the screen it goes on to. */
    public static Intent passWelcome(Intent welcome) {
        return waitForStartedActivity(launch(WelcomeActivity.class, welcome));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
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
    public static Intent waitForStartedActivity(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Checks that the activity has started this screen and answers the intent. */
    public static Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) {
        waitUntil(() -> text.equals(latestToast()));
    }

    /** Waits for a dialog other than the previous one. */
    public static Dialog awaitDialog(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static boolean pressBack(Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A finger drag down the view from one height to another. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** A real PNG picture. */
    public static String picture(File dir, String name, int width, int height, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file.getPath();
    }

    public static byte[] fetch(String url) throws Exception {
        return ServiceManager.getClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
