/*
 * Robolectric tests for the values the effect screen hands to the player after a card is chosen,
 * checked through the player's shadow. Preferences are written before the screen opens, so the
 * screen reads them on start. The tests also cover how premium gates advanced modes and upper save
 * qualities, and how the save dialog cleans up the file name. The helpers open, tap and
 * engineEffects come from EffectScreenTest.
 */
package com.valrirex.voicechanger2;

import static com.valrirex.voicechanger2.EffectScreenTest.engineEffects;
import static com.valrirex.voicechanger2.EffectScreenTest.open;
import static com.valrirex.voicechanger2.EffectScreenTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The values each effect card hands to the engine, the premium locks and the save name. */
@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {
    /**
     * A new folder for each test holds the generated tone that open plays.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Values written here before open is called are what the new screen reads.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private static void assertEngine(EffectPlayingActivity screen, float... expected) {
        // Only the first nine values are compared, within 1e-5, because values such as 0.4f / 3
        // come out of float arithmetic and are not exact.
        assertArrayEquals(expected, Arrays.copyOf(engineEffects(screen), 9), 1e-5f);
    }

    private static View view(EffectPlayingActivity screen, int list, int row, int id) {
        RecyclerView effects = screen.findViewById(list);
        // The row must already be laid out, or findViewHolderForAdapterPosition gives null.
        return effects.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static DialogFragment openSaveDialog(EffectPlayingActivity screen) {
        // Row 4 of the second list is the Telephone card; its save button opens the dialog tagged
        // "save_effect".
        tap(screen, R.id.recyclerView2, 4, R.id.saveLayout);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("save_effect");
    }

    @Test
    public void adjustableCardsHandValuesDerivedFromTheirSavedControls() throws Exception {
        // A speed level saved before the screen opens feeds the values of the adjustable cards.
        prefs.putInt(AppPreferences.effectSpeedLvlKey, 75);
        EffectPlayingActivity screen = open(temp, "Tone");

        tap(screen, R.id.recyclerView1, 1, R.id.effectLayout);
        assertEngine(screen, 1, 0, 1, 0.4f / 3, 1, 1, 1, 0.4f, 0);
        tap(screen, R.id.recyclerView2, 2, R.id.effectLayout);
        assertEngine(screen, 3.5f, 12.5f, 1, 0, 1, 1, 1, 0, 0);

        tap(screen, R.id.recyclerView2, 3, R.id.effectLayout);
        tap(screen, R.id.recyclerView2, 3, R.id.btn_jazz);
        assertEngine(screen, 1, 0, 1.3f, 0, 0.8f, 1.4f, 1, 0, 0);
        // A second screen opened on the same track selects the saved jazz button again and hands
        // the same values.
        EffectPlayingActivity nextVisit = open(temp, "Tone");
        tap(nextVisit, R.id.recyclerView2, 3, R.id.effectLayout);
        assertTrue(view(nextVisit, R.id.recyclerView2, 3, R.id.btn_jazz).isSelected());
        assertEngine(nextVisit, 1, 0, 1.3f, 0, 0.8f, 1.4f, 1, 0, 0);
    }

    @Test
    public void advancedModesAndUpperQualitiesWaitForPremium() throws Exception {
        // The advanced mode and quality 3 are stored before opening, while premium has not been
        // bought yet.
        prefs.putFlag(AppPreferences.effectBoyUseAdvanceKey, true);
        prefs.putInt("saved_quality", 3);
        EffectPlayingActivity screen = open(temp, "Tone");
        tap(screen, R.id.recyclerView2, 0, R.id.effectLayout);
        assertEquals(View.VISIBLE, view(screen, R.id.recyclerView2, 0, R.id.btn_unlock).getVisibility());
        assertTrue(view(screen, R.id.recyclerView2, 0, R.id.btn_simple).isSelected());
        assertEngine(screen, 1, -2.5f, 2, 0, 1, 0.6f, 1, 0, 0);

        View dialog = openSaveDialog(screen).requireView();
        assertTrue(dialog.findViewById(R.id.bg_quality_standard).isSelected());
        // Without premium, the stored quality 3 is reset to 1 and the standard option is selected.
        assertEquals(1, prefs.getSavedQuality());
        dialog.findViewById(R.id.btn_unlock2).performClick();
        assertEquals(UpdatePremiumActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Once premium is bought, a newly opened screen hides the unlock button, and one value
        // changes from 0.6 to 0.7.
        PremiumRulesTest.buyPremium();
        EffectPlayingActivity paid = open(temp, "Tone");
        tap(paid, R.id.recyclerView2, 0, R.id.effectLayout);
        assertEquals(View.GONE, view(paid, R.id.recyclerView2, 0, R.id.btn_unlock).getVisibility());
        assertEngine(paid, 1, -2.5f, 2, 0, 1, 0.7f, 1, 0, 0);
        // Karaoke keeps its own mode: the boy voice's advanced mode does not carry over.
        tap(paid, R.id.recyclerView1, 1, R.id.effectLayout);
        assertTrue(view(paid, R.id.recyclerView1, 1, R.id.btn_simple).isSelected());
    }

    @Test
    public void saveNameLeavesOutWhatAFileNameCannotHold() throws Exception {
        EffectPlayingActivity screen = open(temp, "Verse: 1/2");
        EditText name = openSaveDialog(screen).requireView().findViewById(R.id.nameEditText);
        // The colon and slash are removed: "Verse: 1/2" becomes "Verse 12", then "_Telephone" is
        // added for the chosen card.
        assertEquals("Verse 12_Telephone", name.getText().toString());

        name.setText("a?b");
        // A typed "?" is removed as soon as it is entered, and a toast names it.
        assertEquals("ab", name.getText().toString());
        assertEquals("A file name can't contain ?", ShadowToast.getTextOfLatestToast());
    }
}
