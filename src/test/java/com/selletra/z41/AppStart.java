/*
 * Boots the app the way a launcher would and follows it. start takes the launcher class from the
 * package's launch intent and builds it. It then loops in 100 ms slices, pumping the main looper
 * and replacing the current activity with any activity it started. The loop ends when the time
 * runs out or an exception lands in the shared one-element array; report then prints the last
 * activity, its visible texts and that exception.
 */
package com.selletra.z41;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not a test of the suite): starts the app's launcher activity
 * under Robolectric, lets it run for a few seconds (-Dstart.seconds, 5 by default), follows the
 * activities it starts, and prints the activity that shows, the texts on its screen and any
 * exception that stopped it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final String launcher = launch.getComponent().getClassName();
        // An array so the lambda below can store into it; exceptions uncaught on other threads are
        // kept here and end the loop early.
        final Throwable[] failure = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> failure[0] = t);
        Activity current;
        try {
            // setup takes the activity through create, start and resume, so a failure in any of
            // them is caught below.
            current = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            // A launcher class that cannot be loaded is reported as not built, followed by each
            // exclude entry of pom.xml, one per line.
            System.out.println("START: the launcher activity " + launcher + " is not built yet. Files not yet built (pom.xml):");
            final Matcher m = Pattern.compile("<exclude>(.*)</exclude>").matcher(new String(Files.readAllBytes(Paths.get("pom.xml"))));
            while (m.find()) {
                System.out.println("  " + m.group(1));
            }
            return;
        } catch (Throwable t) {
            // Any other start failure is reported without a view, since no activity exists to read
            // texts from.
            report(launcher, null, t);
            return;
        }
        // Integer.getInteger reads the system property, so -Dstart.seconds=10 gives a 10000 ms
        // window; a missing or non-numeric value falls back to 5.
        final long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        try {
            while (System.currentTimeMillis() < end && failure[0] == null) {
                Thread.sleep(100);
                // Each round sleeps in real time and then runs the looper tasks due within the
                // next 100 ms, so the app's timers advance with the clock.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // At most one started activity is taken per round; an intent without a component
                // is ignored.
                final Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
        } catch (Throwable t) {
            // A failure while following activities is reported the same way as an uncaught one,
            // together with the last activity that was built.
            failure[0] = t;
        }
        report(current.getClass().getName(), current.getWindow().getDecorView(), failure[0]);
    }

    private static void report(String activity, View root, Throwable failure) {
        System.out.println("START: showing " + activity);
        if (root != null) {
            printTexts(root);
        }
        if (failure != null) {
            System.out.println("START: stopped by an exception:");
            failure.printStackTrace(System.out);
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with all its children, and
     * TextView subclasses such as buttons and edit fields print their text when it is not empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
