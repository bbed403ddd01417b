// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): plays its URL through the configured factory's player.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private String url;
    private AbstractPlayer player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(View controller) {
        addView(controller);
    }

    /** Creates the player from VideoViewManager's config and plays the URL. */
    public void start() {
        player = VideoViewManager.getConfig().mPlayerFactory.createPlayer(getContext());
        player.setDataSource(url);
        player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null) player.start();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
    }

    /** The player in use; null before start and after release. */
    public AbstractPlayer getPlayer() {
        return player;
    }
}
