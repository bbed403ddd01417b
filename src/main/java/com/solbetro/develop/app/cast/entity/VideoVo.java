package com.solbetro.develop.app.cast.entity;

/**
 * A video to play or cast: its title, address, source tag and how it is parsed.
 */
public class VideoVo {

    private String title;
    private String playUrl;
    private String tag;
    private String tagurl;
    private int parseType;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getPlayUrl() { return playUrl; }

    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public String getTagurl() { return tagurl; }

    public void setTagurl(String tagurl) { this.tagurl = tagurl; }

    public int getParseType() { return parseType; }

    public void setParseType(int parseType) { this.parseType = parseType; }
}
