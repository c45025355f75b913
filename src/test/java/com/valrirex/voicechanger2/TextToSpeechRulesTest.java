/*
 * Checks the text-to-speech rules through the UI: the choice dialog offered to users without
 * premium, the 4000-character cut, how the speed seek bar maps to the engine rate, and the refusal
 * of exports that are too short. Buying, tapping and idling come from helpers in PremiumRulesTest
 * and TextToSpeechTest, so these tests depend on how those helpers behave. The text-to-speech
 * service is reached through a static getter, so it is stopped after each test.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechActivity;
import com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechServiceImpl;
import com.valrirex.voicechanger2.utils.AppUtils;

import host.TtsEngineShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The rules of text to speech: the premium gate, the length cut, the speed and the shortest export. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechRulesTest {
    @After
    public void leaveTheEngine() {
        // The service outlives each activity, so a preview or export left running by one test
        // would otherwise carry into the next.
        TextToSpeechServiceImpl.Companion.get().stop();
    }

    /**
     * Premium is bought first, so the tap on the item starts the text-to-speech screen instead of
     * the choice dialog. The screen is then built from that started intent.
     */
    private static TextToSpeechActivity openAsPremium() {
        PremiumRulesTest.buyPremium();
        return TextToSpeechTest.open(TextToSpeechTest.tapTextToSpeech());
    }

    /** Without premium the item offers the choice only: closing it, or an ad that fails to load, opens nothing. */
    @Test
    public void withoutPremiumCloseOrAFailedAdOpensNothing() {
        MainActivity main = TextToSpeechTest.tapTextToSpeech();
        // Without premium, the tap shows the dialog tagged "choice" instead of starting the
        // screen.
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("choice");
        choice.requireView().findViewById(R.id.btn_close).performClick();
        // Lets the dismissal transaction run before isAdded is checked.
        TextToSpeechTest.idle();
        assertFalse(choice.isAdded());

        // Taps again on the same main screen to bring the dialog back for the ad path.
        TextToSpeechTest.tapTextToSpeech(main);
        choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("choice");
        choice.requireView().findViewById(R.id.btn_watch_ads).performClick();
        // Loading the ad fails asynchronously, so this polls until a toast appears. The failure
        // message shows the ad path ended without granting premium.
        PremiumRulesTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.msg_loading_ads_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPremium(main));
        // Neither closing the dialog nor the failed ad started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A text past the engine's limit keeps its first 4000 characters, and the user is told; one at the limit stays whole. */
    @Test
    public void textIsCutToTheEnginesLimit() {
        TextToSpeechActivity screen = openAsPremium();
        EditText text = screen.findViewById(R.id.edit_text);
        // Exactly 4000 characters is at the limit, so no toast is shown.
        text.setText("b".repeat(4000));
        TextToSpeechTest.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // 4001 characters: the cut keeps 3999 copies of "c" plus "d" and drops the "e".
        text.setText("c".repeat(3999) + "de");
        TextToSpeechTest.idle();
        assertEquals("c".repeat(3999) + "d", text.getText().toString());
        assertEquals("A text can have at most 4000 characters", ShadowToast.getTextOfLatestToast());
        // The counter reads the current length over the limit.
        assertEquals("4000/4000", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());
    }

    /** Dragging the speed to its end shows 1.5 and sets the engine to twice the normal rate; letting go stops a preview. */
    @Test
    public void speedDragSetsTheRateAndStopsThePreview() {
        TextToSpeechActivity screen = openAsPremium();
        TextView speed = screen.findViewById(R.id.tv_speed);
        assertEquals("1.0", speed.getText().toString());
        ((EditText) screen.findViewById(R.id.edit_text)).setText("A sentence long enough to be still speaking.");
        // The text is long enough that the preview is still speaking when the bar is released.
        TextView preview = screen.findViewById(R.id.btn_preview);
        preview.performClick();
        TextToSpeechTest.idle();
        assertEquals("Stop", preview.getText().toString());

        SeekBar bar = screen.findViewById(R.id.seekbar);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the bar's right edge, with the same timestamp, act as a tap at
        // the end and move the progress to its maximum of 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        TextToSpeechTest.idle();
        assertEquals(100, bar.getProgress());
        // The label and the engine rate use different scales: at progress 100 the label reads 1.5
        // while the engine rate is 2.
        assertEquals("1.5", speed.getText().toString());
        TtsEngineShadow engine = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(2f, engine.getSpeechRate(), 0);
        // Releasing the bar stopped the preview, so the button reads "Preview" again.
        assertEquals("Preview", preview.getText().toString());
    }

    /** Back while exporting asks first; waiting lets a speech under a second end in the code's refusal. */
    @Test
    public void exportUnderASecondIsRefused() {
        TextToSpeechActivity screen = openAsPremium();
        ((EditText) screen.findViewById(R.id.edit_text)).setText("Hi.");
        screen.findViewById(R.id.btn_export).performClick();
        // Pressing back during the export shows a dialog tagged with the TextToSpeechFragment
        // class name, asking whether to wait.
        screen.onBackPressed();
        TextToSpeechTest.idle();
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
                "com.valrirex.voicechanger2.UI.text_to_speech.TextToSpeechFragment");
        // Waiting lets the export finish, and the too-short check then runs, with its toast
        // arriving asynchronously.
        ask.requireView().findViewById(R.id.btn_wait).performClick();
        PremiumRulesTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.msg_file_is_too_short), ShadowToast.getTextOfLatestToast());
        // After the refusal the export panel is hidden, no effect screen is started, and the user
        // stays on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_export).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
