/*
 * Bridges ParsePlayFactory to the UI: doWebParse hands the video to the factory with a listener
 * that re-posts each outcome, success with path and headers or failure, onto the main looper.
 * Parsers such as MagnetParser answer from their own thread.
 */
package dev.zx.com.supermovie.util;

import android.content.Context;
import android.os.Handler;

import com.solbetro.develop.app.cast.entity.VideoVo;

import java.util.HashMap;

/**
 * Hands a video to the registered parsers and reports the result on the main thread.
 */
public class Px {

    public static void doWebParse(Context context, VideoVo vo, OnFinishListener listener) {
        // Bound to the main looper, whatever thread doWebParse is called on.
        Handler main = new Handler(context.getMainLooper());
        ParsePlayFactory.doParse(vo, new IParser.OnResponseListener() {
            @Override
            public void onResponse(String path, HashMap<String, String> headers) {
                main.post(() -> listener.onFinish(path, headers));
            }

            @Override
            public void onFail() {
                main.post(listener::onFail);
            }
        });
    }

    public interface OnFinishListener {
        void onFinish(String path, HashMap<String, String> headers);

        void onFail();
    }
}
