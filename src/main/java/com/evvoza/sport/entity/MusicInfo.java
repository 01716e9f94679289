/*
 * A mutable row holder: its only constructor takes every field in column order, and each field has
 * a getter and setter that read or write it directly. isChecked has two getters, getIsChecked and
 * isChecked, which both return the same field.
 */
package com.evvoza.sport.entity;

/**
 * greenDAO entity of table MUSIC_INFO (see gen/MusicInfoDao): one song of the phone.
 */
public class MusicInfo {
    /**
     * A primitive long, so it can never hold null.
     */
    private long id;
    private String title;
    private String album;
    private int albumId;
    private int duration;
    /**
     * Held as a long, unlike the int duration, so values past Integer.MAX_VALUE still fit.
     */
    private long size;
    private String artist;
    private String url;
    private boolean isFavorite;
    private boolean isChecked;

    /**
     * Argument order must match the field order. title, album, artist and url are all Strings, so
     * swapping any two still compiles and stores data in the wrong fields.
     */
    public MusicInfo(long id, String title, String album, int albumId, int duration, long size,
            String artist, String url, boolean isFavorite, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.albumId = albumId;
        this.duration = duration;
        this.size = size;
        this.artist = artist;
        this.url = url;
        this.isFavorite = isFavorite;
        this.isChecked = isChecked;
    }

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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Returns the same value as getIsChecked, and the two cannot disagree because both read one
     * field.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
