/*
 * Loads a WAV or MP3 file, chosen by its extension, into two parallel arrays: a level per frame in
 * levels and the byte offset where each frame starts in offsets. writeSegment relies on both, so
 * it only works on an instance built by load or fromPath. Because frames are contiguous byte
 * ranges, cutting never re-encodes: a segment is the bytes between two offsets, behind a rebuilt
 * header in the WAV case.
 */
package com.valrirex.voicechanger2.cutter;

import com.valrirex.voicechanger2.cutter.ringdroid.SoundFile$InvalidInputException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * An audio file cut into frames, with one level (0..255, the frame's peak) per frame, for the
 * waveform views and the cutter. A WAV file is read directly in frames of 1024 samples; an MP3 file
 * is decoded with jlayer and keeps its own MPEG frames. writeSegment writes a run of frames in the
 * source's format.
 */
public class WaveformData {

    /** Told how far loading has got, from 0 to 1. */
    public interface ProgressListener {
        /**
         * For WAV this is called once per frame; for MP3 it is the share of file bytes read so
         * far.
         */
        void onProgress(double fraction);
    }

    /**
     * Counted in sample frames (one sample per channel), so a WAV frame spans 1024 × blockAlign
     * bytes.
     */
    private static final int WAV_SAMPLES_PER_FRAME = 1024;

    private final File file;
    private final boolean mp3;
    /**
     * For MP3 this holds the value of the last decoded frame.
     */
    private int sampleRate;
    /**
     * For MP3, the decoded buffer length divided by the channel count, since jlayer interleaves
     * channels.
     */
    private int samplesPerFrame;
    /**
     * Its length is the frame count; offsets is always one entry longer.
     */
    private int[] levels;
    /** Byte offset of each frame in the file; one more entry marks the end of the last frame. */
    private long[] offsets;
    /** WAV only: the file's fmt chunk, header included. */
    private byte[] wavFormat;

    private WaveformData(File file) {
        this.file = file;
        // The check ignores case, and any other extension is read as WAV.
        this.mp3 = file.getName().toLowerCase().endsWith(".mp3");
    }

    /**
     * A missing file raises FileNotFoundException; an unreadable or unsupported format raises
     * InvalidInputException.
     */
    public static WaveformData load(String path, ProgressListener listener)
            throws IOException, SoundFile$InvalidInputException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        WaveformData data = new WaveformData(file);
        if (data.mp3) {
            data.readMp3(listener);
        } else {
            data.readWav(listener);
        }
        return data;
    }

    public static WaveformData fromPath(String path, ProgressListener listener)
            throws IOException, SoundFile$InvalidInputException {
        return load(path, listener);
    }

    public int getNumFrames() {
        return levels.length;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getSampleCount() {
        return levels.length;
    }

    /** The level of each frame. */
    public int[] getSamples() {
        return levels;
    }

    private void readWav(ProgressListener listener) throws IOException, SoundFile$InvalidInputException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            in.readFully(head);
            if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                throw new SoundFile$InvalidInputException();
            }
            long dataStart = -1, dataSize = 0;
            // Walks the chunks until the first data chunk or until fewer than 8 bytes remain. A
            // fmt chunk placed after data is never seen, and the file is then rejected.
            while (dataStart < 0 && in.getFilePointer() + 8 <= in.length()) {
                byte[] chunkHead = new byte[8];
                in.readFully(chunkHead);
                String id = new String(chunkHead, 0, 4, "US-ASCII");
                // The chunk size is an unsigned 32-bit value, masked so large sizes stay positive.
                long size = ByteBuffer.wrap(chunkHead, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    wavFormat = new byte[8 + (int) size];
                    System.arraycopy(chunkHead, 0, wavFormat, 0, 8);
                    in.readFully(wavFormat, 8, (int) size);
                    // RIFF chunks are padded to an even length.
                    if (size % 2 == 1) in.skipBytes(1);
                } else if (id.equals("data")) {
                    dataStart = in.getFilePointer();
                    // Clipped to the bytes actually present, so a truncated file still loads.
                    dataSize = Math.min(size, in.length() - dataStart);
                } else {
                    // Unknown chunks are skipped together with their pad byte.
                    in.seek(in.getFilePointer() + size + size % 2);
                }
            }
            if (wavFormat == null || dataStart < 0) {
                throw new SoundFile$InvalidInputException();
            }
            // The fmt body is read in order: format tag, channels, sample rate, byte rate
            // (discarded below), block align, bits per sample.
            ByteBuffer format = ByteBuffer.wrap(wavFormat, 8, wavFormat.length - 8).order(ByteOrder.LITTLE_ENDIAN);
            int encoding = format.getShort() & 0xffff;
            int channels = format.getShort();
            sampleRate = format.getInt();
            format.getInt();
            int blockAlign = format.getShort();
            int bits = format.getShort();
            // 1 is integer PCM; 0xFFFE (extensible) is taken as PCM too.
            if ((encoding != 1 && encoding != 0xFFFE) || bits < 8 || bits > 32 || bits % 8 != 0 || channels < 1) {
                throw new SoundFile$InvalidInputException();
            }
            int bytesPerSample = bits / 8;
            samplesPerFrame = WAV_SAMPLES_PER_FRAME;
            int frameBytes = samplesPerFrame * blockAlign;
            // Rounds up. For example, 4,100,000 bytes at blockAlign 4 give 1,025,000 sample
            // frames, so 1001 frames, the last holding 1000 sample frames.
            int numFrames = (int) ((dataSize / blockAlign + samplesPerFrame - 1) / samplesPerFrame);
            levels = new int[numFrames];
            offsets = new long[numFrames + 1];
            byte[] buffer = new byte[frameBytes];
            in.seek(dataStart);
            for (int frame = 0; frame < numFrames; frame++) {
                offsets[frame] = dataStart + (long) frame * frameBytes;
                // Only the final frame can be shorter than frameBytes.
                int length = (int) Math.min(frameBytes, dataSize - (long) frame * frameBytes);
                in.readFully(buffer, 0, length);
                int peak = 0;
                // Every channel's sample is scanned, but only its top byte counts. That gives
                // -128..127 at any bit depth, so levels share one scale.
                for (int i = 0; i + bytesPerSample <= length; i += bytesPerSample) {
                    // The most significant byte is the last; 8-bit samples are unsigned.
                    int value = bits == 8 ? (buffer[i] & 0xff) - 128 : buffer[i + bytesPerSample - 1];
                    peak = Math.max(peak, Math.abs(value));
                }
                // For example, a top byte of -100 gives peak 100 and level 200; -128 would give
                // 256, which is capped.
                levels[frame] = Math.min(255, peak * 2);
                if (listener != null) listener.onProgress((frame + 1.0) / numFrames);
            }
            // Closes the table, so frame i always spans offsets[i] up to offsets[i + 1].
            offsets[numFrames] = dataStart + dataSize;
        }
    }

    private void readMp3(ProgressListener listener) throws IOException, SoundFile$InvalidInputException {
        List<Integer> levelList = new ArrayList<>();
        List<Long> offsetList = new ArrayList<>();
        // end follows the end of the last kept frame and bounds the final segment.
        long length = file.length(), end = 0;
        Bitstream bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(file)));
        try {
            Decoder decoder = new Decoder();
            // The frames follow the ID3v2 tag (-10 when there is none) one after the other.
            long first = Math.max(0, bitstream.header_pos()), offset = first;
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                // jlayer's framesize leaves out the 4-byte header, so adding 4 gives where the
                // next frame starts.
                long next = offset + header.framesize + 4;
                // An info frame (Xing, Info) holds no sound, and a segment must not carry the
                // whole file's counts.
                if (offset != first || !isInfoFrame(offset, next)) {
                    SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                    sampleRate = output.getSampleFrequency();
                    // Gives samples per channel, for example 1152 for a stereo buffer of 2304.
                    samplesPerFrame = output.getBufferLength() / output.getChannelCount();
                    short[] samples = output.getBuffer();
                    int peak = 0;
                    for (int i = 0; i < output.getBufferLength(); i++) {
                        peak = Math.max(peak, Math.abs(samples[i]));
                    }
                    // 16-bit peaks reach 32768; shifting by 7 maps them to 0..256, so 20000
                    // becomes 156.
                    levelList.add(Math.min(255, peak >> 7));
                    offsetList.add(offset);
                    end = next;
                }
                // The frame must be closed before readFrame can move on to the next one.
                bitstream.closeFrame();
                offset = next;
                if (listener != null) listener.onProgress(Math.min(1.0, (double) offset / length));
            }
        } catch (Exception e) {
            // A broken frame ends the file; without a single frame it is no MP3.
        } finally {
            try {
                bitstream.close();
            } catch (Exception ignored) {
            }
        }
        // Reached also when the first frame failed, since the catch swallows the error.
        if (levelList.isEmpty()) {
            throw new SoundFile$InvalidInputException();
        }
        levels = new int[levelList.size()];
        offsets = new long[levels.length + 1];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = levelList.get(i);
            offsets[i] = offsetList.get(i);
        }
        // Keeps the end inside the file when the last header claims more bytes than remain.
        offsets[levels.length] = Math.min(length, end);
    }

    /**
     * Reads at most 64 bytes from the frame's start. ISO-8859-1 maps each byte to one character,
     * so the tag text can be searched as a String.
     */
    private boolean isInfoFrame(long from, long to) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] frame = new byte[(int) Math.min(64, Math.max(0, Math.min(to, in.length()) - from))];
            in.seek(from);
            in.readFully(frame);
            String text = new String(frame, "ISO-8859-1");
            return text.contains("Xing") || text.contains("Info");
        }
    }

    /** Writes numFrames frames from startFrame to outFile, as WAV or MP3 like the source. */
    public void writeSegment(File outFile, int startFrame, int numFrames) throws IOException {
        // Out-of-range requests are clamped rather than rejected. A negative or oversized count
        // yields an empty or shortened segment, and last never falls below first, so size is never
        // negative.
        int first = Math.max(0, Math.min(startFrame, levels.length));
        int last = Math.max(first, Math.min(startFrame + numFrames, levels.length));
        long from = offsets[first], size = offsets[last] - from;
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream out = new FileOutputStream(outFile)) {
            // A WAV segment gets a new header that reuses the source's fmt chunk. The RIFF size is
            // 4 for "WAVE", plus the fmt chunk, plus 8 for the data header, plus the data. An MP3
            // segment is just the raw frame bytes, with no tag.
            if (!mp3) {
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                header.write("RIFF".getBytes("US-ASCII"));
                header.write(littleEndian(4 + wavFormat.length + 8 + size));
                header.write("WAVE".getBytes("US-ASCII"));
                header.write(wavFormat);
                header.write("data".getBytes("US-ASCII"));
                header.write(littleEndian(size));
                header.writeTo(out);
            }
            in.seek(from);
            byte[] buffer = new byte[8192];
            for (long left = size; left > 0; ) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                // Stops early if the file turns out shorter than the offsets claim.
                if (read < 0) break;
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    /**
     * Writes only the low 32 bits, which is as much as a RIFF size field holds.
     */
    private static byte[] littleEndian(long value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
    }
}
