// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): makes the player a VideoView plays through.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory {
    public abstract AbstractPlayer createPlayer(Context context);
}
