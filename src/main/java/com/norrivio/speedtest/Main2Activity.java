/*
 * Runs a two-phase network speed test on one screen. A tap on the floating button, if
 * NetworkChecker reports a connection, executes a SpeedTestTask with 'D', which starts a download
 * on the shared tester from a background thread. The listener that setListener attaches then
 * drives everything else. Progress callbacks post gauge, bar and text updates to the UI thread.
 * Download completion installs a fresh tester and task and runs the upload with 'U'. Upload
 * completion or an error resets them again and restores the button. StartApp ads, a wave animation
 * tied to pause and resume, and store links from the menu sit alongside.
 */
package com.norrivio.speedtest;

import a.a.b.a_2;
import a.a.b.c;
import a.a.b.e;
import a.a.b.f;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.gelitenight.waveview.library.WaveView;
import com.norrivio.speedtest.util.NetworkChecker;
import com.norrivio.speedtest.util.ViewStyler;
import com.norrivio.speedtest.util.WaveAnimator;
import com.norrivio.speedtest.application.App;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Main2Activity extends AppCompatActivity {
    /**
     * Built with the activity as its context when the field is initialised; onCreate shows it and
     * then loads it.
     */
    private StartAppAd ad = new StartAppAd(this);


    /**
     * True from the tap that starts a run until the button is restored by upload completion, 100 %
     * upload progress or an error.
     */
    private boolean testRunning;
    private ViewStyler viewStyler;
    private SpeedometerGauge speedometer;
    private WaveAnimator waveAnimator;
    private NetworkChecker connectionChecker;
    /**
     * Replaced by resetTest after each phase; SpeedTestTask reads this outer field when it runs,
     * so each new task drives the tester installed with it.
     */
    f speedTester = new f();
    /**
     * An AsyncTask instance can be executed only once, so resetTest builds a new one before each
     * later phase; the first is built in onCreate before any tap can run it.
     */
    SpeedTestTask speedTestTask;
    NumberProgressBar progressBar;
    FloatingActionButton fab;
    /**
     * Border colour and width applied to the wave view by initWave, both at once and again after
     * the delayed colour change.
     */
    private int borderColor = Color.parseColor("#E8EAF6");
    private int borderWidth = 2;
    TextView uploadText, downloadText, speedText;
    RadioButton downloadRadio, uploadRadio;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the splash and ad calls further down.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.showSplash(this, savedInstanceState);
        // Window features must be requested before setContentView below; requesting them
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Consulted on every tap, so connectivity is checked at the start of each run rather than
        // once.
        connectionChecker = new NetworkChecker(this);


        // The upload and download handlers write their rates through these fields, whatever the
        // layout ids suggest.
        uploadText = (TextView) findViewById(R.id.kbps);
        downloadText = (TextView) findViewById(R.id.mbps);
        speedText = (TextView) findViewById(R.id.txt);

        // Each radio button shows the latest rate of its phase, cut to four decimal places.
        downloadRadio = (RadioButton) findViewById(R.id.button21);
        uploadRadio = (RadioButton) findViewById(R.id.button22);

        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        viewStyler = new ViewStyler(this);
        uploadText.setKeepScreenOn(true);
        downloadRadio.setKeepScreenOn(true);
        ad.showAd();
        ad.loadAd();

        ViewGroup parentLayout = (ViewGroup) findViewById(R.id.parent);
        viewStyler.applyTypeface(parentLayout, App.getTypeface());


        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only the message below is shown; no task is executed and
                // the button stays enabled.
                if (connectionChecker.isConnected()) {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_not_interested_24dp));
                    // The button is disabled for the whole run, so the same task cannot be
                    // executed twice; it is re-enabled when the upload completes or a transfer
                    // fails.
                    testRunning = true;
                    fab.setEnabled(false);
                    fab.setClickable(false);
                    // 'D' selects the download branch of runTransfer; the upload phase is started
                    // later by the download-completion callback.
                    speedTestTask.execute('D');
                    Snackbar.make(view, "Starting speed test...", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Snackbar.make(view, "Please check internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();


                }
            }

        });
        // The listener is attached to the initial tester here; resetTest repeats this for every
        // replacement tester.
        speedTestTask = new SpeedTestTask();
        setListener(speedTester);


        speedometer = (SpeedometerGauge) findViewById(R.id.speedometer);
        // Labels are rounded to whole numbers, e.g. 2.4 gives "2" and 2.5 gives "3".
        speedometer.setLabelConverter(new SpeedometerGauge.LabelConverter() {
            @Override
            public String getLabelFor(double value, double maxValue) {
                return String.valueOf((int) Math.round(value));
            }
        });
        // The scale runs from 0 to 8 in the units passed to setSpeed, which are megabits per
        // second, with a major tick per unit and 10 minor ticks between.
        speedometer.setMaxSpeed(8);
        speedometer.setMajorTickStep(1);
        speedometer.setMinorTicks(10);

        speedometer.setLabelTextSize(30);
        // Colour bands: green up to 2, yellow from 2 to 5, red from 5 to 8.
        speedometer.addColoredRange(0, 2, Color.GREEN);
        speedometer.addColoredRange(2, 5, Color.YELLOW);
        speedometer.addColoredRange(5, 8, Color.RED);

        // Progress runs from 0 to 100; the callbacks cast their float percent to int before
        // setting it.
        progressBar.setMax(100);
        progressBar.setProgressTextSize(30);

        // initWave creates waveAnimator; onResume starts it, and onCreate always runs before
        // onResume, so the field is set by then.
        initWave();
    }

    public void initWave() {
        final WaveView waveView = (WaveView) findViewById(R.id.wave);
        waveView.setBorder(borderWidth, borderColor);

        waveAnimator = new WaveAnimator(waveView);

        waveView.setShapeType(WaveView.ShapeType.CIRCLE);


        // The Handler is created on the UI thread, so this runs there one second later, setting
        // the wave colours and reapplying the border.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waveView.setWaveColor(Color.parseColor("#5C6BC0"), Color.parseColor("#3F51B5"));
                borderColor = Color.parseColor("#E8EAF6");
                waveView.setBorder(borderWidth, borderColor);
            }
        }, 1000);

    }

    /**
     * Stops and closes the current tester and cancels the current task, then installs a new tester
     * with the same listener and an unexecuted task; the listener is attached before the new task
     * can run.
     */
    private void resetTest() {
        speedTester.forceStopTask();
        speedTester.closeSocket();

        speedTestTask.cancel(true);
        speedTester = new f();
        setListener(speedTester);
        speedTestTask = new SpeedTestTask();
    }


    private void setListener(f speedTester) {

        // Handlers that touch views post that work with runOnUiThread, because views may only be
        // changed on the UI thread.
        speedTester.addSpeedTestListener(new a_2() {


            @Override
            public void onDownloadPacketsReceived(long startTime, float complete, float total) {
                // After resetTest, speedTestTask is the fresh task, so executing it with 'U' does
                // not hit the one-execution limit, and its runTransfer uses the new tester.
                resetTest();
                speedTestTask.execute('U');
            }

            @Override
            public void onUploadPacketsReceived(long startTime, float complete, float total) {
                // Upload completion ends the run, also when the last progress report is lost.
                resetTest();
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The bar is set to 100 whatever the last reported upload percent
                                // was.
                                progressBar.setProgress(100);
                                fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_forward_24dp));
                                fab.setEnabled(true);
                                fab.setClickable(true);
                                testRunning = false;
                            }
                        });
            }

            @Override
            public void onUploadError(c error, final String errorMessage) {
                // A failed transfer ends the run too, with a message.
                resetTest();
                // Restores the button and shows the error text from the callback.
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_forward_24dp));
                                fab.setEnabled(true);
                                fab.setClickable(true);
                                testRunning = false;
                                Snackbar.make(fab, "Speed test failed: " + errorMessage, Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            }
                        });
            }


            @Override
            public void onDownloadError(c error, String errorMessage) {
                // Download errors take exactly the upload-error path: reset, restore the button
                // and show the message.
                onUploadError(error, errorMessage);
            }

            @Override
            public void onDownloadProgress(final float percent, final e report) {
                // The rate is logged as bits per second, then divided by 1000 for kbps and 1E06
                // for mbps, e.g. 2500000 gives 2500 kbps and 2.5 mbps.
                Log.d("Downloading: ", Float.toString(report.getTransferRateBit()) + " bps" + " - " + percent + " %");
                Log.e("--SPEED--", report.getTransferRateBit() / 1000.0F + " kbps,  " + report.getTransferRateBit() / 1E06F + " mbps");
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Example: a rate of 3456789 shows "3.456789 mbps" here, "3.45" on
                                // the speed text and "3.4567" on the radio button, subject to
                                // float precision.
                                downloadText.setText("Download speed : " + report.getTransferRateBit() / 1E06F + " mbps");
                                speedometer.setSpeed(report.getTransferRateBit() / 1E06F);
                                progressBar.setProgress((int) percent);
                                speedText.setText(roundDown(report.getTransferRateBit() / 1E06F, 2) + "\nmbps");
                                downloadRadio.setText(""+ roundDown(report.getTransferRateBit() / 1E06F, 4));

                            }
                        });


            }

            @Override
            public void onUploadProgress(final float percent, final e report) {
                Log.d("Uploading: ", Float.toString(report.getTransferRateBit()) + " bps");

                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Same display path as the download handler, but on the upload
                                // text and radio button.
                                uploadText.setText("Upload speed : " + report.getTransferRateBit() / 1E06F + " mbps");
                                speedometer.setSpeed(report.getTransferRateBit() / 1E06F);
                                progressBar.setProgress((int) percent);
                                speedText.setText(roundDown(report.getTransferRateBit() / 1E06F, 2) + "\nmbps");
                                uploadRadio.setText(""+ roundDown(report.getTransferRateBit() / 1E06F, 4));
                                // The fab is restored at 100 %, and on upload completion or a
                                // failed transfer.
                                if ((int) percent == 100) {
                                    fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_forward_24dp));
                                    fab.setEnabled(true);
                                    fab.setClickable(true);
                                    testRunning = false;

                                }
                            }
                        });

            }


        });
    }

    // Truncates the number to the given count of decimal places.
    public static double roundDown(double number, int scale) {
        // Shifts the wanted digits left of the point, floors and shifts back, e.g. 3.14159 at
        // scale 2 gives floor(314.159) = 314, then 3.14. For negative numbers the floor moves away
        // from zero: -1.234 gives -1.24.
        Float pow = (float) Math.pow(10, scale);
        double tmp1 = Math.floor(number * pow);
        System.out.println("~~~~~~tmp~~~~~" + tmp1);
        return tmp1 / pow;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Opens the developer page with ACTION_VIEW and returns true so the item counts as
            // handled.
            String developer = "ExampleDeveloper";
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)));
            }
            return true;
        }
        // The rate-us item opens the store page, then still falls through to the superclass
        // result.
        if (id == R.id.action_rateus) {
            rateApp("com.norrivio.speedtest");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the back press before the default handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    public void rateApp(String appPackageName) {
        try {
            // Tries the market scheme first; if no activity handles it, the
            // ActivityNotFoundException falls back to the https store page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wave animation stops while the screen is paused and starts again in onResume.
        waveAnimator.stop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        waveAnimator.start();
    }


    /**
     * Runs speed test in the background and fires result
     */
    public class SpeedTestTask extends AsyncTask<Character, Void, String> {

        @Override
        protected String doInBackground(Character... type) {
            // Runs on a background thread; runTransfer always returns null, which onPostExecute
            // passes on to onTestFinished on the UI thread.
            return runTransfer(type);
        }

        @Override
        protected void onPostExecute(String result) {
            onTestFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String runTransfer(Character... type) {
            // Only the first argument is read; any character other than 'D' or 'U' starts nothing,
            // and an empty argument list throws.
            char downUp = type[0];

            if (downUp == 'D') {
                // Downloads a fixed file from a fixed host on port 80.
                speedTester.startDownload("1.testdebit.info", 80,
                        "/fichiers/10Mo.dat");
            } else if (downUp == 'U') {
                // Uploads to path "/" on the same host and port.
                speedTester.startUpload("1.testdebit.info", 80, "/", 1000000);
            }
            return null;
        }


        protected void onTestFinished(String result) {
            // Only the superclass call and a log line run here; the UI work is done by the
            // listener callbacks.
            super.onPostExecute(result);
            Log.e("-------", "---------------");
        }

    }

}
