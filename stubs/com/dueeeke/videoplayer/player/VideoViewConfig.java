// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): names the player factory VideoViews use.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private PlayerFactory playerFactory = AndroidMediaPlayerFactory.create();

        /**
         * Null stays null here; the library falls back to AndroidMediaPlayerFactory.
         */
        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
