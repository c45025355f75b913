// Stand-in for com.naman14:androidlame (not served by any registry): the settings of an MP3
// encoder, which AndroidLame hands on to jump3r (a Java port of LAME).
package com.naman14.androidlame;

/** Collects the encoder settings; build() makes the encoder. */
public class LameBuilder {
    int inSampleRate = 44100;
    int outSampleRate;
    int outChannels = 2;
    int outBitrate = 128;
    String id3tagArtist;
    String id3tagTitle;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    /** 0 lets the encoder choose. */
    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    /** 1 (mono: the left samples) or 2 (stereo). */
    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    /** In kbps. */
    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public LameBuilder setId3tagArtist(String id3tagArtist) {
        this.id3tagArtist = id3tagArtist;
        return this;
    }

    public LameBuilder setId3tagTitle(String id3tagTitle) {
        this.id3tagTitle = id3tagTitle;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
