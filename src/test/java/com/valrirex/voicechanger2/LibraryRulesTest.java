/*
 * Robolectric tests that seed audio rows with AudioPickerTest's song helper, load the MediaLibrary
 * singleton and check four things: its folder, year and genre groups, its search, its artist and
 * album lookups, and the MediaStore flags given to a newly inserted file. One test holds the first
 * scan back to see how the folders screen fills in once the scan has run. Each test first runs
 * AudioPickerTest's freshDevice and only then takes the singleton, so all of a test's steps use
 * that one instance.
 */
package com.valrirex.voicechanger2;

import static com.valrirex.voicechanger2.AudioPickerTest.rows;
import static com.valrirex.voicechanger2.AudioPickerTest.song;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.provider.MediaStore;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.FoldersActivity;
import com.valrirex.voicechanger2.UI.model.CountedLabel;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.provider.Counter;
import com.valrirex.voicechanger2.provider.Genre;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The music library's rules: how it groups songs, what a search finds, how the screens look songs up. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    /**
     * The singleton taken after the device reset. Each test seeds songs first and reloads it
     * afterwards.
     */
    private MediaLibrary library;

    @Before
    public void freshDevice() {
        AudioPickerTest.freshDevice();
        library = MediaLibrary.getInstance();
    }

    /**
     * Keeps list order, so the assertions check the order of songs as well as which songs are
     * present. An empty list gives an empty result.
     */
    private static List<String> titles(List<StudioTrack> songs) {
        List<String> titles = new ArrayList<>();
        for (StudioTrack song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void groupsSongsByFolderYearAndGenreAndARescanKeepsTheCounts() throws Exception {
        song("Music/a.mp3", "A", "Ann", "One", "Rock", "2001");
        song("Music/b.mp3", "B", "Ben", "Two", "Jazz", "2001");
        song("Music/Live/c.mp3", "C", "Cleo", "Three", "Rock", "2002");
        // The library is loaded twice, asynchronously and then synchronously. The counts below
        // must still be 2 and 1 after the second pass, not doubled.
        library.reloadLibraryAsync();
        library.reloadLibrary();

        // A folder that holds another's path comes first.
        List<String> folders = new ArrayList<>();
        for (CountedLabel folder : library.getFolders()) {
            // Each label joins the folder name and its song count. For example, "Music 2" counts
            // a.mp3 and b.mp3, while c.mp3 counts only under Live.
            folders.add(folder.getDetail() + " " + folder.getClickCount());
        }
        assertEquals(List.of("Live 1", "Music 2"), folders);
        // Index 1 is taken to be Music, following the folder order asserted just above. Only A and
        // B are expected, so C in the Live subfolder is not included.
        assertEquals(List.of("A", "B"), titles(library.getSongsByFolder(library.getFolderNames().get(1))));

        // The map makes the check independent of group order. A year reported twice would keep
        // only its last count.
        Map<Integer, Integer> years = new TreeMap<>();
        for (Counter year : library.getYearGroups()) {
            // getCapacity holds the year and getCount the number of songs, as the expected map
            // shows: 2001 has A and B, 2002 has C.
            years.put(year.getCapacity(), year.getCount());
        }
        assertEquals(Map.of(2001, 2, 2002, 1), years);
        assertEquals(List.of("A", "B"), titles(library.getSongsByYear(2001)));

        Map<String, String> genres = new TreeMap<>();
        for (Genre genre : library.getGenres()) {
            // Each value is the count followed by the titles. For example, Rock gives "2 [A, C]"
            // because A and C share the genre although they sit in different folders.
            genres.put(genre.getName(), genre.getSongCount() + " " + titles(library.getSongsByGenre(genre.getId())));
        }
        assertEquals(Map.of("Jazz", "1 [B]", "Rock", "2 [A, C]"), genres);
    }

    @Test
    public void searchFindsATitleOrAnArtistInAnyCaseOnceAmongAllSongs() throws Exception {
        song("Music/a.mp3", "Rain", "Rainmakers", "One", "Pop", "2001");
        song("Ringtones/b.mp3", "Drizzle", "Rainy", "Two", "Pop", "2001");
        song("Music/c.mp3", "Sun", "Sol", "Three", "Pop", "2001");
        library.reloadLibraryAsync();

        // "RAIN" matches regardless of case. Drizzle matches through its artist Rainy, even though
        // it sits under Ringtones. Rain matches by title and by artist yet appears only once. Sun
        // by Sol matches nothing.
        library.filterSongs("RAIN");
        assertEquals(List.of("Drizzle", "Rain"), titles(library.getFilteredSongs()));
    }

    @Test
    public void artistAndAlbumTracksFindTheirSongsWhereAnAlbumIsNamedLikeAnArtist() throws Exception {
        song("Music/a.mp3", "By Solo", "Solo", "Duets", "Pop", "2001");
        song("Music/b.mp3", "On Solo", "Band", "Solo", "Pop", "2001");
        library.reloadLibraryAsync();

        // As ArtistTracksFragment (an artist's name) and AlbumTracksFragment (an album's) ask.
        assertEquals(List.of("By Solo"), titles(library.getSongsByArtist("Solo")));
        // The album lookup returns only On Solo. By Solo, whose artist is Solo, is not included
        // even though the names are equal.
        assertEquals(List.of("On Solo"), titles(library.getSongsByAlbum("Solo")));
    }

    @Test
    public void foldersOpenedDuringTheFirstScanListTheFoldersWhenItEnds() throws Exception {
        song("Music/a.mp3", "A", "Ann", "One", "Pop", "2001");
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask work is collected into the list instead of running, so the activity is set up
        // while the first scan is still pending.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        FoldersActivity screen = Robolectric.buildActivity(FoldersActivity.class).setup().get();
        // With the scan pending, the folder list has no rows.
        assertEquals(List.of(), rows(screen.getWindow().getDecorView(), R.id.recyclerView, R.id.folderName));

        // Running the queued work completes the scan, and the same screen, without being
        // recreated, now shows Music.
        scans.forEach(Runnable::run);
        assertEquals(List.of("Music"), rows(screen.getWindow().getDecorView(), R.id.recyclerView, R.id.folderName));
    }

    @Test
    public void aSavedFileIsFiledAsTheRingtoneItIsSavedAs() throws Exception {
        File saved = AudioPickerTest.mp3("Music/saved.mp3", "Saved", "Ann", "One", "Pop", "2001");
        // The ringtone effect-type flag is set before the insert, so the inserted row should be
        // flagged as a ringtone and not as an alarm.
        new AppPreferences(RuntimeEnvironment.getApplication()).putFlag(AppPreferences.effectTypeRingtoneKey, true);

        long id = MediaLibrary.insertAudioFileFirst(RuntimeEnvironment.getApplication(), saved.getPath());
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.IS_RINGTONE,
                        MediaStore.Audio.Media.IS_ALARM}, MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(id)}, null)) {
            row.moveToFirst();
            // The two flags are joined as "1 0": IS_RINGTONE set, IS_ALARM clear.
            assertEquals("1 0", row.getInt(0) + " " + row.getInt(1));
        }
    }
}
