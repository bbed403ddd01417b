// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): a decoder this host lacks (IJK, EXO); keeps the play state only.
package com.dueeeke.videoplayer.player;

public class StandInPlayer extends AbstractPlayer {
    private boolean playing;

    @Override
    public void start() {
        playing = getDataSource() != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
