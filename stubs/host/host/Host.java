// Host stand-in: the parts of a device that Robolectric lacks and the app reaches through the
// framework. install() sets them up for a test or the start: mounted external storage, the
// MediaStore provider (MediaStoreProvider, authority "media"), and media info for MediaPlayer and
// MediaMetadataRetriever (RetrieverShadow) read from the real files with Debian's ffprobe.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valrirex.voicechanger2.utils.StorageConstants;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Host {
    private static final Map<String, Map<Integer, String>> probed = new HashMap<>();

    private Host() {
    }

    /** Sets up the host stand-ins; call it at the start of each test that needs them. */
    public static void install(Context context) {
        if (!installed()) {
            // A device with mounted, empty storage. Its root stays the one that the app read once
            // (StorageConstants), as a device's does, for all the tests of a run.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File storage = new File(StorageConstants.externalStorageRoot);
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            storage.mkdirs();
            try {
                FileUtils.cleanDirectory(storage);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ContentProviderController.of(new MediaStoreProvider()).create(MediaStore.AUTHORITY);
        }
        UriPermissionShadow.grants.clear();
        DataSource.setFileDescriptorTransform(Host::describe);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Map<Integer, String> tags = metadata(source);
            return tags == null ? null : new ShadowMediaPlayer.MediaInfo(
                    Integer.parseInt(tags.get(MediaMetadataRetriever.METADATA_KEY_DURATION)), 0);
        });
    }

    /** Registers an existing audio file in the MediaStore as the system's scanner does; returns its row's Uri. */
    public static Uri addAudio(File file) {
        if (probe(file.getAbsolutePath()) == null) {
            throw new IllegalArgumentException("not an audio file: " + file);
        }
        Context context = RuntimeEnvironment.getApplication();
        try (Cursor row = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (row.moveToFirst()) {
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(row.getString(0)).build();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * What the system does when the user approves the delete request that the activity started last
     * (MediaStore.createDeleteRequest): deletes those rows and their files and delivers RESULT_OK.
     */
    public static void approveDeleteRequest(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent intent = request == null ? null
                : shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        if (intent == null || !MediaStoreProvider.DELETE_REQUEST.equals(intent.getAction())) {
            throw new IllegalStateException("the activity started no delete request");
        }
        ClipData uris = intent.getClipData();
        for (int i = 0; i < uris.getItemCount(); i++) {
            activity.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
        }
        shadowOf(activity).internalCallDispatchActivityResult(null, request.requestCode, Activity.RESULT_OK, null);
    }

    static boolean installed() {
        return ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) instanceof MediaStoreProvider;
    }

    /** Registers the audio files at a path (a folder's, recursively) as the scanner does; the file's Uri or null. */
    static Uri scan(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                scan(file);
            }
        }
        return installed() && path.isFile() && probe(path.getAbsolutePath()) != null ? addAudio(path) : null;
    }

    /** The metadata of a MediaPlayer / MediaMetadataRetriever data source, or null if it is no real audio file. */
    static Map<Integer, String> metadata(DataSource source) {
        String key = ReflectionHelpers.getField(source, "dataSource");
        if (key == null) {
            return null;
        }
        if (key.startsWith("file:")) {
            key = Uri.parse(key).getPath();
        } else if (key.startsWith("content://" + MediaStore.AUTHORITY + "/")) {
            try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(key),
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                key = row != null && row.moveToFirst() ? row.getString(0) : null;
            }
        }
        return key != null && (key.startsWith("/") || key.startsWith("subfile,")) ? probe(key) : null;
    }

    /**
     * Names a file descriptor's data source by the file that it is open on, as ffprobe reads it: the
     * path, or for data at an offset (an asset in the app's package) that stretch of the file.
     */
    private static String describe(FileDescriptor fd, long offset) {
        try {
            String path = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd"))).toString();
            return offset == 0 ? path : "subfile,,start," + offset + ",end," + entryEnd(path, offset) + ",,:" + path;
        } catch (Exception e) {
            return fd.toString() + offset;
        }
    }

    /** Where the zip entry whose data starts at offset ends (0: the end of the file), walking the local headers. */
    private static long entryEnd(String path, long offset) throws Exception {
        try (RandomAccessFile zip = new RandomAccessFile(path, "r")) {
            for (long header = 0; header + 30 < zip.length(); ) {
                zip.seek(header);
                if (Integer.reverseBytes(zip.readInt()) != 0x04034b50) {
                    break;
                }
                zip.seek(header + 18);
                long size = Integer.toUnsignedLong(Integer.reverseBytes(zip.readInt()));
                zip.seek(header + 26);
                long data = header + 30 + Short.toUnsignedInt(Short.reverseBytes(zip.readShort()))
                        + Short.toUnsignedInt(Short.reverseBytes(zip.readShort()));
                if (data == offset) {
                    return data + size;
                }
                header = data + size;
            }
        }
        return 0;
    }

    /** MediaMetadataRetriever's keys and values for an audio file (path or ffmpeg url), or null. Cached per file state. */
    static synchronized Map<Integer, String> probe(String target) {
        File file = new File(target);
        String key = target + "|" + file.lastModified() + "|" + file.length();
        if (!probed.containsKey(key)) {
            probed.put(key, ffprobe(target));
        }
        return probed.get(key);
    }

    private static Map<Integer, String> ffprobe(String target) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", target).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                return null;
            }
            JSONObject json = new JSONObject(out);
            JSONObject format = json.getJSONObject("format");
            JSONArray streams = json.optJSONArray("streams");
            JSONObject audio = null;
            for (int i = 0; streams != null && i < streams.length() && audio == null; i++) {
                if ("audio".equals(streams.getJSONObject(i).optString("codec_type"))) {
                    audio = streams.getJSONObject(i);
                }
            }
            double seconds = format.optDouble("duration", audio == null ? Double.NaN : audio.optDouble("duration"));
            if (audio == null || Double.isNaN(seconds)) {
                return null;
            }
            Map<String, String> tags = new HashMap<>();
            for (JSONObject owner : new JSONObject[]{audio, format}) {
                JSONObject found = owner.optJSONObject("tags");
                for (Iterator<String> it = found == null ? null : found.keys(); it != null && it.hasNext(); ) {
                    String name = it.next();
                    tags.put(name.toLowerCase(), found.getString(name));
                }
            }
            Map<Integer, String> meta = new HashMap<>();
            String[] names = {"title", "artist", "album", "genre", "date"};
            int[] keys = {MediaMetadataRetriever.METADATA_KEY_TITLE, MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    MediaMetadataRetriever.METADATA_KEY_ALBUM, MediaMetadataRetriever.METADATA_KEY_GENRE,
                    MediaMetadataRetriever.METADATA_KEY_DATE};
            for (int i = 0; i < keys.length; i++) {
                if (tags.get(names[i]) != null) {
                    meta.put(keys[i], tags.get(names[i]));
                }
            }
            String date = tags.getOrDefault("date", "");
            if (date.matches("\\d{4}.*")) {
                meta.put(MediaMetadataRetriever.METADATA_KEY_YEAR, date.substring(0, 4));
            }
            meta.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds * 1000)));
            meta.put(MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mimeType(format.getString("format_name").split(",")[0]));
            return meta;
        } catch (Exception e) {
            return null;
        }
    }

    /** The audio mime type of a file extension or ffmpeg format name. */
    static String mimeType(String format) {
        switch (format.toLowerCase()) {
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/x-wav";
            case "mov": case "mp4": case "m4a": return "audio/mp4";
            default: return "audio/" + format.toLowerCase();
        }
    }
}
