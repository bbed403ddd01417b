package com.solbetro.develop.app.cast.entity;

/**
 * An address cast to a renderer, with the details its DIDL metadata carries.
 */
public class RemoteItem {

    private String title;
    private String id;
    private String creator;
    private long size;
    private String duration;
    private String resolution;
    private String url;

    public RemoteItem(String title, String id, String creator, long size, String duration, String resolution, String url) {
        this.title = title;
        this.id = id;
        this.creator = creator;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.url = url;
    }

    public String getTitle() { return title; }

    public String getId() { return id; }

    /** The id is the address to play: it replaces the URI that is cast. */
    public void setId(String id) {
        this.id = id;
        this.url = id;
    }

    public String getCreator() { return creator; }

    public long getSize() { return size; }

    public String getDuration() { return duration; }

    public String getResolution() { return resolution; }

    public String getUrl() { return url; }
}
