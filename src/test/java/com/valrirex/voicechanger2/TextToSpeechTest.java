/*
 * Walks the text-to-speech path end to end: buying premium from the choice dialog, typing,
 * previewing, picking French in the languages dialog, and exporting a WAV file that is handed to
 * the effect screen. The static helpers idle, tapTextToSpeech and open are shared with
 * TextToSpeechRulesTest. tapTextToSpeech installs Host before the main screen starts, so mounted
 * storage and the media provider are in place. Owned products and the speech service are both
 * reached statically, so the teardown clears one and stops the other.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.OwnedProducts;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechActivity;
import com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechServiceImpl;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/** Text to speech from main's item: the premium choice, then type, pick a language, preview and export. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechTest {
    @After
    public void ownNothingAndLeaveTheEngine() {
        // Clearing the owned products keeps the premium purchase made here from turning other
        // tests into premium runs.
        OwnedProducts.clear();
        TextToSpeechServiceImpl.Companion.get().stop();
    }

    static void idle() {
        // Runs every task already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen with the host in place and taps its "text to speech" item. */
    static MainActivity tapTextToSpeech() {
        // The Host is installed before MainActivity's setup, because the main screen is built
        // right after.
        Host.install(RuntimeEnvironment.getApplication());
        return tapTextToSpeech(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MainActivity tapTextToSpeech(MainActivity main) {
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        // Polls until all six menu rows are laid out, because getChildAt only sees rows that are
        // attached.
        PremiumRulesTest.runUntil(() -> items.getChildCount() == 6);
        // Row 3 is the text-to-speech item. Changing the menu order would break this helper and
        // every test that uses it.
        items.getChildAt(3).performClick();
        idle();
        return main;
    }

    /** Opens the screen as main's item does for a premium user, once its engine is ready. */
    static TextToSpeechActivity open(MainActivity main) {
        // Consumes main's next started intent. That intent is only the text-to-speech screen when
        // the user is premium; otherwise it is null.
        TextToSpeechActivity screen = Robolectric.buildActivity(TextToSpeechActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    @Test
    public void speechTypedInFrenchIsPreviewedAndExportedToTheEffectScreen() throws Exception {
        MainActivity main = tapTextToSpeech();
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("choice");
        choice.requireView().findViewById(R.id.btn_purchase_premium).performClick();
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdatePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        // premium_lifetime is marked as owned before the purchase screen starts, so that screen's
        // billing query finds it.
        OwnedProducts.own(BillingClient.ProductType.INAPP, "premium_lifetime");
        Robolectric.buildActivity(UpdatePremiumActivity.class, purchase).setup();
        // The premium flag is set asynchronously, so this polls until it is set.
        PremiumRulesTest.runUntil(() -> AppUtils.isPremium(main));

        // A new main screen, tapped as a premium user, now starts the screen instead of the
        // dialog.
        MainActivity paid = tapTextToSpeech();
        TextToSpeechActivity screen = open(paid);
        EditText text = screen.findViewById(R.id.edit_text);
        View export = screen.findViewById(R.id.btn_export);
        // Export stays disabled while the text is empty and becomes enabled once text is typed.
        assertFalse(export.isEnabled());
        text.setText("Good morning to all of you. Today we read a text aloud.");
        assertTrue(export.isEnabled());
        TextView preview = screen.findViewById(R.id.btn_preview);
        // The preview button toggles its label: "Stop" while speaking, "Preview" once stopped.
        preview.performClick();
        idle();
        assertEquals("Stop", preview.getText().toString());
        preview.performClick();
        idle();
        assertEquals("Preview", preview.getText().toString());

        TextView language = screen.findViewById(R.id.btn_select_language);
        language.performClick();
        idle();
        View languages = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LanguagesDialog")).requireView();
        ((EditText) languages.findViewById(R.id.edt_search)).setText("french");
        RecyclerView list = languages.findViewById(R.id.rv_language);
        PremiumRulesTest.runUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        languages.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("French", language.getText().toString());

        export.performClick();
        idle();
        // The export panel is visible while synthesis runs, and the effect screen is started
        // asynchronously afterwards.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_export).getVisibility());
        PremiumRulesTest.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent effect = shadowOf(screen).getNextStartedActivity();
        assertEquals(EffectPlayingActivity.class.getName(), effect.getComponent().getClassName());
        // The "track" extra carries a StudioTrack whose URL is the path of the exported file.
        StudioTrack track = (StudioTrack) effect.getSerializableExtra("track");
        File wav = new File(track.getUrl());
        // The file is saved in the text-to-speech folder named by StorageConstants.
        assertEquals(new File(StorageConstants.ttsFallbackPath), wav.getParentFile());
        // Longer than one second, unlike the "Hi." that the rules test sees refused.
        assertTrue(track.getDuration() > 1000);
        byte[] header = new byte[12];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(12, in.read(header));
        }
        // A WAV file starts with "RIFF" in bytes 0 to 3 and "WAVE" in bytes 8 to 11. Bytes 4 to 7
        // hold the chunk size and are skipped.
        assertArrayEquals("RIFF".getBytes(), Arrays.copyOfRange(header, 0, 4));
        assertArrayEquals("WAVE".getBytes(), Arrays.copyOfRange(header, 8, 12));
        // The screen finishes once it has handed the track on.
        assertTrue(screen.isFinishing());
    }
}
