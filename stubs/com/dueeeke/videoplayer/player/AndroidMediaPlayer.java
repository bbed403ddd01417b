// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): hands on to android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;
import android.util.Log;

public class AndroidMediaPlayer extends AbstractPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared, wanted;

    public AndroidMediaPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (wanted) mp.start();
        });
    }

    @Override
    public void setDataSource(String path) {
        super.setDataSource(path);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed open is only logged here, whereas the library's player reports it to its
            // event listener as an error.
            Log.e("AndroidMediaPlayer", "cannot open " + path, e);
        }
    }

    @Override
    public void start() {
        wanted = true;
        if (prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        wanted = false;
        if (isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void release() {
        prepared = wanted = false;
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }
}
