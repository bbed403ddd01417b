package dev.zx.com.supermovie.util;

import com.solbetro.develop.app.cast.entity.VideoVo;

import java.util.HashMap;

/**
 * A parser that turns a video's address into a playable path; registered with ParsePlayFactory.
 */
public interface IParser {

    /**
     * Whether this parser handles videos with this tag and parse type.
     */
    boolean canParse(String tag, int parseType);

    /**
     * Parses the video and answers the listener, on any thread.
     */
    void parseUrl(VideoVo videoVo, OnResponseListener listener);

    interface OnResponseListener {
        void onResponse(String path, HashMap<String, String> headers);

        void onFail();
    }
}
