/*
 * Loads a font from the assets once at application start and keeps it static for activities to
 * read through getTypeface.
 */
package com.norrivio.speedtest.application;

import android.app.Application;
import android.graphics.Typeface;

public class App extends Application {
    private static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        typeface = Typeface.createFromAsset(getAssets(), "CenturyGothic.ttf");
    }

    public static Typeface getTypeface() {
        return typeface;
    }
}
