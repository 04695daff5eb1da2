package com.norrivio.speedtest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        for (int i = 0; i < 600 && !fab.isEnabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        print(activity.findViewById(R.id.parent));
    }

    private void print(View view) {
        if (view instanceof TextView) {
            System.out.println("SCREEN: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
