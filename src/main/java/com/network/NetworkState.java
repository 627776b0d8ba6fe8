/*
 * Reports the active connection's kind as a small integer. It uses the context held by
 * ContextHolder, so ContextHolder.init must have run first.
 */
package com.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.game.support.env.context.ContextHolder;

/**
 * The device's connection: 0 none, 1 Wi-Fi, 2 mobile data, 3 any other.
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ContextHolder.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is not connected, such as one still connecting, counts as 0.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Ethernet, Bluetooth, VPN and every other type reported by the system fall here as 3.
            default:
                return 3;
        }
    }
}
