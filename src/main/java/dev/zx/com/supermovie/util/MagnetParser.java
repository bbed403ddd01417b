package dev.zx.com.supermovie.util;

import com.solbetro.develop.app.cast.entity.VideoVo;

import java.util.HashMap;

import standin.P2PEngine;

/**
 * Plays magnet, thunder and ed2k links (tag "磁力资源", parse type 5): the P2P engine downloads
 * the link and serves it on a local http path the player opens.
 */
public class MagnetParser implements IParser {

    @Override
    public boolean canParse(String tag, int parseType) {
        return "磁力资源".equals(tag) && parseType == 5;
    }

    @Override
    public void parseUrl(VideoVo videoVo, OnResponseListener listener) {
        new Thread(() -> {
            String path;
            try {
                path = P2PEngine.startTask(videoVo.getPlayUrl());
            } catch (Exception e) {
                listener.onFail();
                return;
            }
            listener.onResponse(path, new HashMap<>());
        }).start();
    }
}
