package com.solbetro.develop.app.cast.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.solbetro.develop.app.cast.VConstants;

public class NetUtil {

    /**
     * The phone's IPv4 address on Wi-Fi, where renderers reach its files; empty when it has none.
     */
    public static String getIP() {
        WifiManager wifi = (WifiManager) VConstants.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) return "";
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
