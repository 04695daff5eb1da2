/*
 * Robolectric tests that drive Main2Activity as a user would and check what the screen then shows.
 * A fresh activity is built for each test by the field initializer, while one TestDebitServer
 * serves the whole class and is restarted after the test that stops it. Snackbar text is read only
 * after the main looper has been idled, because UI updates posted from the transfers wait there.
 * Store links are checked through the intents that Robolectric records instead of launching them.
 */
package com.norrivio.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.norrivio.speedtest.application.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import testdebit.TestDebitServer;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * Prefix of the web store pages that the menu items open.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    /**
     * Static, so one server lives across all tests; the failure test replaces it after stopping
     * it.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDebitServer.start();
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own created, started and
     * resumed activity.
     */
    private final Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);

    private void assertStarted(String url) {
        // getNextStartedActivity removes the oldest recorded launch, so two calls in one test
        // check successive launches in order.
        assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void startStylesEveryTextAndSetsTheToolbarAsActionBar() {
        // Each text view must hold the same Typeface instance as App, not merely an equal one.
        assertNotNull(App.getTypeface());
        for (TextView text : Launch.textViews(activity.findViewById(R.id.parent), new ArrayList<TextView>())) {
            assertSame(App.getTypeface(), text.getTypeface());
        }
        assertNotNull(activity.getSupportActionBar());
        assertEquals(0, ((NumberProgressBar) activity.findViewById(R.id.number_progress_bar)).getProgress());
    }

    @Test
    public void speedTestDownloadsThenUploadsAndEnablesTheFabAgain() throws Exception {
        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        // Disabled right after the click, which shows that the run has begun and is what
        // waitUntilEnabled waits out.
        assertFalse(fab.isEnabled());
        assertEquals("Starting speed test...", message(0));
        Launch.waitUntilEnabled(fab);
        assertTrue(fab.isEnabled());
        assertSpeed(R.id.mbps, "Download speed : ");
        assertSpeed(R.id.kbps, "Upload speed : ");
        assertEquals(100, ((NumberProgressBar) activity.findViewById(R.id.number_progress_bar)).getProgress());
    }

    @Test
    public void aFailedTransferEndsTheRunWithAMessageAndANewTask() throws Exception {
        // stop(0) closes the port at once, so the download's connection fails.
        server.stop(0);
        try {
            View fab = activity.findViewById(R.id.fab);
            fab.performClick();
            Launch.waitUntilEnabled(fab);
            assertTrue(fab.isEnabled());
            // Idling 1000 ms lets delayed posts run before the snackbar is read.
            assertTrue(message(1000).startsWith("Speed test failed: "));
            // An AsyncTask runs only once, so PENDING means the activity holds a new, unstarted
            // task ready for the next click.
            assertEquals(AsyncTask.Status.PENDING, activity.speedTestTask.getStatus());
        } finally {
            // Restarting in finally means later tests find the server even when an assertion above
            // fails.
            server = TestDebitServer.start();
        }
    }

    /** The snackbar's text, once the main looper has run for that long. */
    private String message(long millis) {
        // idleFor advances the looper's clock by millis and runs every task due by then; 0 runs
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private void assertSpeed(int id, String label) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        // Passing text as the message shows the whole label if the assertion fails.
        assertTrue(text, text.startsWith(label) && text.endsWith(" mbps"));
        // Strips the label and the 5-character " mbps" suffix, so "Download speed : 12.5 mbps"
        // leaves "12.5", which must parse and be above 0.
        assertTrue(text, Float.parseFloat(text.substring(label.length(), text.length() - 5)) > 0);
    }

    @Test
    public void noNetworkShowsAMessageAndStartsNothing() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null here, NetworkChecker.isConnected returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        assertEquals("Please check internet connection", message(0));
        assertTrue(fab.isEnabled());
        // No task was executed, so it is still PENDING.
        assertEquals(AsyncTask.Status.PENDING, activity.speedTestTask.getStatus());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertStarted(STORE + "developer?id=ExampleDeveloper");
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseItsWebPage() {
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertStarted("market://details?id=com.norrivio.speedtest");

        String page = STORE + "details?id=com.norrivio.speedtest";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page's VIEW intent gets a handler, so the market intent stays unresolved.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // From now on, starting an unresolved intent throws instead of being recorded, which
        // drives the activity to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rateus);
        assertStarted(page);
    }

    @Test
    public void backClosesTheScreen() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roundDownTruncates() {
        // 3.14999 to 2 places gives 3.14 rather than the rounded 3.15; the delta absorbs double
        // error.
        assertEquals(3.14, Main2Activity.roundDown(3.14999, 2), 1e-6);
    }
}
