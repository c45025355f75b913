// Host stand-in for the system's MediaStore provider (authority "media"), registered by
// Host.install: the audio collection of the external volume ("external" and "external_primary"
// are one) in a real SQLite table with its albums, artists, genres and genre members, the rows'
// files under the storage root, the scan that fills a row from its file's tags, and delete requests.
package host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    static final String DELETE_REQUEST = "host.action.MEDIA_DELETE_REQUEST";
    /** Columns that the scan fills where a row has none, with the metadata keys they come from (-1: other). */
    private static final String[] SCANNED = {AudioColumns.TITLE, AudioColumns.ARTIST, AudioColumns.ALBUM,
            AudioColumns.GENRE, AudioColumns.YEAR, AudioColumns.DURATION, AudioColumns.MIME_TYPE, AudioColumns.SIZE,
            AudioColumns.IS_MUSIC, AudioColumns.IS_RINGTONE, AudioColumns.IS_ALARM, AudioColumns.IS_NOTIFICATION,
            AudioColumns.IS_PODCAST};
    private static final int[] SCANNED_KEYS = {MediaMetadataRetriever.METADATA_KEY_TITLE,
            MediaMetadataRetriever.METADATA_KEY_ARTIST, MediaMetadataRetriever.METADATA_KEY_ALBUM,
            MediaMetadataRetriever.METADATA_KEY_GENRE, MediaMetadataRetriever.METADATA_KEY_YEAR,
            MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_MIMETYPE};
    private SQLiteDatabase db;
    private int requests;

    @Override
    public boolean onCreate() {
        // The database is created in memory, so every row is lost with the provider, unlike the
        // system's store, which keeps its rows across restarts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " relative_path TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
                + " genre TEXT, genre_id INTEGER, year INTEGER, duration INTEGER, mime_type TEXT, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, is_pending INTEGER NOT NULL DEFAULT 0, is_music INTEGER,"
                + " is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, is_podcast INTEGER)");
        db.execSQL("CREATE TABLE names (_id INTEGER PRIMARY KEY, kind TEXT, name TEXT, UNIQUE (kind, name))");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, MIN(artist) AS artist, NULL AS album_art,"
                + " COUNT(*) AS numsongs FROM audio WHERE album_id IS NOT NULL GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio WHERE artist_id IS NOT NULL GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio"
                + " WHERE genre_id IS NOT NULL GROUP BY genre_id");
        return true;
    }

    /**
     * The table, row selection and its row id that a uri names ("_id = ?" and n for one row), or null
     * where the system has none.
     */
    private static String[] target(Uri uri) {
        List<String> path = uri.getPathSegments();
        // Only the audio collection of the external volume is served: images, video, files,
        // downloads and the internal volume give null here, where the system serves them.
        if (path.size() < 3 || path.size() > 5 || !List.of("external", "external_primary").contains(path.get(0))
                || !path.get(1).equals("audio")) {
            return null;
        }
        String table = path.get(2).equals("media") ? "audio" : path.get(2);
        if (!List.of("audio", "albums", "artists", "genres").contains(table)) {
            return null;
        }
        if (path.size() == 3) {
            return new String[]{table, null, null};
        }
        String id = String.valueOf(Long.parseLong(path.get(3)));
        if (path.size() == 4) {
            return new String[]{table, "_id = ?", id};
        }
        return table.equals("genres") && path.get(4).equals("members") ? new String[]{"audio", "genre_id = ?", id} : null;
    }

    /** The audio rows that a uri names, as target gives them, or null. */
    private static String[] rows(Uri uri) {
        String[] target = target(uri);
        return target == null || !target[0].equals("audio") ? null : target;
    }

    /** The args of a target's selection: its row id, if any, before the caller's. */
    private static String[] args(String[] target, String[] args) {
        return target[2] == null ? args
                : DatabaseUtils.appendSelectionArgs(new String[]{target[2]}, args == null ? new String[0] : args);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] target = target(uri);
        if (target == null) {
            return null;
        }
        scan(AudioColumns.DURATION + " IS NULL", null);
        Cursor cursor = db.query(target[0], projection, DatabaseUtils.concatenateWhere(target[1], selection),
                args(target, args), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] target = rows(uri);
        if (target == null || target[1] != null) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        if (!row.containsKey(AudioColumns.DATE_ADDED)) {
            row.put(AudioColumns.DATE_ADDED, now);
        }
        if (!row.containsKey(AudioColumns.DATE_MODIFIED)) {
            row.put(AudioColumns.DATE_MODIFIED, now);
        }
        place(row, null);
        if (!row.containsKey(AudioColumns.MIME_TYPE) && row.getAsString(AudioColumns.DISPLAY_NAME).contains(".")) {
            String name = row.getAsString(AudioColumns.DISPLAY_NAME);
            row.put(AudioColumns.MIME_TYPE, Host.mimeType(name.substring(name.lastIndexOf('.') + 1)));
        }
        names(row);
        long id = db.insert("audio", null, row);
        if (id < 0) {
            return null;
        }
        scan("_id = ?", new String[]{String.valueOf(id)});
        Uri inserted = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] target = rows(uri);
        if (target == null) {
            return 0;
        }
        int count = 0;
        try (Cursor cursor = db.query("audio", new String[]{AudioColumns._ID, AudioColumns.DATA},
                DatabaseUtils.concatenateWhere(target[1], selection), args(target, args), null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues(values);
                place(row, cursor.getString(1));
                names(row);
                String[] id = {cursor.getString(0)};
                db.update("audio", row, "_id = ?", id);
                scan("_id = ?", id);
                count++;
            }
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] target = rows(uri);
        if (target == null) {
            return 0;
        }
        String where = DatabaseUtils.concatenateWhere(target[1], selection);
        args = args(target, args);
        List<String> files = new ArrayList<>();
        try (Cursor cursor = db.query("audio", new String[]{AudioColumns.DATA}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                files.add(cursor.getString(0));
            }
        }
        int count = db.delete("audio", where, args);
        for (String file : files) {
            if (file != null) {
                new File(file).delete();
            }
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return column(uri, AudioColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, AudioColumns.DATA);
        if (path == null) {
            throw new FileNotFoundException("no media file for " + uri);
        }
        File file = new File(path);
        if (!mode.equals("r")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** MediaStore.createDeleteRequest: a request that the app starts and the user approves (Host.approveDeleteRequest). */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the delete request is answered; write, trash and favorite requests reach
        // ContentProvider.call, which returns null, where the system answers each with a
        // PendingIntent. The delete request's intent carries this host's own action instead of
        // opening the system's confirmation screen.
        if (!MediaStore.CREATE_DELETE_REQUEST_CALL.equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent request = new Intent(DELETE_REQUEST);
        request.setClipData(extras.getParcelable(MediaStore.EXTRA_CLIP_DATA, ClipData.class));
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT,
                PendingIntent.getActivity(getContext(), ++requests, request, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** A column of the one audio row that a uri names, or null. */
    private String column(Uri uri, String column) {
        String[] target = rows(uri);
        if (target == null || !"_id = ?".equals(target[1])) {
            return null;
        }
        try (Cursor cursor = db.query("audio", new String[]{column}, target[1], args(target, null), null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Puts a row's file where its values say: at DATA when given, else at the storage root +
     * RELATIVE_PATH + DISPLAY_NAME, under a free name, moving the file of an existing row (old: its
     * path). DATA, DISPLAY_NAME and RELATIVE_PATH then agree.
     */
    private void place(ContentValues row, String old) {
        File root = Environment.getExternalStorageDirectory();
        File file;
        if (row.containsKey(AudioColumns.DATA)) {
            file = new File(row.getAsString(AudioColumns.DATA));
        } else if (old != null && !row.containsKey(AudioColumns.DISPLAY_NAME) && !row.containsKey(AudioColumns.RELATIVE_PATH)) {
            return;
        } else {
            File dir = row.containsKey(AudioColumns.RELATIVE_PATH) ? new File(root, row.getAsString(AudioColumns.RELATIVE_PATH))
                    : old != null ? new File(old).getParentFile() : new File(root, Environment.DIRECTORY_MUSIC);
            String name = row.containsKey(AudioColumns.DISPLAY_NAME) ? row.getAsString(AudioColumns.DISPLAY_NAME)
                    : old != null ? new File(old).getName() : String.valueOf(System.currentTimeMillis());
            file = new File(dir, name);
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            String extension = name.substring(base.length());
            for (int n = 1; !file.getPath().equals(old) && (file.exists() || DatabaseUtils.queryNumEntries(db, "audio",
                    "_data = ?", new String[]{file.getPath()}) > 0); n++) {
                file = new File(dir, base + " (" + n + ")" + extension);
            }
            if (old != null && !file.getPath().equals(old) && new File(old).exists()) {
                dir.mkdirs();
                new File(old).renameTo(file);
            }
        }
        String parent = file.getParent();
        row.put(AudioColumns.DATA, file.getPath());
        row.put(AudioColumns.DISPLAY_NAME, file.getName());
        row.put(AudioColumns.RELATIVE_PATH, parent.startsWith(root.getPath() + "/")
                ? parent.substring(root.getPath().length() + 1) + "/" : null);
    }

    /** Sets the album, artist and genre ids for the names that the values give. */
    private void names(ContentValues row) {
        for (String kind : new String[]{"album", "artist", "genre"}) {
            if (row.containsKey(kind)) {
                String name = row.getAsString(kind);
                if (name != null) {
                    db.execSQL("INSERT OR IGNORE INTO names (kind, name) VALUES (?, ?)", new Object[]{kind, name});
                }
                row.put(kind + "_id", name == null ? null
                        : DatabaseUtils.longForQuery(db, "SELECT _id FROM names WHERE kind = ? AND name = ?", new String[]{kind, name}));
            }
        }
    }

    /**
     * What the system's scanner does for the published rows that match and whose file is audio:
     * fills the columns that they lack from the file's tags, size and folder.
     */
    private void scan(String where, String[] args) {
        String[] columns = new String[SCANNED.length + 2];
        columns[0] = AudioColumns._ID;
        columns[1] = AudioColumns.DATA;
        System.arraycopy(SCANNED, 0, columns, 2, SCANNED.length);
        try (Cursor cursor = db.query("audio", columns, DatabaseUtils.concatenateWhere("is_pending = 0", where), args,
                null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(String.valueOf(cursor.getString(1)));
                Map<Integer, String> tags = Host.probe(file.getPath());
                if (tags == null) {
                    continue;
                }
                String name = file.getName();
                String folder = file.getParent() + "/";
                String[] found = new String[SCANNED.length];
                for (int i = 0; i < SCANNED_KEYS.length; i++) {
                    found[i] = tags.get(SCANNED_KEYS[i]);
                }
                found[0] = found[0] != null ? found[0] : name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                found[1] = found[1] != null ? found[1] : MediaStore.UNKNOWN_STRING;
                found[2] = found[2] != null ? found[2] : file.getParentFile().getName();
                found[7] = String.valueOf(file.length());
                String[] folders = {"/Ringtones/", "/Alarms/", "/Notifications/", "/Podcasts/"};
                boolean music = true;
                for (int i = 0; i < folders.length; i++) {
                    found[9 + i] = folder.contains(folders[i]) ? "1" : "0";
                    music &= !folder.contains(folders[i]);
                }
                found[8] = music ? "1" : "0";
                ContentValues row = new ContentValues();
                for (int i = 0; i < SCANNED.length; i++) {
                    if (cursor.isNull(i + 2) && found[i] != null) {
                        row.put(SCANNED[i], found[i]);
                    }
                }
                names(row);
                if (row.size() > 0) {
                    db.update("audio", row, "_id = ?", new String[]{cursor.getString(0)});
                }
            }
        }
    }
}
