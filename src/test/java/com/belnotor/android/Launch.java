/*
 * Helpers shared by the Robolectric tests. start() builds the activity an intent's component names
 * and runs it through setup, and launcher() does the same with the package's launch intent. next()
 * advances the main looper three seconds and returns the next started activity. idleUntil polls a
 * condition while draining the main looper and sleeping in real time, and idleFor builds a fixed
 * wait on top of it. texts() walks a view tree depth first, collecting the non-empty text of
 * visible text views.
 */
package com.belnotor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts activities the way their host does, and waits for the app's background work. */
final class Launch {
    private Launch() {
    }

    /** The activity the manifest names as launcher, started with the launcher's intent. */
    static ActivityController<? extends Activity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity an intent names, created, started and resumed. */
    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the splash's delay run out and returns the intent it started. */
    static Intent next(Activity activity) {
        // Advances the paused main looper's clock by three seconds, running every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (the app works on okhttp and IO threads). */
    static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline uses the wall clock because work on other threads runs in real time, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes;
            // otherwise the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep gives background threads time to post their results before the
                // next drain.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a short while, for work that must not happen. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The 5000 ms margin keeps the timeout from firing before the target time. For example,
        // idleFor(50) waits 50 ms under a 5050 ms limit.
        idleUntil(() -> System.currentTimeMillis() >= end, millis + 5000);
    }

    /** The texts of the shown text views under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view is skipped along with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only text a user would see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
