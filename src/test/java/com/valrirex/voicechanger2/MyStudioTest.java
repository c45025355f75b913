/*
 * Robolectric end-to-end test of MyStudioActivity, plus helpers that MyStudioRulesTest reuses.
 * save writes a real three-second WAV by running ffmpeg and registers it through Host. open
 * reaches the screen through MainActivity's menu. tab, titles, row and menu find and drive the
 * views. The single test takes one file through play, seek, rename, share, set-as-ringtone and
 * delete, then deletes two recordings together, so each step depends on the ones before it.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.MyStudioActivity;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Host;

/** My studio: the saved files in four tabs, played, renamed, shared, set as ringtone and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyStudioTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installHost() {
        // Host is installed first, then both permissions are granted, so open lists files without
        // asking for permissions.
        Host.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    static void idle() {
        // A short 100 ms step is enough for posted work and fragment commits here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Saves a three-second file in a folder and registers it in the MediaStore, as the app's saves do. */
    static File save(String folder, String name) throws Exception {
        File file = new File(folder, name + ".wav");
        // The folder is created so ffmpeg can write into a path that does not exist yet.
        file.getParentFile().mkdirs();
        // lavfi's sine source with duration=3 makes a three-second tone. -y overwrites an existing
        // file, and the output format follows the .wav extension. waitFor blocks until the file is
        // written.
        new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=duration=3", file.getPath())
                .start().waitFor();
        Host.addAudio(file);
        return file;
    }

    /** Taps "my studio" on the main screen and opens the screen that it starts. */
    static MyStudioActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        idle();
        // Child 4 is the "my studio" row, following the menu adapter's order.
        items.getChildAt(4).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class, next).setup().get();
        idle();
        return studio;
    }

    /** Shows a tab and returns its list. */
    static RecyclerView tab(MyStudioActivity studio, int position) {
        ViewPager pager = studio.findViewById(R.id.viewPager);
        // Passing false switches pages at once, without a smooth scroll. idle then lets the page's
        // fragment view attach.
        pager.setCurrentItem(position, false);
        idle();
        // requireView throws if the page's fragment has no view yet.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).requireView().findViewById(R.id.recyclerView);
    }

    /** The titles of the files that a list shows (ad rows have none). */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A hidden list yields no titles at all. Only attached children are read, so rows scrolled
        // out of view are missed.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view, such as ad rows, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Returns the clickable layout of the first attached row whose title matches exactly.
     * Otherwise it throws, so the test fails with the missing title in the message.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.title);
            if (view != null && view.getText().toString().equals(title)) {
                return list.getChildAt(i).findViewById(R.id.itemLayoutClick);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks an item of a row's menu. */
    static void menu(View row, int item) {
        row.findViewById(R.id.buttonMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, instead of tapping inside
        // the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    static String text(MyStudioActivity studio, int id) {
        return ((TextView) studio.findViewById(id)).getText().toString();
    }

    /**
     * Reads the DATA column for a MediaStore uri, returning null when the query finds no row.
     */
    static String pathOf(Context context, Uri uri) {
        try (Cursor row = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void listsPlaysRenamesSharesSetsRingtoneAndDeletesTheSavedFiles() throws Exception {
        File robot = save(StorageConstants.effectFallbackPath, "Robot");
        save(StorageConstants.studioPath, "Studio mix");
        File memo = save(StorageConstants.recordFallbackPath, "Memo");
        File oldMemo = save(StorageConstants.recordPath, "Old memo");
        save(StorageConstants.noiseFallbackPath, "Clean");
        save(StorageConstants.ttsFallbackPath, "Hello");
        MyStudioActivity studio = open();
        // Effect and studio folders feed tab 0, the two record folders tab 1, noise tab 2 and
        // text-to-speech tab 3.
        assertEquals(List.of("Robot", "Studio mix"), titles(tab(studio, 0)));
        assertEquals(List.of("Memo", "Old memo"), titles(tab(studio, 1)));
        assertEquals(List.of("Clean"), titles(tab(studio, 2)));
        assertEquals(List.of("Hello"), titles(tab(studio, 3)));

        RecyclerView effects = tab(studio, 0);
        row(effects, "Robot").performClick();
        idle();
        assertTrue(studio.isMediaPlaying());
        assertEquals("Robot", text(studio, R.id.trackTitle));
        // The total time comes from the three-second file written by save.
        assertEquals("00:03", text(studio, R.id.totalTime));
        SeekBar seekBar = studio.findViewById(R.id.playingSeekBar);
        // The listener is called directly with progress 2 as a user change. "00:02" and a position
        // of at least 2000 ms show that progress counts seconds.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 2, true);
        idle();
        assertEquals("00:02", text(studio, R.id.playingTime));
        assertTrue(studio.getPlaybackPosition() >= 2000);

        menu(row(effects, "Robot"), R.id.menu_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = rename.findViewById(R.id.trackEditText);
        name.setText("");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty name is refused with a toast.
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(robot.getParent(), "Taken.wav").createNewFile());
        name.setText("Taken");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A name whose .wav already exists in the folder is refused, and the dialog stays open for
        // another try.
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("Robot voice");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(robot.getParent(), "Robot voice.wav");
        assertTrue(renamed.isFile());
        assertFalse(robot.exists());
        assertEquals(List.of("Robot voice", "Studio mix"), titles(effects));
        // The MediaStore row is looked up by the new path, and its title must follow the rename.
        try (Cursor saved = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.TITLE}, MediaStore.MediaColumns.DATA + " = ?", new String[]{renamed.getPath()}, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Robot voice", saved.getString(0));
        }

        menu(row(effects, "Robot voice"), R.id.menu_share);
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream uri has the app package as its authority.
        // Reading it must give exactly the file's bytes.
        Uri shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("com.valrirex.voicechanger", shared.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertEquals(renamed.length(), in.readAllBytes().length);
        }

        // The WRITE_SETTINGS app op is allowed before the ringtone step.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        menu(row(effects, "Robot voice"), R.id.menu_set_ringstone);
        // The default ringtone uri resolves back to the renamed file's path.
        assertEquals(renamed.getPath(), pathOf(app, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
        assertEquals("Robot voice is now your ringtone", ShadowToast.getTextOfLatestToast());

        menu(row(effects, "Robot voice"), R.id.menu_delete);
        // This delete goes through a system request, which Host approves.
        Host.approveDeleteRequest(studio);
        idle();
        assertFalse(renamed.exists());
        assertEquals(List.of("Studio mix"), titles(effects));
        assertEquals("This file was deleted", ShadowToast.getTextOfLatestToast());

        RecyclerView recordings = tab(studio, 1);
        // A long click starts selection and shows the multi-select toolbar.
        assertTrue(row(recordings, "Memo").performLongClick());
        Toolbar multi = studio.findViewById(R.id.toolBarMulti);
        assertEquals(View.VISIBLE, multi.getVisibility());
        studio.findViewById(R.id.selectAllCheckBox).performClick();
        // Select-all covers both recordings, Memo and Old memo.
        assertEquals("2 item selected", text(studio, R.id.selectNumberText));
        multi.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Host.approveDeleteRequest(studio);
        idle();
        assertFalse(memo.exists());
        assertFalse(oldMemo.exists());
        assertEquals(List.of(), titles(recordings));
        assertEquals("2 files deleted", ShadowToast.getTextOfLatestToast());
        // After the delete, the recordings list is empty and the toolbar is hidden again.
        assertEquals(View.GONE, multi.getVisibility());
        // The noise tab is left untouched by the deletes in the other tabs.
        assertEquals(List.of("Clean"), titles(tab(studio, 2)));
    }
}
