/*
 * Runs app-wide setup once per process, before any activity: it keeps the application context for
 * static use, initialises VConstants with it, starts an empty list of parse results and registers
 * the magnet parser with the parse factory.
 */
package dev.zx.com.supermovie;

import android.app.Application;
import android.content.Context;

import com.solbetro.develop.app.cast.VConstants;

import java.util.ArrayList;

import dev.zx.com.supermovie.util.MagnetParser;
import dev.zx.com.supermovie.util.ParsePlayFactory;

/**
 * The application: sets up the globals the screens read.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        VConstants.init(context);
        // Emptied on each process start; ParseProxyView appends to this list each time it reports
        // a found link.
        VConstants.resultEvents = new ArrayList<>();
        ParsePlayFactory.INSTANCE.register(new MagnetParser());
    }

    public static Context getContext() {
        return context;
    }
}
