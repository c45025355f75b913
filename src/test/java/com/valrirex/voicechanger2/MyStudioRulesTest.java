/*
 * Robolectric tests of MyStudioActivity, opened through the main menu using MyStudioTest's
 * helpers. They check which folders feed which of the four tabs, the note shown for an empty tab,
 * the selected count and select-all, the split between direct deletes and system delete requests,
 * and the audio permission request with its refusal dialog. Host.install runs before each test.
 * Tests that expect files listed call grantStorage before open, while the permission test opens
 * without it.
 */
package com.valrirex.voicechanger2;

import static com.valrirex.voicechanger2.MyStudioTest.idle;
import static com.valrirex.voicechanger2.MyStudioTest.menu;
import static com.valrirex.voicechanger2.MyStudioTest.open;
import static com.valrirex.voicechanger2.MyStudioTest.row;
import static com.valrirex.voicechanger2.MyStudioTest.save;
import static com.valrirex.voicechanger2.MyStudioTest.tab;
import static com.valrirex.voicechanger2.MyStudioTest.text;
import static com.valrirex.voicechanger2.MyStudioTest.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MyStudioActivity;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import host.Host;
import host.UriPermissionShadow;

/** My studio's rules: what each tab lists, the selected count, the delete paths and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class MyStudioRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installHost() {
        Host.install(app);
    }

    /**
     * Grants exactly the two permissions the screen asks for, as the last test asserts.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    /** The uris of the delete request that the screen started last. */
    private static int requestedRows(MyStudioActivity studio) {
        // The last intent-sender request is the delete request. Its pending intent's saved intent
        // carries one ClipData item per uri. For example, the delete test expects 1 here, for the
        // only selected row that has no granted write access.
        ShadowActivity.IntentSenderRequest request = shadowOf(studio).getLastIntentSenderRequest();
        ClipData rows = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent().getClipData();
        return rows.getItemCount();
    }

    @Test
    public void aFileOutsideTheStudioFoldersIsInNoTabAndAnEmptyTabShowsItsNote() throws Exception {
        grantStorage();
        // The public Music folder is not one of the studio folders.
        save(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath(), "Song");
        save(StorageConstants.ttsFallbackPath, "Hello");
        MyStudioActivity studio = open();
        // Tabs 0 to 2 have no files, so each list is hidden and the noSong view in the list's
        // parent is shown.
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tab(studio, i);
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.noSong).getVisibility());
        }
        // The text-to-speech folder feeds tab 3.
        assertEquals(List.of("Hello"), titles(tab(studio, 3)));
    }

    @Test
    public void selectedCountAndSelectAllLeaveTheAdRowsOut() throws Exception {
        grantStorage();
        File first = save(StorageConstants.ttsFallbackPath, "Speech 0");
        // Twelve copies of the first file, each registered separately, give thirteen speech files
        // in all.
        for (int i = 1; i < 13; i++) {
            Files.copy(first.toPath(), new File(first.getParent(), "Speech " + i + ".wav").toPath());
            Host.addAudio(new File(first.getParent(), "Speech " + i + ".wav"));
        }
        MyStudioActivity studio = open();
        RecyclerView list = tab(studio, 3);
        // A long click on the row at adapter position 1 starts selection with that row.
        View speech = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(speech.findViewById(R.id.itemLayoutClick).performLongClick());
        CheckBox all = studio.findViewById(R.id.selectAllCheckBox);
        assertEquals("1 item selected", text(studio, R.id.selectNumberText));
        assertFalse(all.isChecked());

        all.performClick();
        // Select-all gives 13, the number of files, so ad rows in the list are not counted.
        assertEquals("13 item selected", text(studio, R.id.selectNumberText));
        idle();
        // Unchecking one row drops the count to 12 and clears select-all. Checking it again
        // restores 13 and select-all.
        speech.findViewById(R.id.checkBox).performClick();
        assertEquals("12 item selected", text(studio, R.id.selectNumberText));
        assertFalse(all.isChecked());
        speech.findViewById(R.id.checkBox).performClick();
        assertEquals("13 item selected", text(studio, R.id.selectNumberText));
        assertTrue(all.isChecked());

        // Turning to another tab ends the selection: back on this one, a tap plays the row.
        tab(studio, 1);
        tab(studio, 3).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemLayoutClick).performClick();
        idle();
        // With the selection ended, a tap plays the row instead of toggling it.
        assertTrue(studio.isMediaPlaying());
    }

    @Test
    public void deleteAsksTheSystemForRowsWithoutWriteAccessAndDeletesTheOthersAtOnce() throws Exception {
        grantStorage();
        File kept = save(StorageConstants.noiseFallbackPath, "Kept");
        File granted = save(StorageConstants.noiseFallbackPath, "Granted");
        File asked = save(StorageConstants.noiseFallbackPath, "Asked");
        // Of the three files, only Granted gets write access for its uri.
        UriPermissionShadow.grant(Host.addAudio(granted));
        MyStudioActivity studio = open();
        RecyclerView list = tab(studio, 2);

        // Kept has no write access, so delete starts a system request, which the test answers with
        // RESULT_CANCELED.
        menu(row(list, "Kept"), R.id.menu_delete);
        shadowOf(studio).internalCallDispatchActivityResult(null, shadowOf(studio).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(kept.exists());
        // The cancel leaves the file in place and the list still shows three rows.
        assertEquals(3, titles(list).size());

        ShadowToast.reset();
        // Granted is deleted at once, with no approval step.
        menu(row(list, "Granted"), R.id.menu_delete);
        assertFalse(granted.exists());
        assertEquals("This file was deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(titles(list).contains("Granted"));
        assertEquals(2, titles(list).size());

        // Kept now has access, so the select-all below covers Kept, which can be deleted directly,
        // and Asked, which cannot.
        UriPermissionShadow.grant(Host.addAudio(kept));
        assertTrue(row(list, "Asked").performLongClick());
        studio.findViewById(R.id.selectAllCheckBox).performClick();
        ((Toolbar) studio.findViewById(R.id.toolBarMulti)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Kept is deleted before any approval, and the request carries only Asked's uri.
        assertFalse(kept.exists());
        assertEquals(1, requestedRows(studio));
        Host.approveDeleteRequest(studio);
        idle();
        assertFalse(asked.exists());
        // The toast counts both files, the one deleted directly and the one approved.
        assertEquals("2 files deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAndroid13TheScreenAsksForAudioAndARefusalShowsTheSettingsDialog() throws Exception {
        // Without granted storage, opening the screen requests both permissions in this order.
        MyStudioActivity studio = open();
        ShadowActivity.PermissionsRequest request = shadowOf(studio).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);
        // Answering both as denied brings up the alert titled "Allow access".
        studio.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TextView title = ShadowAlertDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Allow access", title.getText().toString());

        grantStorage();
        MyStudioActivity granted = open();
        // Once both permissions are granted, a new screen requests nothing.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
