/*
 * Robolectric tests that drive the audio picker on a simulated device whose audio files are made
 * by ffmpeg and, through song, also put in the MediaStore by Host. Each test first calls
 * freshDevice, then seeds files, then opens the picker either through MainActivity or directly.
 * After that, tab, search, more and moreScreen drive the screens, and rows and tap read and press
 * list rows. Every step ends with idle, so work posted to the main looper has run before anything
 * is asserted. The first test covers listing, searching, rescanning and picking with the
 * permission granted. The second covers a refused permission and the dialog that leads to the app
 * settings.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.ArtistsActivity;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.FoldersActivity;
import com.valrirex.voicechanger2.UI.activity.GenresActivity;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.YearsActivity;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import host.Host;

/** Open an audio: the picker from the main menu, its tabs and More screens, and picking a track. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AudioPickerTest {

    /** A fresh process: storage and MediaStore as the host leaves them, the library not loaded yet. */
    static void freshDevice() {
        // Host must be installed before MediaLibrary.init so the library starts from the storage
        // and MediaStore this test sets up.
        Host.install(RuntimeEnvironment.getApplication());
        // Clearing the static instance keeps a library loaded by an earlier test in the same JVM
        // from carrying over into this one.
        MediaLibrary.instance = null;
        MediaLibrary.init(RuntimeEnvironment.getApplication());
        // The library's reloads (AsyncTasks) run where they are started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A two-second MP3 under the storage root, tagged and in the MediaStore as the scanner leaves it. */
    static File song(String path, String title, String artist, String album, String genre, String year) throws Exception {
        // Unlike mp3, which only writes the file, this also registers it with the MediaStore, so
        // the library's lists can show it.
        File file = mp3(path, title, artist, album, genre, year);
        Host.addAudio(file);
        return file;
    }

    /**
     * Needs ffmpeg on the PATH; the lavfi sine source gives the two seconds of audio, -y
     * overwrites a file left from an earlier run, and the year goes into the date tag.
     */
    static File mp3(String path, String title, String artist, String album, String genre, String year) throws Exception {
        File file = new File(StorageConstants.externalStorageRoot, path);
        // Creates folders such as Music or Download under the storage root; the files and More
        // tabs list these folders.
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2",
                "-metadata", "title=" + title, "-metadata", "artist=" + artist, "-metadata", "album=" + album,
                "-metadata", "genre=" + genre, "-metadata", "date=" + year, file.getPath()).inheritIO().start();
        // A non-zero exit code fails the test here, before a missing or broken file could make a
        // later list assertion fail for another reason.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    static void idle() {
        // Runs every main-looper task due within the next second of Robolectric's clock, including
        // delayed posts, so loads and clicks settle before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The texts of one view of each shown row of a list (ad rows have none). */
    static List<String> rows(View screen, int list, int text) {
        // Idling first applies pending adapter updates and layout; without it the RecyclerView can
        // still show old rows or none.
        idle();
        RecyclerView rows = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missed; the tall
        // h1000dp screen lets these short lists fit.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(text);
            // Rows without the text view, such as ad rows, are skipped rather than added as
            // blanks.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the row of a list that shows the text. */
    static void tap(View screen, int list, int text, String shown) {
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(text);
            // Only the first row whose text matches exactly is clicked, so "Music" does not match
            // "Music/..." or any other partial match.
            if (view != null && view.getText().toString().equals(shown)) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // No matching row fails the test with the text that was looked for.
        throw new AssertionError(shown + " is not shown");
    }

    private static AudioPickerActivity openPicker() throws Exception {
        // setup() takes the activity through create, start and resume; the first row of the main
        // list is the one that opens the picker.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((RecyclerView) main.findViewById(R.id.rv_main_items)).getChildAt(0).performClick();
        // The picker is built from the intent MainActivity actually started, so it gets the same
        // extras it would get in the app.
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        awaitLibrary();
        return picker;
    }

    /** The picker loads the library on a thread of its own (MainActivity.StartupThread). */
    private static void awaitLibrary() throws InterruptedException {
        // Every live StartupThread is joined. The idle after it then delivers the results those
        // threads posted back to the main looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MainActivity.StartupThread) {
                thread.join();
            }
        }
        idle();
    }

    /** Taps a tab and returns its page. */
    private static View tab(AudioPickerActivity picker, int position) {
        ((SmartTabLayout) picker.findViewById(R.id.smartTabLayout)).getTabAt(position).performClick();
        idle();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // The page fragment has a view only after the tab tap and idle have let the pager create
        // it; requireView throws otherwise.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).requireView();
    }

    private static void search(AudioPickerActivity picker, String query) {
        MenuItem item = ((Toolbar) picker.findViewById(R.id.toolBar)).getMenu().findItem(R.id.search);
        // The search view exists only after the menu item is expanded; setQuery with submit set to
        // true runs the search straight away.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        idle();
    }

    /** Taps a button of the More tab and opens the screen it starts. */
    private static <T extends Activity> T more(AudioPickerActivity picker, int button, Class<T> screen) {
        // Position 5 is the More tab, whose buttons start the artist, genre, year and folder
        // screens.
        tab(picker, 5).findViewById(button).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so each call to more sees only the screen
        // its own button started.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A More screen's rows (title → song count), then the tracks of the row tapped. */
    private static List<String> moreScreen(Activity screen, int title, int count, String open, Map<String, String> shown) {
        // Titles and counts are paired by index, which needs every shown row to have both views in
        // the same order.
        View root = screen.getWindow().getDecorView();
        List<String> titles = rows(root, R.id.recyclerView, title);
        List<String> counts = rows(root, R.id.recyclerView, count);
        for (int i = 0; i < titles.size(); i++) {
            // Entries collect across calls in the caller's map, so one final check covers all four
            // More screens.
            shown.put(titles.get(i), counts.get(i));
        }
        tap(root, R.id.recyclerView, title, open);
        View tracks = screen.findViewById(R.id.mycontent);
        // The tapped row's tracks are in songsRecycleView when that view exists, and in a
        // recyclerView otherwise.
        return rows(tracks, tracks.findViewById(R.id.songsRecycleView) != null ? R.id.songsRecycleView : R.id.recyclerView, R.id.title);
    }

    @Test
    public void picksATrackFromTheLibraryByTrackAlbumFileSearchArtistGenreYearAndFolder() throws Exception {
        // This resets the library before any file is added, so only the songs below exist.
        freshDevice();
        File sunrise = song("Music/sunrise.mp3", "Sunrise", "Ann", "First", "Rock", "2001");
        song("Music/river.mp3", "Blue River", "Ben", "Second", "Jazz", "2002");
        song("Download/town.mp3", "Old Town", "Cleo Rivera", "Third", "Pop", "2003");
        // Ding, under Ringtones, shows on tab 2 and not among tab 1's three titles.
        song("Ringtones/ding.mp3", "Ding", "Dee", "Tones", "Bell", "2004");
        // A format the app can't read, named in upper case: in no list but the Files tab.
        song("Download/Tape.FLAC", "Tape", "Eve", "Fourth", "Pop", "2005");
        // With the permission granted before the picker opens, it asks for nothing, as the next
        // assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        AudioPickerActivity picker = openPicker();
        assertNull(shadowOf(picker).getLastRequestedPermission());
        // Tab 1 lists titles alphabetically, and the artist views in the next assertion come in
        // the same row order: Ben, Cleo Rivera, Ann.
        assertEquals(List.of("Blue River", "Old Town", "Sunrise"), rows(tab(picker, 1), R.id.recyclerView, R.id.title));
        assertEquals(List.of("Ben", "Cleo Rivera", "Ann"), rows(tab(picker, 1), R.id.recyclerView, R.id.artist));
        assertEquals(List.of("Ding"), rows(tab(picker, 2), R.id.recyclerView, R.id.title));

        // Albums: the grid, and an album's tracks over it.
        View albums = tab(picker, 3);
        assertEquals(List.of("First", "Second", "Third", "Tones"), rows(albums, R.id.recyclerView, R.id.albumName));
        tap(albums, R.id.recyclerView, R.id.albumName, "Second");
        assertEquals("Second", picker.getTitle().toString());
        // An album's tracks are shown in a child fragment inside page 3's content container, over
        // the grid, and the screen title becomes the album name.
        Fragment album = ((FragmentPagerItemAdapter) ((ViewPager) picker.findViewById(R.id.viewPager)).getAdapter())
                .getPage(3).getChildFragmentManager().findFragmentById(R.id.content);
        assertEquals(List.of("Blue River"), rows(album.requireView(), R.id.recyclerView, R.id.title));

        // Files: the folders of the storage root, then the audio files of one.
        View files = tab(picker, 4);
        // Folders at the root are sorted by name; tapping one replaces the same list with its
        // files.
        assertEquals(List.of("Download", "Music", "Ringtones"), rows(files, R.id.recyclerView, R.id.folderName));
        tap(files, R.id.recyclerView, R.id.folderName, "Music");
        assertEquals(List.of("river.mp3", "sunrise.mp3"), rows(files, R.id.recyclerView, R.id.folderName));
        // The header list is a breadcrumb path from Storage down to the open folder; tapping
        // Storage goes back to the root.
        assertEquals(List.of("Storage", "Music"), rows(files, R.id.rv_files_header, R.id.tv_title));
        tap(files, R.id.recyclerView, R.id.folderName, "sunrise.mp3");
        // Picking a file starts an activity with a StudioTrack in the "track" extra, whose url is
        // the file's full path.
        StudioTrack picked = (StudioTrack) shadowOf(picker).getNextStartedActivity().getSerializableExtra("track");
        assertEquals(sunrise.getPath(), picked.getUrl());
        tap(files, R.id.rv_files_header, R.id.tv_title, "Storage");
        tap(files, R.id.recyclerView, R.id.folderName, "Download");
        tap(files, R.id.recyclerView, R.id.folderName, "Tape.FLAC");
        assertEquals("This file format is not supported", ShadowToast.getTextOfLatestToast());
        // An unsupported file gives a toast and starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Search by title or artist; no match shows the empty state.
        search(picker, "river");
        View found = tab(picker, 0);
        assertEquals(List.of("Blue River", "Old Town"), rows(found, R.id.recyclerView, R.id.title));
        search(picker, "zzz");
        assertEquals(List.of(), rows(found, R.id.recyclerView, R.id.title));
        assertEquals(View.VISIBLE, found.findViewById(R.id.noSongLayout).getVisibility());

        // Rescan keeps the lists and counts.
        shadowOf(picker).clickMenuItem(R.id.action_rescan);
        assertEquals(3, rows(tab(picker, 1), R.id.recyclerView, R.id.title).size());
        assertEquals(View.VISIBLE, found.findViewById(R.id.noSongLayout).getVisibility());

        // A TreeMap on both sides makes the comparison at the end independent of the order in
        // which screens were visited.
        Map<String, String> shown = new TreeMap<>();
        assertEquals(List.of("Sunrise"), moreScreen(more(picker, R.id.btn_artist, ArtistsActivity.class),
                R.id.tv_title, R.id.tv_song_number, "Ann", shown));
        assertEquals(List.of("Blue River"), moreScreen(more(picker, R.id.btn_genres, GenresActivity.class),
                R.id.tv_title, R.id.tv_song_number, "Jazz", shown));
        assertEquals(List.of("Old Town"), moreScreen(more(picker, R.id.btn_years, YearsActivity.class),
                R.id.tv_title, R.id.tv_song_number, "2003", shown));
        assertEquals(List.of("Blue River", "Sunrise"), moreScreen(more(picker, R.id.btn_folder, FoldersActivity.class),
                R.id.folderName, R.id.songNumber, "Music", shown));
        Map<String, String> expected = new TreeMap<>();
        for (String one : List.of("Ann", "Ben", "Cleo Rivera", "Dee", "Rock", "Jazz", "Pop", "Bell",
                "2001", "2002", "2003", "2004", "Download", "Ringtones")) {
            // Each artist, genre and year of the four library songs counts one song; Tape's Eve,
            // Fourth and 2005 are absent, and Pop counts 1 because Tape is not counted.
            expected.put(one, "1 songs");
        }
        // Music holds sunrise.mp3 and river.mp3, so it alone shows 2.
        expected.put("Music", "2 songs");
        assertEquals(expected, shown);

        // Tapping a track opens the effect screen on it.
        tap(tab(picker, 1), R.id.recyclerView, R.id.title, "Old Town");
        // The effect screen is built from the intent the tap started, so it opens on the track
        // that was tapped.
        EffectPlayingActivity effects = Robolectric.buildActivity(EffectPlayingActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Old Town", ((TextView) effects.findViewById(R.id.trackTitle)).getText().toString());
    }

    @Test
    public void refusedStoragePermissionShowsTheDialogThatLeadsToTheAppSettings() throws Exception {
        // No permission is granted here, and the picker is built directly, so it asks for the
        // permission itself.
        freshDevice();
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        awaitLibrary();
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, asked[0]);

        // The permissions that were asked are answered with request code 1, and both results are
        // denied.
        picker.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(picker.getString(R.string.permission_request_all),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; pressing it starts an activity whose data is
        // the app's package URI.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("package:com.valrirex.voicechanger", shadowOf(picker).getNextStartedActivity().getDataString());
    }
}
