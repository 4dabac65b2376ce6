/*
 * Plain holder that is filled one setter at a time. Only id, title, artist, url and the select
 * flag can be read back; duration, size, album and album_id have setters only.
 */
package com.evnedex.villagesound.bean;

/**
 * One local audio file from the media store.
 */
public class MusicBean {
    private long id;
    private String title;
    private String artist;
    private long duration;
    private long size;
    private String url;
    private String album;
    private long album_id;
    /**
     * Selection state for the list, not a value from the media store; it starts false until
     * setSelect is called.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
