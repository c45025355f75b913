/*
 * Exercises the settings screen and the premium store it opens under Robolectric: each test builds
 * SettingsActivity either from the intent main's settings item starts or directly, taps its views,
 * and checks texts, visibility and started intents. State passes between steps through
 * AppPreferences, the OwnedProducts list of bought products and RedirectConfig's static fields,
 * and the last two are reset after every test. Screens reached by startActivity or
 * startActivityForResult are built from the intent their shadow recorded.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.OwnedProducts;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.SettingsActivity;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.dialog.PremiumResultDialog;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.viewpagercards.CardPagerAdapter;
import com.valtano.RedirectConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: record quality, rate, more apps, the promo banner and the premium store. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Reads and writes the same stored values the screens use, so tests can seed the bit-rate
     * index and check flags the store sets.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    @After
    public void ownNothingAndForgetTheRedirects() {
        // OwnedProducts and RedirectConfig hold static state, which outlives a single test, so a
        // bought product or a banner2 redirect would otherwise show up in the next one.
        OwnedProducts.clear();
        RedirectConfig.dialogRedirects.clear();
        RedirectConfig.isBanner2Enabled = false;
    }

    /** Taps main's "settings" item and starts the screen it asks for. */
    private static SettingsActivity openSettings(MainActivity main) {
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        // The settings item is the sixth child, so the wait lets all six be laid out before index
        // 5 is clicked.
        PremiumRulesTest.runUntil(() -> items.getChildCount() == 6);
        items.getChildAt(5).performClick();
        // The click only records the intent; the settings screen is built from it so it sees
        // whatever main put in.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a card's view, or null while the card is not made. */
    private static String cardText(ViewPager pager, int position, int id) {
        View card = ((CardPagerAdapter) pager.getAdapter()).getView(position);
        return card == null ? null : ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // A down and an up at (0, 0) go through dispatchTouchEvent, so a touch listener on the
        // view sees the gesture, which performClick would bypass.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void settingsSetsRecordQualityRatesAndOpensTheStoreThatHidesPremiumOncePaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = openSettings(main);

        settings.findViewById(R.id.recordQuality).performClick();
        PremiumRulesTest.runUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("mydialog") != null);
        DialogFragment quality = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("mydialog");
        quality.getView().findViewById(R.id.kbps192).performClick();
        quality.getView().findViewById(R.id.ok).performClick();
        PremiumRulesTest.runUntil(() -> !quality.isAdded());
        // The subtitle is checked on this screen and on a fresh one built from main; the second
        // check only passes if the 192 kbps choice was saved.
        String line = "MP3 - Standard quality (192 kbps): 192 kbps";
        assertEquals(line, text(settings, R.id.recordQualitySub));
        assertEquals(line, text(openSettings(main), R.id.recordQualitySub));

        settings.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.valrirex.voicechanger",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.moreApp).performClick();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());

        settings.findViewById(R.id.btn_purchase_premium).performClick();
        // Purchase premium starts the store for a result, and that recorded request is built into
        // a real store activity.
        UpdatePremiumActivity store = Robolectric.buildActivity(UpdatePremiumActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ViewPager pager = store.findViewById(R.id.viewPager);
        // The wait polls card 1002 until its price text is set, after which cards 1000 and 1001
        // are read once.
        PremiumRulesTest.runUntil(() -> "$9.99".equals(cardText(pager, 1002, R.id.tv_money)));
        assertEquals("$1.99 / month", cardText(pager, 1000, R.id.tv_money));
        assertEquals("$1.99 / year", cardText(pager, 1001, R.id.tv_money));
        assertNotNull(((CardPagerAdapter) pager.getAdapter()).getView(1003).findViewById(R.id.layout_backdrop));

        // Nothing is owned yet, so a monthly purchase leaves the user free and the button shown.
        store.findViewById(R.id.btn_purchase_monthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isPremium(store));
        assertEquals(View.VISIBLE, store.findViewById(R.id.btn_purchase_monthly).getVisibility());

        tap(store.findViewById(R.id.btn_left));
        assertEquals(View.VISIBLE, store.findViewById(R.id.btn_watch_ads).getVisibility());
        store.findViewById(R.id.btn_watch_ads).performClick();
        // No ad loads here, so the watch-ads click ends in the load-failure toast and grants no
        // trial.
        PremiumRulesTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(store.getString(R.string.msg_loading_ads_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPremiumTrial(store));

        // Owning the yearly subscription before the store opens makes it find the purchase on
        // start: it stores the premium_yearly flag and shows PremiumResultDialog without any
        // button click.
        OwnedProducts.own(BillingClient.ProductType.SUBS, "premium_yearly");
        settings.findViewById(R.id.btn_purchase_premium).performClick();
        ShadowActivity.IntentForResult paid = shadowOf(settings).getNextStartedActivityForResult();
        UpdatePremiumActivity paidStore = Robolectric.buildActivity(UpdatePremiumActivity.class, paid.intent).setup().get();
        PremiumRulesTest.runUntil(() -> paidStore.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(prefs.getFlag("premium_yearly", false));
        DialogFragment done = (DialogFragment) paidStore.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(done instanceof PremiumResultDialog);
        done.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(paidStore.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paidStore).getResultCode());

        // Settings only hides the premium button once the store's RESULT_OK is handed back through
        // receiveResult with the original request intent.
        shadowOf(settings).receiveResult(paid.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, settings.findViewById(R.id.btn_purchase_premium).getVisibility());
    }

    /** The line under "record quality" and the dialog's checked button come from the stored index. */
    @Test
    public void qualityFollowsTheStoredIndexAndAnIndexOutOfRangeFallsBackToMedium() {
        // Index 5 is the highest stored choice and maps to 320 kbps.
        prefs.putInt(AppPreferences.bitRateKey, 5);
        SettingsActivity settings = openSettings();
        assertEquals("MP3 - CD quality (320 kbps): 320 kbps", text(settings, R.id.recordQualitySub));
        settings.findViewById(R.id.recordQuality).performClick();
        PremiumRulesTest.runUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("mydialog") != null);
        View dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("mydialog")).getView();
        assertTrue(((RadioButton) dialog.findViewById(R.id.kbps320)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.kbps128)).performClick();
        // Picking a button updates the subtitle at once, without pressing OK.
        assertEquals("MP3 - Medium quality (128 kbps): 128 kbps", text(settings, R.id.recordQualitySub));

        // Index 6 lies outside the choices, so the screen shows medium and writes index 2 back, as
        // the read-back checks.
        prefs.putInt(AppPreferences.bitRateKey, 6);
        assertEquals("MP3 - Medium quality (128 kbps): 128 kbps", text(openSettings(), R.id.recordQualitySub));
        assertEquals(2, prefs.getInt(AppPreferences.bitRateKey, -1));
    }

    /** The promo banner needs a non-premium user, ads on and a banner2 redirect; it leads to the store. */
    @Test
    public void bannerShowsOnlyForAFreeUserWithAdsOnAndABanner2Redirect() throws Exception {
        assertEquals(View.GONE, openSettings().findViewById(R.id.ad_banner).getVisibility());
        // The listener is fed a config that turns only banner2 on, with one redirect entry at
        // percent 100, so the banner has a target to show.
        new RedirectConfig.RedirectResponseListener(RuntimeEnvironment.getApplication().getPackageManager())
                .onResponse(new JSONObject("{\"is_nav\":0,\"is_dialog\":0,\"is_native\":0,\"is_banner\":0,"
                        + "\"is_banner2\":1,\"is_more_fragment\":0,\"is_more_fragment2\":0,\"is_more_screen\":0,"
                        + "\"more_app_text\":0,\"redirect\":\"[{\\\"id\\\":2,\\\"name\\\":\\\"Piano\\\","
                        + "\\\"content\\\":\\\"\\\",\\\"icon\\\":\\\"p.png\\\",\\\"banner\\\":\\\"b.png\\\","
                        + "\\\"package\\\":\\\"com.example.piano\\\",\\\"type\\\":3,\\\"percent\\\":100}]\"}"));

        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ad_banner).getVisibility());
        settings.findViewById(R.id.btn_ad_banner).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.piano",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // Each case changes one condition: monetization off hides the banner, then monetization is
        // restored before premium is bought, so the last check rests on premium alone.
        prefs.putFlag(AppPreferences.keyMonetizationKey, false);
        assertEquals(View.GONE, openSettings().findViewById(R.id.ad_banner).getVisibility());
        prefs.putFlag(AppPreferences.keyMonetizationKey, true);
        PremiumRulesTest.buyPremium();
        assertEquals(View.GONE, openSettings().findViewById(R.id.ad_banner).getVisibility());
    }
}
