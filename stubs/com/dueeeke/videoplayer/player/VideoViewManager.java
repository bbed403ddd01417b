// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): the app-wide player config.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig config = VideoViewConfig.newBuilder().build();

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }

    public static VideoViewConfig getConfig() {
        return config;
    }
}
