package com.solbetro.develop.app.cast.ui.event;

/**
 * A stream address found by a parse line, with the line's name.
 */
public class ParseResultEvent {

    private String playUrl;
    private String tag;

    public ParseResultEvent(String playUrl, String tag) {
        this.playUrl = playUrl;
        this.tag = tag;
    }

    public String getPlayUrl() { return playUrl; }

    public String getTag() { return tag; }
}
