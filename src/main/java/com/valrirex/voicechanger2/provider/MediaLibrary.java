/*
 * Loads the device's audio media store into in-memory lists of albums, genres, songs, artists,
 * year groups and folders, and offers static helpers that register a file with the media store or
 * look songs up by path, uri, artist or path prefix. A reload runs loadAlbums, loadGenres,
 * loadSongs, loadArtists and buildFolders in that order, because each step reads what an earlier
 * one filled. The state field, together with ResumeEvent and PauseEvent posted on the default
 * EventBus, marks the start and end of a load. The getters return the live lists, which later
 * reloads clear and refill in place. Access to the shared instance goes through init and then
 * getInstance.
 */
package com.valrirex.voicechanger2.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.valrirex.voicechanger2.UI.model.CountedLabel;
import com.valrirex.voicechanger2.UI.model.ListItem;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.event.PauseEvent;
import com.valrirex.voicechanger2.event.ResumeEvent;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.zallatix.mediaplayer.ZallatixMixer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A class to get media files using the Android media store content provider.
 */

public class MediaLibrary {

    /**
     * Load states held in state. reloadLibraryAsync skips when the state is READY or LOADING, and
     * reloadLibrary skips only when it is LOADING. ERROR is set only by reloadLibraryAsync, when a
     * load step throws.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_READY = 2;
    public static int STATE_ERROR = 3;
    /**
     * Shared instance. It is set by the first init call and stays null until then.
     */
    public static MediaLibrary instance;
    /**
     * Flag columns that the insertAudioFile methods write from preferences. loadSongs also reads
     * KEY_IS_MUSIC to split songs into musicSongs and otherSongs.
     */
    public static String KEY_IS_MUSIC = MediaStore.Audio.AudioColumns.IS_MUSIC;
    public static String KEY_IS_ALARM = MediaStore.Audio.AudioColumns.IS_ALARM;
    public static String KEY_IS_RINGTONE = MediaStore.Audio.AudioColumns.IS_RINGTONE;
    public static String KEY_IS_PODCAST = MediaStore.Audio.AudioColumns.IS_PODCAST;
    /**
     * Column names used in the projections, selections and sort orders below. Song lookups read
     * them back by name.
     */
    public static String COLUMN_ID = MediaStore.Audio.Media._ID;
    public static String COLUMN_TITLE = MediaStore.Audio.Media.TITLE;
    public static String COLUMN_ARTIST = MediaStore.Audio.Media.ARTIST;
    public static String COLUMN_DATA = MediaStore.Audio.Media.DATA;
    public static String COLUMN_DURATION = MediaStore.Audio.Media.DURATION;
    public static String COLUMN_DATE_ADDED = MediaStore.Audio.Media.DATE_ADDED;
    public static String COLUMN_SIZE = MediaStore.Audio.Media.SIZE;
    public static String COLUMN_DATE_MODIFIED = MediaStore.Audio.Media.DATE_MODIFIED;
    public static String COLUMN_MIME_TYPE = MediaStore.Audio.Media.MIME_TYPE;
    public static String COLUMN_YEAR = MediaStore.Audio.Media.YEAR;
    /**
     * Current load state. It is one of the STATE_ values above.
     */
    private int state = STATE_IDLE;
    private Context context;
    /**
     * Filled by loadAlbums. When the song query returns rows, loadSongs then drops every album
     * that no loaded song points to.
     */
    private List<ListItem> albums = new ArrayList<>();
    /**
     * Every song that passes the loadSongs filters. musicSongs and otherSongs split this same set
     * by IS_MUSIC, and filteredSongs holds the last filterSongs result.
     */
    private List<StudioTrack> songs = new ArrayList<>();
    private List<StudioTrack> filteredSongs = new ArrayList<>();
    private List<StudioTrack> musicSongs = new ArrayList<>();
    private List<StudioTrack> otherSongs = new ArrayList<>();
    /**
     * One entry per run of songs sharing a folder, built by buildFolders from a sorted copy of
     * songs.
     */
    private List<CountedLabel> folders = new ArrayList<>();
    /**
     * Artists that match at least one album label, built by loadArtists.
     */
    private List<NamedCount> artists = new ArrayList<>();
    /**
     * Genres whose counts are raised by loadSongs, one for each matching song.
     */
    private List<Genre> genres = new ArrayList<>();
    /**
     * One Counter per distinct song year. getCapacity holds the year and the counter holds the
     * number of songs from that year.
     */
    private List<Counter> yearGroups = new ArrayList<>();
    /**
     * Maps a media id to a genre id and is rebuilt by each loadGenres call. A song listed under
     * several genres keeps the genre whose member query ran last, because put overwrites the
     * earlier entry.
     */
    private HashMap<Long, Long> songGenres;

    public MediaLibrary(Context context) {
        // Only stores the context. No loading happens until reloadLibrary or reloadLibraryAsync is
        // called.
        this.context = context;
    }

    /**
     * Compare two year groups by their year.
     */
    private static int compareYearGroups(Counter h1, Counter h2) {
        // Orders year groups ascending by the year in getCapacity. For example, 1998 sorts before
        // 2005, and two groups of the same year compare as 0.
        if (h1.getCapacity() == h2.getCapacity()) {
            return 0;
        }
        return h1.getCapacity() > h2.getCapacity() ? 1 : -1;
    }

    /**
     * Compare two instances of {@link NamedCount} by name.
     */
    private static int compareArtists(NamedCount b1, NamedCount b2) {

        // Plain case-sensitive String order, so "Zed" sorts before "abba".
        return b1.getName().compareTo(b2.getName());
    }

    /**
     * Sort by songs folder.
     */
    private static int compareSongsByFolder(StudioTrack d1, StudioTrack d2) {

        // Either argument null gives 0. Otherwise each path is cut to its folder part. If one
        // folder contains the other as a substring, that song goes first. For
        // "/sdcard/Music/Rock/a.mp3" against "/sdcard/Music/b.mp3", the folder
        // "/sdcard/Music/Rock" contains "/sdcard/Music", so the result is -1 and the deeper folder
        // sorts ahead. Unrelated folders fall back to comparing the full urls, ignoring case.
        if (d1 != null && d2 != null) {

            // lastIndexOf needs a "/" in the url. loadSongs keeps only paths that contain one.
            String path1 = d1.getUrl().substring(0, d1.getUrl().lastIndexOf("/"));
            String path2 = d2.getUrl().substring(0, d2.getUrl().lastIndexOf("/"));

            if (path1.contains(path2)) {
                return -1;
            } else {
                if (path2.contains(path1)) {
                    return 1;
                } else {
                    return d1.getUrl().compareToIgnoreCase(d2.getUrl());
                }
            }
        }
        return 0;
    }

    /**
     * Loads the albums from the device context.
     */
    private void loadAlbums(ContentResolver contentResolver) {
        // Cleared first so a repeat load does not add albums twice.
        albums.clear();
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.AlbumColumns.ALBUM_ART,
                MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS};
        // No selection, so every album row in the external volume is read.
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);

        // An empty cursor fails moveToFirst, and albums then stays empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                int count = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // Each album starts with a count of 0. loadSongs raises the count once for each
                // song whose album id matches.
                ListItem listItem = new ListItem(id, name, path, artist, 0);
                albums.add(listItem);
            } while (cursor.moveToNext());
        }
        // Closed on both the empty path and the filled path.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Loads the artists from the device context. Only artists that match a loaded
     * {@link ListItem} are kept.
     */
    private void loadArtists(ContentResolver contentResolver) {
        // Runs after loadSongs, so it compares names against albums that have already been pruned
        // to those that own at least one loaded song.
        artists.clear();

        String[] projection = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
        };
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Artists.ARTIST + " ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                int count = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
                // An artist row is kept only if some album's getLabel equals its name exactly
                // (case-sensitive). The art path is the last matching album's non-empty path, or
                // "" when none has one.
                boolean checkIsArt = false;
                String path = "";
                for (ListItem a : albums) {

                    if (a.getLabel() != null && a.getLabel().equals(name)) {
                        if (!TextUtils.isEmpty(a.getPath())) {
                            path = a.getPath();
                        }
                        checkIsArt = true;
                    }
                }
                if (checkIsArt) {
                    NamedCount b = new NamedCount(name, count, path);
                    // The count comes from the provider's NUMBER_OF_TRACKS, not from the songs
                    // loaded here.
                    artists.add(b);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Loads the genres from the device context.
     */
    private void loadGenres(ContentResolver contentResolver) {
        // genres is cleared and songGenres is replaced, so both hold only this load's data.
        genres.clear();

        // Build songGenres first
        songGenres = new HashMap<>();

        String[] projection = new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        Cursor genresCursor = contentResolver.query(uri,
                projection,
                null,
                null,
                null);
        // Columns are read by position: 0 is _ID and 1 is NAME, matching the projection order.
        if (genresCursor != null) {
            // For an empty cursor isAfterLast is true right away, so the loop adds nothing.
            genresCursor.moveToFirst();
            while (!genresCursor.isAfterLast()) {
                Genre g = new Genre(genresCursor.getLong(0), genresCursor.getString(1));
                genres.add(g);

                genresCursor.moveToNext();
            }
            genresCursor.close();
        }
        // One member query per genre, so N genres cost N+1 provider queries in total.
        for (Genre g : genres) {

            uri = MediaStore.Audio.Genres.Members.getContentUri("external", g.getId());
            Cursor membersCursor = contentResolver.query(uri,
                    new String[]{MediaStore.MediaColumns._ID},
                    null,
                    null,
                    null);
            if (membersCursor != null) {

                membersCursor.moveToFirst();
                while (!membersCursor.isAfterLast()) {
                    // Maps the member's media id to this genre. A later genre containing the same
                    // song replaces the entry.
                    songGenres.put(membersCursor.getLong(membersCursor.getColumnIndex(MediaStore.MediaColumns._ID)), g.getId());
                    membersCursor.moveToNext();
                }
                membersCursor.close();
            }
        }
    }

    /**
     * Loads the songs from the device context.
     */
    private void loadSongs(ContentResolver contentResolver, String mediaVolumeName, Uri memberUri) {

        // Keeps only rows longer than 1000 ms, so clips of one second or less never enter any
        // list.
        String selection = MediaStore.Audio.Media.DURATION + ">1000";
        Cursor songCursor = contentResolver.query(memberUri,
                new String[]{
                        COLUMN_ID,
                        COLUMN_TITLE,
                        COLUMN_YEAR,
                        MediaStore.Audio.AudioColumns.ALBUM,
                        MediaStore.Audio.AudioColumns.ALBUM_ID,
                        MediaStore.Audio.AudioColumns.ARTIST,
                        COLUMN_DATA,
                        COLUMN_DATE_ADDED,
                        COLUMN_DURATION,
                        KEY_IS_MUSIC,
                },
                selection,
                null,
                COLUMN_TITLE + " ASC");

        // The lists are cleared after the query returns. A query that throws leaves the previous
        // contents in place.
        songs.clear();
        musicSongs.clear();
        otherSongs.clear();
        yearGroups.clear();

        // A null or empty cursor leaves all four lists empty and skips album pruning.
        if (songCursor != null && songCursor.moveToFirst()) {
            do {
                String path = songCursor.getString(songCursor.getColumnIndex(COLUMN_DATA));
                // The "/" check keeps the folder substring calls in compareSongsByFolder and
                // getSongsByFolder in range. Formats the app can't read are left out.
                if (path != null && path.contains("/") && path.length() >= 2 && !isUnsupportedFormat(path)) {

                    // Every lookup method below matches on these fields.
                    StudioTrack song = new StudioTrack(songCursor.getInt(songCursor.getColumnIndex(COLUMN_ID)), path);
                    // The album id links the song to a loaded album, both below and in
                    // getAlbumName.
                    song.setAlbumId(songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                    song.setDateAdded(songCursor.getLong(songCursor.getColumnIndex(COLUMN_DATE_ADDED)));
                    song.setDuration(songCursor.getInt(songCursor.getColumnIndex(COLUMN_DURATION)));
                    // IS_MUSIC equal to 1 sends the song to musicSongs, and any other value sends
                    // it to otherSongs.
                    song.setMusic(songCursor.getInt(songCursor.getColumnIndex(KEY_IS_MUSIC)) == 1);
                    song.setTitle(songCursor.getString(songCursor.getColumnIndex(COLUMN_TITLE)));
                    song.setAlbum(songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
                    song.setYear(songCursor.getInt(songCursor.getColumnIndex(COLUMN_YEAR)));
                    song.setArtist(songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));

                    // When songGenres holds the song's id, the song takes that genre id and the
                    // first genre with the same id gets its count raised.
                    if (songGenres.containsKey(song.getId())) {
                        song.setGenreId(songGenres.get(song.getId()));
                        for (Genre genre : genres) {
                            if (genre.getId() == song.getGenreId()) {
                                genre.incrementCount();
                                break;
                            }
                        }
                    }

                    // Linear search for this year's group. For example, three songs from 2001 and
                    // one from 1998 give two groups, with counts 3 and 1.
                    boolean found = false;
                    for (Counter yearGroup : yearGroups) {
                        if (yearGroup.getCapacity() == song.getYear()) {
                            yearGroup.increment();
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Counter counter = new Counter(song.getYear());
                        counter.increment();
                        yearGroups.add(counter);
                    }
                    // No break, so every album with a matching id is updated. The song's path is
                    // set to that album's art path, the album's count is raised, and the album is
                    // marked selected so it survives pruning.
                    for (ListItem a : albums) {
                        if (song.getAlbumId() == a.getId()) {

                            Log.d("libraryscan", a.getPath() + a.getName() + ": " + song.getTitle() + "increase");
                            song.setPath(a.getPath());
                            a.incrementCount();
                            a.setSelected(true);
                        }
                    }

                    // Each kept song goes into songs and into exactly one of musicSongs or
                    // otherSongs.
                    songs.add(song);
                    if (song.isMusic()) {
                        musicSongs.add(song);
                    } else {
                        otherSongs.add(song);
                    }
                }
            } while (songCursor.moveToNext());
            // Drops albums that no song marked selected. This runs only when the song cursor had
            // rows.
            if (albums != null && albums.size() > 0) {

                for (Iterator<ListItem> iterator = albums.iterator(); iterator.hasNext(); ) {
                    ListItem a = iterator.next();
                    if (!a.isSelected()) {
                        // Remove the current element from the iterator and the list.
                        iterator.remove();
                    }

                }
            }
        }
        // Closed whether or not any rows were read.
        if (songCursor != null) {
            songCursor.close();
        }
    }

    /**
     * Sort a list of {@link StudioTrack}
     *
     * @param songs A list of {@link StudioTrack} to be sorted.
     */
    private void sortSongs(List<StudioTrack> songs) {
        // Fast fail.
        if (songs == null || songs.size() == 0) {
            // A null or empty list is left unchanged.
            return;
        }
        if (songs.size() == 0) {
            return;
        }

        // Copies to an array, sorts the whole range with compareSongsByFolder, then refills the
        // same list instance, so the caller's reference sees the new order.
        StudioTrack[] temp = new StudioTrack[songs.size()];
        songs.toArray(temp);
        ArraySorter.sort(temp, 0, songs.size(), (d1, d2) -> {

            return MediaLibrary.compareSongsByFolder(d1, d2);

        });
        // Set the song list back to the sorted list
        songs.clear();
        Collections.addAll(songs, temp);
    }

    /**
     * Registers an edited file in the external audio table, or refreshes its row, and returns the
     * row id. It returns -1 when storage is unavailable, the file is missing, its duration can't
     * be read, no row can be found afterwards, or any exception is thrown.
     */
    public static long insertAudioFileFirst(Context context, String path) {
        if (AppUtils.isStorageUnavailable()) {
            return -1;
        }
        try {

            File file = new File(path);
            if (!file.exists()) {
                return -1;
            }
            long duration = readDuration(path);
            // readDuration returns 0 on failure, so an unreadable file stops here before anything
            // is written.
            if (duration <= 0) {
                return -1;
            }
            String c = ZallatixMixer.getFileName(file.getName());

            // DATE_ADDED and DATE_MODIFIED are stored in seconds, not milliseconds.
            long times = System.currentTimeMillis() / 1000;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.AudioColumns.DURATION, duration);
            values.put(MediaStore.Audio.Media.TITLE, c);
            values.put(MediaStore.Audio.Media.DATE_ADDED, times);
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, times);
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.DATA, path);
            // Tags the row with the edited-file artist name, so songsByArtistName with that name
            // finds it later.
            values.put(COLUMN_ARTIST, StorageConstants.editedAppName);


            AppPreferences preferences = new AppPreferences(context);
            // The flags come from the effect-type preferences. Music defaults to true and
            // ringtone, alarm and podcast default to false.
            boolean isMusic = preferences.getFlag(AppPreferences.effectTypeMusicKey, true);
            boolean isRingtone = preferences.getFlag(AppPreferences.effectTypeRingtoneKey, false);
            boolean isAlarm = preferences.getFlag(AppPreferences.effectTypeAlarmKey, false);
            boolean isPodcast = preferences.getFlag(AppPreferences.effectTypePodcastKey, false);
            values.put(KEY_IS_MUSIC, isMusic);
            values.put(KEY_IS_ALARM, isAlarm);
            values.put(KEY_IS_RINGTONE, isRingtone);
            values.put( KEY_IS_PODCAST, isPodcast);


            ContentResolver resolver = context.getContentResolver();
            String where = MediaStore.Audio.Media.DATA + " = ?";
            String[] whereVal = new String[]{path};
            // Looks for an existing row with this exact path. With none it inserts, and otherwise
            // it updates, so a path doesn't get a second row.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);
            if (cursor == null || cursor.getCount() <= 0) {
                Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                // Broadcasts a scan request for the newly inserted uri. The update branch sends no
                // broadcast.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

            } else {

                resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, where, whereVal);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Queries again so that the id is read the same way on the insert path and the update
            // path.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);

            if (cursor != null && cursor.moveToFirst()) {


                // The first matching row's _ID is returned.
                long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
                cursor.close();
                return id;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Works like insertAudioFileFirst, but the row is tagged with the recording artist name and
     * the flags come from the record-type preferences.
     */
    public static long insertAudioFileSecond(Context context, String path) {
        if (AppUtils.isStorageUnavailable()) {
            return -1;
        }
        try {

            File file = new File(path);
            if (!file.exists()) {
                return -1;
            }
            long duration = readDuration(path);
            if (duration <= 0) {
                return -1;
            }
            String c = ZallatixMixer.getFileName(file.getName());

            long times = System.currentTimeMillis() / 1000;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.AudioColumns.DURATION, duration);
            values.put(MediaStore.Audio.Media.TITLE, c);
            values.put(MediaStore.Audio.Media.DATE_ADDED, times);
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, times);
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.DATA, path);
            // This artist value is what songsByArtistName matches for recordings.
            values.put(COLUMN_ARTIST, StorageConstants.recordAppName);


            AppPreferences preferences = new AppPreferences(context);
            // The record-type preferences use the same defaults: music true, the others false.
            boolean isMusic = preferences.getFlag(AppPreferences.recordTypeMusicKey, true);
            boolean isRingtone = preferences.getFlag(AppPreferences.recordTypeRingtoneKey, false);
            boolean isAlarm = preferences.getFlag(AppPreferences.recordTypeAlarmKey, false);
            boolean isPodcast = preferences.getFlag(AppPreferences.recordTypePodcastKey, false);
            values.put(KEY_IS_MUSIC, isMusic);
            values.put(KEY_IS_ALARM, isAlarm);
            values.put(KEY_IS_RINGTONE, isRingtone);
            values.put( KEY_IS_PODCAST, isPodcast);


            ContentResolver resolver = context.getContentResolver();
            String where = MediaStore.Audio.Media.DATA + " = ?";
            String[] whereVal = new String[]{path};
            // Inserts when no row has this path, and otherwise updates, as in
            // insertAudioFileFirst.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);
            if (cursor == null || cursor.getCount() <= 0) {
                Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

            } else {

                resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, where, whereVal);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Queries again to return the id, or -1 when no row is found.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);

            if (cursor != null && cursor.moveToFirst()) {


                long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
                cursor.close();
                return id;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Works like insertAudioFileFirst, with the same effect-type preference flags, but the row is
     * tagged with the noise artist name.
     */
    public static long insertAudioFileThird(Context context, String path) {
        if (AppUtils.isStorageUnavailable()) {
            return -1;
        }
        try {

            File file = new File(path);
            if (!file.exists()) {
                return -1;
            }
            long duration = readDuration(path);
            if (duration <= 0) {
                return -1;
            }
            String c = ZallatixMixer.getFileName(file.getName());

            long times = System.currentTimeMillis() / 1000;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.AudioColumns.DURATION, duration);
            values.put(MediaStore.Audio.Media.TITLE, c);
            values.put(MediaStore.Audio.Media.DATE_ADDED, times);
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, times);
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.DATA, path);
            // This artist value is what songsByArtistName matches for these files.
            values.put(COLUMN_ARTIST, StorageConstants.noiseAppName);


            AppPreferences preferences = new AppPreferences(context);
            // The flags are read from the effect-type keys, as in insertAudioFileFirst.
            boolean isMusic = preferences.getFlag(AppPreferences.effectTypeMusicKey, true);
            boolean isRingtone = preferences.getFlag(AppPreferences.effectTypeRingtoneKey, false);
            boolean isAlarm = preferences.getFlag(AppPreferences.effectTypeAlarmKey, false);
            boolean isPodcast = preferences.getFlag(AppPreferences.effectTypePodcastKey, false);
            values.put(KEY_IS_MUSIC, isMusic);
            values.put(KEY_IS_ALARM, isAlarm);
            values.put(KEY_IS_RINGTONE, isRingtone);
            values.put( KEY_IS_PODCAST, isPodcast);


            ContentResolver resolver = context.getContentResolver();
            String where = MediaStore.Audio.Media.DATA + " = ?";
            String[] whereVal = new String[]{path};
            // Inserts when no row has this path, and otherwise updates.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);
            if (cursor == null || cursor.getCount() <= 0) {
                Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

            } else {

                resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, where, whereVal);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Queries again to return the row id, or -1 when no row is found.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, whereVal, null);

            if (cursor != null && cursor.moveToFirst()) {


                long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
                cursor.close();
                return id;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static void init(Context context) {
        // Only the first call creates the instance. Later calls keep the context from that first
        // call.
        if (instance == null) {
            instance = new MediaLibrary(context);
        }

    }

    /**
     * Get a singleton instance of the application's library.
     *
     * @return A singleton instance of {@link MediaLibrary}
     */
    public synchronized static MediaLibrary getInstance() {

        // Returns null until init has run.
        return instance;
    }

    /**
     * Whether a file name or path ends in a format the app can't read. Suffix match ignores case,
     * so a name ending in ".FLAC" is unsupported too. The library scan and the Files tab use it.
     */
    public static boolean isUnsupportedFormat(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".flac") || lower.endsWith(".ogg") || lower.endsWith(".opus") || lower.endsWith(".amr");
    }

    public static long readDuration(String filePath) {
        // Returns the duration in milliseconds from the file's metadata.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // A missing duration key makes Long.valueOf throw on null, which lands in the catch
            // and returns 0, just like an unreadable file.
            return Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            return 0;
        } finally {
            try {
                // The retriever is released on every path. A failure while releasing is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Find a song id by absolute path.
     *
     * @param context Context used to query the media provider.
     * @param path    The absolute path the to the media file to find
     * @return The unique id of the file. *
     */
    public static int findSongId(Context context, String path) {

        // Queries the provider, not the loaded lists.
        ContentResolver contentResolver = context.getContentResolver();

        // The result stays 0 when the cursor is null or no row matches the path.
        int id = 0;

        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID},
                COLUMN_DATA + "=?",
                new String[]{
                        path},
                COLUMN_TITLE + " ASC");
        if (cursor != null) {
            // Loops over all matches, so when several rows share the path, the id of the last one
            // in title order is returned.
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            }
            cursor.close();
        }
        return id;
    }

    public static StudioTrack findSongByPath(Context context, String path) {

        // Queries the provider by exact path. It returns null when no row matches.
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Audio.Media.DATA + " = ?";

        String[] selectionArgs = new String[]{
                path};

        Cursor cursor = contentResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
        StudioTrack song;
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            int duration = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION));
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            // Only the id, duration and title are set. Album, artist, year and genre are left at
            // the defaults of StudioTrack.
            song = new StudioTrack(id, path);

            song.setDuration(duration);
            song.setTitle(title);
            cursor.close();

            return song;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Get Metadata from the given {@link Uri} and map it to a {@link StudioTrack}.
     *
     * @param context A {@link Context} used for content resolution.
     * @param uri     A Uri pointing to an audio file with valid metadata.
     * @return A {@link StudioTrack} representing the file.
     */
    public static StudioTrack songFromUri(Context context, Uri uri) {

        // The result stays null when the uri yields no row or any exception is thrown.
        StudioTrack song = null;
        // Can be used to filter what columns of metadata should be retrieved.
        String[] retrieveFilter = new String[]{
                COLUMN_ID,
                COLUMN_TITLE,
                COLUMN_DATA,
                COLUMN_DURATION,
        };
        try {
            ContentResolver contentResolver = context.getContentResolver();

            // Get all the information from the Unique Id. This should return a single song.
            try (Cursor cursor = contentResolver.query(uri, retrieveFilter, null, null, null)) {
                // Check that data was received.
                if (cursor != null && cursor.moveToFirst()) {
                    // Set the values of the found song.
                    long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
                    // The duration is read as an int and widened to long for the constructor.
                    long duration = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION));
                    String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                    String path = cursor.getString(cursor.getColumnIndex(COLUMN_DATA));
                    song = new StudioTrack(
                            id, // unique Id.
                            title, // Title.
                            path, // Full path to the file.
                            duration); // Length of the file.
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return song;
    }

    /**
     * Return a list of {@link StudioTrack} that belong to the given artist name.
     *
     * @param context      A {@link Context} used to look up the files in.
     * @param artistName   The name of the artist to look up song files for.
     * @return A list of songs that correspond to the given artist name.
     */
    public static ArrayList<StudioTrack> songsByArtistName(Context context, String artistName) {
        // Queries the provider directly, matching the artist exactly, with the newest rows first.
        // An exception is printed and the songs collected so far are returned.
        ArrayList<StudioTrack> songs = new ArrayList<StudioTrack>();

        ContentResolver contentResolver = context.getContentResolver();
        try {
            String[] neededColumns = new String[]{
                    COLUMN_ID,
                    COLUMN_TITLE,
                    COLUMN_DATA,
                    COLUMN_DATE_ADDED,
                    COLUMN_SIZE,
                    COLUMN_DURATION,
            };
            String selection = COLUMN_ARTIST + " = ?";
            String where;
            String whereVal[];
            where = selection;
            whereVal = new String[]{artistName};
            // Query the media store.
            Cursor cursor = contentResolver.query(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    neededColumns,
                    where,
                    whereVal,
                    COLUMN_DATE_ADDED + " DESC");


            if (cursor != null) {
                StudioTrack song;
                while (cursor.moveToNext()) {

                    // Values are read by position, in the order of neededColumns.
                    long unique = cursor.getLong(0);
                    String songTitle = cursor.getString(1);
                    String songPath = cursor.getString(2);
                    long created = cursor.getLong(3);
                    long size = cursor.getLong(4);
                    int songLength = cursor.getInt(5);

                    // Rows with an empty path are skipped.
                    if (!TextUtils.isEmpty(songPath)) {
                        song = new StudioTrack(unique, songPath);
                        song.setTitle(songTitle);

                        song.setDateAdded(created);

                        song.setDuration(songLength);

                        songs.add(song);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return songs;
    }


    public static ArrayList<StudioTrack> songsByPathPrefix(Context context, String relativePath) {
        // Returns the provider rows whose path starts with relativePath, newest first. An
        // exception yields the songs collected so far.
        ArrayList<StudioTrack> songs = new ArrayList<StudioTrack>();

        ContentResolver contentResolver = context.getContentResolver();
        try {
            String[] neededColumns = new String[]{
                    COLUMN_ID,
                    COLUMN_TITLE,
                    COLUMN_DATA,
                    COLUMN_DATE_ADDED,
                    COLUMN_SIZE,
                    COLUMN_DURATION,
            };
            String selection = COLUMN_DATA + " LIKE ?";
            String where = selection;
            // The "%" suffix makes this a prefix match. For example, "/sdcard/Rec" matches both
            // "/sdcard/Recordings/a.mp3" and "/sdcard/Records/b.mp3". A "%" or "_" inside
            // relativePath also acts as a LIKE wildcard.
            String[] whereVal = new String[]{relativePath + "%"};

            // Query the media store.
            Cursor cursor = contentResolver.query(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    neededColumns,
                    where,
                    whereVal,
                    COLUMN_DATE_ADDED + " DESC");


            if (cursor != null) {
                StudioTrack song;
                while (cursor.moveToNext()) {

                    // Values are read by position, in the order of neededColumns.
                    long unique = cursor.getLong(0);
                    String songTitle = cursor.getString(1);
                    String songPath = cursor.getString(2);
                    long created = cursor.getLong(3);
                    int songLength = cursor.getInt(5);

                    // Rows with an empty path are skipped.
                    if (!TextUtils.isEmpty(songPath)) {
                        song = new StudioTrack(unique, songPath);
                        song.setTitle(songTitle);

                        song.setDateAdded(created);

                        song.setDuration(songLength);

                        songs.add(song);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return songs;
    }

    public List<Counter> getYearGroups() {
        // Returns the live list. It is sorted by year only after reloadLibraryAsync, not after
        // reloadLibrary.
        return yearGroups;
    }

    public void reloadLibraryAsync() {
        // Returns without reloading while a load runs or after a load has finished, so only the
        // IDLE or ERROR state lets a reload start. All the work below runs on the calling thread.
        if (state == STATE_READY || state == STATE_LOADING)
            return;

        state = STATE_LOADING;
        // ResumeEvent marks the start of a load, and the PauseEvent posted below marks its end,
        // whether the load succeeded or failed.
        EventBus.getDefault().post(ResumeEvent.instance);

        String mediaVolumeName = MediaStore.VOLUME_EXTERNAL;

        if (mediaVolumeName == "both") {
            return;
        }


        // Picks the media table that matches the volume name. With VOLUME_EXTERNAL this is the
        // external table.
        final Uri mediaContentUri = mediaVolumeName == MediaStore.VOLUME_INTERNAL
                ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final Uri playlistContentUri = mediaVolumeName == MediaStore.VOLUME_INTERNAL
                ? MediaStore.Audio.Playlists.INTERNAL_CONTENT_URI
                : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = context.
                getContentResolver();
        try {
            // The order matters: loadSongs needs songGenres and albums, loadArtists matches
            // against the pruned albums, and buildFolders groups the finished songs.
            loadAlbums(contentResolver);

            loadGenres(contentResolver);
            loadSongs(contentResolver, mediaVolumeName, mediaContentUri);
            loadArtists(contentResolver);
            buildFolders();
            // Sorts year groups ascending by year and artists by name after everything is loaded.
            Collections.sort(yearGroups, (h1, h2) -> {

                return MediaLibrary.compareYearGroups(h1, h2);

            });
            Collections.sort(artists, (b1, b2) -> MediaLibrary.compareArtists(b1, b2));

        } catch (SecurityException e) {
            // Any failure sets ERROR and still posts PauseEvent. Lists cleared by a step that
            // threw may be left partly filled.
            e.printStackTrace();
            state = STATE_ERROR;
            EventBus.getDefault().post(PauseEvent.instance);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_ERROR;
            EventBus.getDefault().post(PauseEvent.instance);
            return;
        }
        // READY makes later reloadLibraryAsync calls return immediately.
        state = STATE_READY;
        EventBus.getDefault().post(PauseEvent.instance);

    }

    public void reloadLibrary() {

        // Skips only while a load runs, so unlike reloadLibraryAsync it reloads even when the
        // state is READY.
        if (state == STATE_LOADING)
            return;

        state = STATE_LOADING;

        EventBus.getDefault().post(ResumeEvent.instance);
        try {
            // Pauses the calling thread about 10 ms after posting ResumeEvent. An interrupt is
            // ignored.
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }

        String mediaVolumeName = MediaStore.VOLUME_EXTERNAL;

        if (mediaVolumeName == "both") {
            return;
        }


        final Uri mediaContentUri = mediaVolumeName == MediaStore.VOLUME_INTERNAL
                ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final Uri playlistContentUri = mediaVolumeName == MediaStore.VOLUME_INTERNAL
                ? MediaStore.Audio.Playlists.INTERNAL_CONTENT_URI
                : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = context.
                getContentResolver();
        // Uses the same load order as reloadLibraryAsync, but without sorting yearGroups or
        // artists afterwards.
        try {
            loadAlbums(contentResolver);

            loadGenres(contentResolver);
            loadSongs(contentResolver, mediaVolumeName, mediaContentUri);
            loadArtists(contentResolver);
            buildFolders();
        } catch (Exception e) {
        }


        // The state becomes READY and PauseEvent is posted even when a step threw, because the
        // catch above is empty.
        state = STATE_READY;
        EventBus.getDefault().post(PauseEvent.instance);
    }

    public void buildFolders() {
        // Sorts a copy, so songs keeps its title order.
        List<StudioTrack> ascendingOrderSongs = new ArrayList<>();
        ascendingOrderSongs.addAll(songs);
        sortSongs(ascendingOrderSongs);

        // A new folder entry starts whenever a song's folder differs from the previous song's
        // folder (ignoring case), and otherwise the current entry's count is raised.
        folders.clear();
        String previousPath = "";
        int currentIndex = -1;
        for (int i = 0; i < ascendingOrderSongs.size(); i++) {
            StudioTrack song = ascendingOrderSongs.get(i);


            File file = new File(song.getUrl());

            String songPath = file.getPath();
            if (songPath != null) {

                // Takes the text between the first character and the slash before the file name.
                // For "/sdcard/Music/a.mp3" the name starts at index 14, so substring(1, 13) gives
                // "sdcard/Music", the same form getSongsByFolder compares against.
                String folder = songPath.substring(1, songPath.lastIndexOf(file.getName()) - 1);

                if (folder != null) {
                    if (!previousPath.equalsIgnoreCase(folder)) {
                        // For "sdcard/Music" the last slash is at index 6, so the detail becomes
                        // "Music" and the label keeps the whole "sdcard/Music".
                        int index = folder.lastIndexOf("/") + 1;
                        if (index < 0) {
                            index = 0;
                        }
                        CountedLabel album = new CountedLabel();
                        album.setDetail(folder.substring(index));
                        album.setLabel(folder);
                        // The click count serves as the number of songs in the folder, starting at
                        // 1 for the first one.
                        album.incrementClickCount();
                        folders.add(album);
                        currentIndex++;
                        previousPath = folder;
                    } else {
                        // currentIndex always points at the entry added last, which is the folder
                        // of the previous song.
                        folders.get(currentIndex).incrementClickCount();
                    }
                }
            }
        }
    }

    /**
     * Match all available songs with a search term.
     */
    public void filterSongs(String term) {
        // A null or empty term returns early without clearing, so the previous filteredSongs
        // result stays in place.
        if (TextUtils.isEmpty(term)) {
            return;
        }
        filteredSongs.clear();
        StudioTrack nextSong;
        // A song matches when its title, or else its non-null artist, contains the term, ignoring
        // case. For example, "bea" matches the title "Beat It".
        for (int i = 0; i < songs.size(); i++) {
            nextSong = songs.get(i);
            if (nextSong.getTitle().toLowerCase().contains(term.toLowerCase())) {
                filteredSongs.add(nextSong);
            } else if (nextSong.getArtist() != null && nextSong.getArtist().toLowerCase().contains(term.toLowerCase())) {
                filteredSongs.add(nextSong);
            }
        }
    }

    /**
     * Return the name of an album that a song belongs to.
     **/
    public String getAlbumName(StudioTrack song) {
        // Returns the name of the first album whose id equals the song's album id, or null when
        // the song is null, no albums are loaded, or nothing matches.
        if (song != null && albums != null && albums.size() != 0) {
            ListItem nextAlbum;
            for (int i = 0; i < albums.size(); i++) {
                nextAlbum = albums.get(i);
                // Matches on getAlbumId, which loadSongs fills from ALBUM_ID.
                if (nextAlbum.getId() == song.getAlbumId()) {
                    return nextAlbum.getName();
                }
            }
        }
        return null;
    }

    /**
     * @return The {@link List} of loaded album albums.
     */
    public List<ListItem> getAlbums() {
        // Returns the live list, pruned by the last loadSongs run.
        return albums;
    }

    /**
     * @return A list of the currently loaded non Music songs.
     */
    public List<StudioTrack> getOtherSongs() {
        // Songs whose IS_MUSIC value was not 1.
        return otherSongs;
    }

    /**
     * @return A list of the currently loaded Music songs.
     */
    public List<StudioTrack> getMusicSongs() {
        // Songs whose IS_MUSIC value was 1.
        return musicSongs;
    }

    /**
     * @return The {@link List} of artist names.
     */
    public List<NamedCount> getArtists() {
        // Returns the live list, sorted by name only after reloadLibraryAsync.
        return artists;
    }

    /**
     * @return The {@link List} of audio folders.
     */
    public List<String> getFolderNames() {
        // Builds a new list on each call, holding the labels in folder order, for example
        // "sdcard/Music".
        List<String> folderNames = new ArrayList<>();
        for (CountedLabel folder : folders) {
            folderNames.add(folder.getLabel());

        }
        return folderNames;
    }


    /**
     * @return The {@link List} of audio folders.
     */
    public List<CountedLabel> getFolders() {
        // Returns the live list. Each entry's click count is its number of songs.
        return folders;
    }

    /**
     * @return The {@link List} of audio genres.
     */
    public List<Genre> getGenres() {
        // Genre counts reflect the songs matched during the last load.
        return genres;
    }

    /**
     * @return A {@link List} of the currently filtered songs.
     */
    public List<StudioTrack> getFilteredSongs() {
        // Returns the live list that filterSongs fills.
        return filteredSongs;
    }

    /**
     * Get a list of the songs that match the given album name.
     *
     * @param albumName The name of the album to match.
     * @return A list of the {@link StudioTrack} objects that match.
     */
    public ArrayList<StudioTrack> getSongsByAlbum(String albumName) {
        // Matches the ALBUM value exactly and case-sensitively. Songs with no album never match.
        ArrayList<StudioTrack> newSongList = new ArrayList<>();
        StudioTrack song;
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);
            if (song.getAlbum() != null && song.getAlbum().equals(albumName)) {

                newSongList.add(song);
            }
        }
        return newSongList;
    }

    /**
     * Get a list of the songs that match the given artist name.
     *
     * @param artistName The name of the artist to match.
     * @return A list of the {@link StudioTrack} objects that match.
     */
    public ArrayList<StudioTrack> getSongsByArtist(String artistName) {
        ArrayList<StudioTrack> newSongList = new ArrayList<>();
        // A null or empty name gives an empty list.
        if (TextUtils.isEmpty(artistName)) {
            return newSongList;
        }
        StudioTrack song;
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);
            // Ignores case. equalsIgnoreCase returns false for null, so songs without an artist
            // are skipped.
            if (artistName.equalsIgnoreCase(song.getArtist())) {
                newSongList.add(song);
            }
        }
        return newSongList;
    }

    /**
     * Get a list of the songs that lie in the given folder.
     *
     * @param folderPath The path to a folder, without the leading slash.
     * @return A list of the {@link StudioTrack} objects that match.
     */
    public ArrayList<StudioTrack> getSongsByFolder(String folderPath) {
        // Matches only songs that sit directly in the folder, not in its subfolders.
        ArrayList<StudioTrack> newSongList = new ArrayList<>();
        StudioTrack song;
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);

            String path = song.getUrl();
            // "/sdcard/Music/a.mp3" becomes "sdcard/Music", the same form as the folder labels
            // from buildFolders. The comparison is case-sensitive.
            path = path.substring(1, path.lastIndexOf("/"));
            if (path.equals(folderPath)) {
                newSongList.add(song);
            }
        }
        return newSongList;
    }

    /**
     * Get a list of the songs that match the given genre ID.
     *
     * @return A list of the {@link StudioTrack} objects that match.
     */
    public ArrayList<StudioTrack> getSongsByGenre(long genreId) {
        // Matches the genre id that loadSongs copied from songGenres.
        ArrayList<StudioTrack> newSongList = new ArrayList<StudioTrack>();
        StudioTrack song;
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);
            if (genreId == song.getGenreId()) {
                newSongList.add(song);
            }
        }
        return newSongList;
    }

    /**
     * Get a list of the songs that match the given year group ID.
     *
     * @return A list of the {@link StudioTrack} objects that match.
     */
    public ArrayList<StudioTrack> getSongsByYear(int yearGroupId) {
        // One pass over the loaded songs. For example, 2001 returns every song whose YEAR is 2001.
        ArrayList<StudioTrack> newSongList = new ArrayList<StudioTrack>();
        StudioTrack song;
        for (int i = 0; i < songs.size(); i++) {
            song = songs.get(i);
            // getYear holds the YEAR column, so the argument is a year, as held by a year
            // group's getCapacity.
            if (song.getYear() == yearGroupId) {
                newSongList.add(song);
            }
        }
        return newSongList;
    }

    /**
     * @return The current state of the media library.
     */
    public int getState() {
        // Returns one of the STATE_ values.
        return state;
    }

}
