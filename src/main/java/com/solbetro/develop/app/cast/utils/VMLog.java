package com.solbetro.develop.app.cast.utils;

import android.util.Log;

/**
 * Debug log of the cast part: level 0 keeps it quiet.
 */
public class VMLog {

    private static int debug = 0;

    public static void setDebug(int level) {
        debug = level;
    }

    public static void d(String msg) {
        if (debug > 0) Log.d("VMLog", msg);
    }
}
