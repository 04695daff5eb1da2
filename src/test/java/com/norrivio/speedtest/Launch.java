/*
 * Starts the local test server before creating the activity, so the speed test's transfers reach
 * it. It then clicks the fab and waits for the fab to be enabled again, which marks the end of the
 * run. waitUntilEnabled and textViews are package-level helpers that Main2ActivityTest reuses.
 */
package com.norrivio.speedtest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testdebit.TestDebitServer;

/**
 * The app's start, with Robolectric as its host: it creates App and Main2Activity from the
 * manifest, taps the fab as a user would and prints what the screen's text views then show.
 * Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        TestDebitServer.start();
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        waitUntilEnabled(fab);
        for (TextView text : textViews(activity.findViewById(R.id.parent), new ArrayList<TextView>())) {
            System.out.println("SCREEN: " + text.getText());
        }
    }

    /** Idles the main looper, where the transfers' view updates wait, until the view is enabled (30 s at most). */
    static void waitUntilEnabled(View view) throws InterruptedException {
        // If the view is still disabled after the last round, the method just returns, so callers
        // check isEnabled themselves afterwards.
        for (int i = 0; i < 600 && !view.isEnabled(); i++) {
            // The sleep gives the transfers' other threads time to run between flushes of the main
            // looper.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        // Returns the list it was given, so the caller's new ArrayList collects the whole tree in
        // depth-first order.
        return found;
    }
}
