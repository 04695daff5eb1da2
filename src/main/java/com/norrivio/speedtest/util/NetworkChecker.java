/*
 * Reports whether the device currently has a connected network by asking ConnectivityManager
 * afresh on each call, through the Context given at construction.
 */
package com.norrivio.speedtest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the system reports a connected active network.
 */
public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network gives null, so the null check returns false instead of throwing; a
        // network that is still connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
