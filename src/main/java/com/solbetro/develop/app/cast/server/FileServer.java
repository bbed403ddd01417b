package com.solbetro.develop.app.cast.server;

import android.os.Environment;
import android.util.Log;

import com.solbetro.develop.app.cast.VConstants;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ResourceHandler;

/**
 * The phone's file server: Jetty on VConstants.JETTY_SERVER_PORT serving the files of the phone's storage at
 * their path under it, so renderers and the player can fetch the local media.
 */
public class FileServer {

    private static Server server;
    private static final ResourceHandler files = new ResourceHandler();

    /**
     * Serves the current storage folder; starts Jetty unless it runs. A failed start (e.g. port
     * taken) is logged and leaves it stopped.
     */
    public static synchronized void start() {
        files.setResourceBase(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (server != null) return;
        files.setDirectoriesListed(false);
        Server s = new Server(VConstants.JETTY_SERVER_PORT);
        s.setHandler(files);
        try {
            s.start();
            server = s;
        } catch (Exception e) {
            Log.e("FileServer", "start failed", e);
        }
    }

    public static synchronized void stop() throws Exception {
        if (server != null) server.stop();
        server = null;
    }
}
