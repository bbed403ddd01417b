// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): what a VideoView plays through.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
    private String dataSource;

    /** Takes the address to play; getDataSource() tells it again. */
    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Plays as soon as the source is ready. */
    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract boolean isPlaying();
}
