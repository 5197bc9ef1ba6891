/*
 * Runs the app outside a device. main starts the backend, hands its host to the Run class through
 * a system property, and JUnit executes Run under Robolectric. Run opens WelcomeActivity with the
 * login extras and an optional link, then follows each screen it starts. Every screen settles on
 * the main looper before its visible texts, its latest showing dialog and its latest toast are
 * printed. The exit code tells whether the run succeeded.
 */
package com.galmetra.android.harvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.uc.ui.WelcomeActivity;
import com.galmetra.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: the backend stand-in, then WelcomeActivity under Robolectric (the Android
 * host), following each screen the app starts and printing its name and visible texts. Not a test.
 * Settings: -Dapp.loginName, -Dapp.passWord, -Dapp.auto_login (true/false), -Dapp.link (the app link
 * it is opened with), -Dbackend.port.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Integer.getInteger gives 0 when backend.port is unset or not a number, and 0 asks for a
        // free port as in the test base.
        Backend backend = Backend.start(Integer.getInteger("backend.port", 0));
        // Run executes inside Robolectric's own class loader, so the host crosses over as a system
        // property and is copied into AppEnvConstants there.
        System.setProperty("app.host", backend.host());
        Result result = JUnitCore.runClasses(Run.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        // The exit code is 0 only when the run had no failures; the traces of any failures are
        // printed above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Run {
        @Test
        public void launch() throws Exception {
            AppEnvConstants.host = System.getProperty("app.host");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
            intent.putExtra("loginName", System.getProperty("app.loginName"));
            intent.putExtra("passWord", System.getProperty("app.passWord"));
            // Boolean.getBoolean is true only when the property reads "true", in any case; when it
            // is unset the value is false.
            intent.putExtra("auto_login", Boolean.getBoolean("app.auto_login"));
            if (System.getProperty("app.link") != null) {
                intent.setData(Uri.parse(System.getProperty("app.link")));
            }
            // The loop stops when a screen starts nothing within the settle time, or after ten
            // screens, so a cycle of screens cannot run forever.
            for (int screens = 0; intent != null && screens < 10; screens++) {
                String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
                Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Settling before printing lets the screen's requests answer first, so the printed
                // texts show the loaded state.
                intent = settle(activity);
                System.out.println("== " + screen.getSimpleName());
                print(activity.getWindow().getDecorView(), "   ");
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("   dialog:");
                    print(dialog.getWindow().getDecorView(), "     ");
                    // Resetting keeps the same dialog or toast from being printed again under the
                    // next screen.
                    ShadowDialog.reset();
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                    ShadowToast.reset();
                }
            }
        }

        /** Lets the screen's requests answer (up to three seconds); the screen it starts, if any. */
        private static Intent settle(Activity activity) throws InterruptedException {
            // 300 rounds of idling and sleeping 10 ms come to about three seconds; the sleep gives
            // the io threads time to post their answers.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    // One more idle lets work that the screen posted along with the start finish
                    // before the screen is printed.
                    shadowOf(Looper.getMainLooper()).idle();
                    return next;
                }
                Thread.sleep(10);
            }
            return null;
        }

        private static void print(View view, String indent) {
            // A hidden or gone view is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Children keep the same indent, so the texts print as a flat list in tree
                    // order.
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
