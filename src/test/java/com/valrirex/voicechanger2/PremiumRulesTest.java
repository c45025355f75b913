package com.valrirex.voicechanger2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Premium comes from a purchase flag or a trial that has not run out. */
@RunWith(RobolectricTestRunner.class)
public class PremiumRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(context);

    @Test
    public void eachPurchaseFlagMakesTheUserPremium() {
        assertFalse(AppUtils.isPremium(context));
        for (String flag : new String[]{"premium", "premium_monthly", "premium_yearly"}) {
            prefs.putFlag("premium", false);
            prefs.putFlag("premium_monthly", false);
            prefs.putFlag("premium_yearly", false);
            prefs.putFlag(flag, true);
            assertTrue(flag, AppUtils.isPremium(context));
        }
    }

    @Test
    public void trialLastsADayFromTheWatchedAd() {
        long now = System.currentTimeMillis();
        prefs.putLong("premium_trial", now - AppUtils.TRIAL_DURATION_MS + 60_000);
        assertTrue(AppUtils.isPremiumTrial(context));
        assertTrue(AppUtils.isPremium(context));

        prefs.putLong("premium_trial", now - AppUtils.TRIAL_DURATION_MS - 60_000);
        assertFalse(AppUtils.isPremiumTrial(context));
        assertFalse(AppUtils.isPremium(context));
    }
}
