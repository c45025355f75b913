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
    private long startOffset;
    private boolean selected;
    private boolean looping;
    protected String path;
    /**
     * tag and note start as "", so their getters return non-null unless a constructor or setter
     * passes null.
     */
    private String tag = "";
    private String note = "";
    private long loopStart;
    private long loopEnd;
    private int repeatCount;

    public StudioTrack() {
        this.selected = false;
    }


    /**
     * Tracks built with this constructor or the four-argument one keep path null and every loop
     * and offset field at 0.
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
    public StudioTrack(long id, String title, String url, long duration, long startOffset, boolean selected, boolean looping, String path, String tag, String note, long loopStart, long loopEnd, int repeatCount) {
        this.selected = false;
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.startOffset = startOffset;
        this.selected = selected;
        this.looping = looping;
        this.path = path;
        this.tag = tag;
        this.note = note;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
        this.repeatCount = repeatCount;
    }

    // Clears this track's tag and note, and returns a copy without them
    public StudioTrack copy() {
        this.tag = "";
        this.note = "";
        // The copy gets "" for tag and note directly. Every other field, including startOffset, is
        // carried over.
        return new StudioTrack(this.id, this.title, this.url, this.duration, this.startOffset, this.selected, this.looping, this.path, "", "", this.loopStart, this.loopEnd, this.repeatCount);
    }

    public String getTag() {
        return this.tag;
    }

    public String getPath() {
        return this.path;
    }

    public long getLoopStart() {
        return this.loopStart;
    }

    public String getNote() {
        return this.note;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getLoopEnd() {
        return this.loopEnd;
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

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setLoopStart(long j) {
        this.loopStart = j;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public void setStartOffset(long j) {
        this.startOffset = j;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setLoopEnd(long j) {
        this.loopEnd = j;
    }

    @Override
    public String toString() {
        // Only id, title, url and duration appear; path, loop, tag and note are left out of the
        // text.
        return "StudioTrack{id=" + this.id + ", title='" + this.title + '\'' + ", url='" + this.url + '\'' + ", duration=" + this.duration + '}';
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setLooping(boolean z) {
        this.looping = z;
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

    public void setRepeatCount(int i) {
        this.repeatCount = i;
    }
}
