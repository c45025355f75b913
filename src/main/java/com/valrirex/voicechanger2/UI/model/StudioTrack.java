package com.valrirex.voicechanger2.UI.model;

import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;

import java.io.Serializable;

/**
 * Serializable, so adding, removing or retyping fields changes the serialized form.
 */
public class StudioTrack implements Serializable, AdapterItem {
    protected String url;
    protected long id;
    protected String title;
    protected long duration;
    private long dateAdded;
    private boolean selected;
    private boolean music;
    protected String path;
    /**
     * album and artist start as "", so their getters return non-null unless a constructor or
     * setter passes null.
     */
    private String album = "";
    private String artist = "";
    private long albumId;
    private long genreId;
    private int year;

    public StudioTrack() {
        this.selected = false;
    }


    /**
     * Tracks built with this constructor or the four-argument one keep path null and the ids, year
     * and date added at 0.
     */
    public StudioTrack(long id, String url) {
        this.selected = false;
        this.id = id;
        this.url = url;
    }
    public StudioTrack(long id, String title, String url, long duration) {
        this.selected = false;
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
    }
    /**
     * selected is assigned twice; the value from the argument is the one that holds.
     */
    public StudioTrack(long id, String title, String url, long duration, long dateAdded, boolean selected, boolean music, String path, String album, String artist, long albumId, long genreId, int year) {
        this.selected = false;
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.selected = selected;
        this.music = music;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.albumId = albumId;
        this.genreId = genreId;
        this.year = year;
    }

    // Returns a copy without album and artist; this track keeps its own
    public StudioTrack copy() {
        // The copy gets "" for album and artist directly. Every other field, including dateAdded,
        // is carried over.
        return new StudioTrack(this.id, this.title, this.url, this.duration, this.dateAdded, this.selected, this.music, this.path, "", "", this.albumId, this.genreId, this.year);
    }

    public String getAlbum() {
        return this.album;
    }

    public String getPath() {
        return this.path;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public String getArtist() {
        return this.artist;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getGenreId() {
        return this.genreId;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isMusic() {
        return this.music;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setAlbum(String str) {
        this.album = str;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setAlbumId(long j) {
        this.albumId = j;
    }

    public void setArtist(String str) {
        this.artist = str;
    }

    public void setDateAdded(long j) {
        this.dateAdded = j;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setGenreId(long j) {
        this.genreId = j;
    }

    @Override
    public String toString() {
        // Only id, title, url and duration appear; path, album, artist and the rest are left out
        // of the text.
        return "StudioTrack{id=" + this.id + ", title='" + this.title + '\'' + ", url='" + this.url + '\'' + ", duration=" + this.duration + '}';
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setMusic(boolean z) {
        this.music = z;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setYear(int i) {
        this.year = i;
    }
}
