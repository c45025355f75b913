// Stand-in for com.naman14:androidlame (not served by any registry): an MP3 encoder that hands
// 16-bit samples on to jump3r (de.sciss:jump3r, a Java port of LAME), which writes real MP3 frames.
package com.naman14.androidlame;

import de.sciss.jump3r.lowlevel.LameEncoder;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.LameGlobalFlags;

import java.lang.reflect.Field;

import javax.sound.sampled.AudioFormat;

/** Encodes PCM to MP3; each call returns the number of MP3 bytes it put in the given buffer. */
public class AndroidLame {
    private final LameEncoder encoder;
    private final int channels;
    /** The ID3v2 tag, until the first encode puts it out. */
    private byte[] tag;

    AndroidLame(LameBuilder builder) {
        channels = builder.outChannels;
        encoder = new LameEncoder(new AudioFormat(builder.inSampleRate, 16, channels, true, false),
                builder.outBitrate, channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        if (builder.outSampleRate > 0) {
            encoder.setTargetFormat(new AudioFormat(builder.outSampleRate, 16, channels, true, false));
        }
        if (builder.id3tagTitle != null || builder.id3tagArtist != null) {
            // jump3r's encoder keeps LAME's tag maker to itself; the ID3v2 tag that it makes goes
            // ahead of the first frame, where LAME puts it.
            try {
                ID3Tag id3 = (ID3Tag) field("id3").get(encoder);
                LameGlobalFlags flags = (LameGlobalFlags) field("gfp").get(encoder);
                id3.id3tag_add_v2(flags);
                if (builder.id3tagTitle != null) {
                    id3.id3tag_set_title(flags, builder.id3tagTitle);
                }
                if (builder.id3tagArtist != null) {
                    id3.id3tag_set_artist(flags, builder.id3tagArtist);
                }
                tag = new byte[id3.lame_get_id3v2_tag(flags, null, 0)];
                id3.lame_get_id3v2_tag(flags, tag, tag.length);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = LameEncoder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Encodes samples of each channel (the right one only in stereo). */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, at = 0; i < samples; i++) {
            for (int channel = 0; channel < channels; channel++) {
                short sample = channel == 0 ? left[i] : right[i];
                pcm[at++] = (byte) sample;
                pcm[at++] = (byte) (sample >> 8);
            }
        }
        int encoded = encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
        if (tag != null) {
            System.arraycopy(mp3buf, 0, mp3buf, tag.length, encoded);
            System.arraycopy(tag, 0, mp3buf, 0, tag.length);
            encoded += tag.length;
            tag = null;
        }
        return encoded;
    }

    /** Encodes what the encoder still holds, ending the stream. */
    public int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public void close() {
        encoder.close();
    }
}
