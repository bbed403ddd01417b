package com.solbetro.develop.app.cast.server;

import android.os.Environment;
import android.util.Log;

import com.solbetro.develop.app.cast.VConstants;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**
 * 本机文件服务：Jetty on VConstants.JETTY_SERVER_PORT serving the files of the phone's storage at
 * their path under it, so renderers and the player can fetch the local media.
 */
public class FileServer {

    private static Server server;

    /** Does nothing while running; a failed start (e.g. port taken) is logged and leaves it stopped. */
    public static synchronized void start() {
        if (server != null) return;
        Server s = new Server(VConstants.JETTY_SERVER_PORT);
        s.setHandler(new StorageHandler());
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

    /** Anything but an existing file is left unhandled, which Jetty answers with 404. */
    private static class StorageHandler extends AbstractHandler {
        @Override
        public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
            File file = new File(Environment.getExternalStorageDirectory(), target);
            if (!file.isFile()) return;
            baseRequest.setHandled(true);
            response.setContentType(URLConnection.guessContentTypeFromName(file.getName()));
            response.setContentLengthLong(file.length());
            Files.copy(file.toPath(), response.getOutputStream());
        }
    }
}
