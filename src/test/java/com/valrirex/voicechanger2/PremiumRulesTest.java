package com.valrirex.voicechanger2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.OwnedProducts;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Premium comes from a purchase flag or a trial that has not run out; the store sets the flags from
 * the products owned.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(context);

    @After
    public void ownNothing() {
        OwnedProducts.clear();
    }

    /**
     * Makes the user premium as a purchase does: the billing stand-in owns the lifetime product, and
     * the store, opened, restores it. Nothing stays owned afterwards.
     */
    static void buyPremium() {
        OwnedProducts.own(BillingClient.ProductType.INAPP, "premium_lifetime");
        Robolectric.buildActivity(UpdatePremiumActivity.class).setup();
        runUntil(() -> AppUtils.isPremium(RuntimeEnvironment.getApplication()));
        OwnedProducts.clear();
    }

    /** Runs the main thread until done holds: the store's billing answers pass a background thread. */
    static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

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

    /** Opening the store sets the flag of each product owned, and clears them all when it knows none. */
    @Test
    public void storeSetsTheFlagsOfTheOwnedProductsAndClearsThemWhenNoneIsOwned() {
        OwnedProducts.own(BillingClient.ProductType.INAPP, "premium_lifetime");
        OwnedProducts.own(BillingClient.ProductType.SUBS, "premium_monthly1");
        Robolectric.buildActivity(UpdatePremiumActivity.class).setup();
        runUntil(() -> prefs.getFlag("premium", false) && prefs.getFlag("premium_monthly", false));
        assertFalse(prefs.getFlag("premium_yearly", false));

        OwnedProducts.clear();
        OwnedProducts.own(BillingClient.ProductType.INAPP, "other_product");
        Robolectric.buildActivity(UpdatePremiumActivity.class).setup();
        runUntil(() -> !AppUtils.isPremium(context));
        prefs.putFlag("premium_yearly", true);
        OwnedProducts.clear();
        Robolectric.buildActivity(UpdatePremiumActivity.class).setup();
        runUntil(() -> !AppUtils.isPremium(context));
    }

    /** A purchase made in the store sets the flag of the product bought and tells the user. */
    @Test
    public void purchaseInTheStoreSetsTheFlagOfTheProductBought() {
        UpdatePremiumActivity store = Robolectric.buildActivity(UpdatePremiumActivity.class).setup().get();
        runUntil(() -> store.monthlyDetails != null);
        OwnedProducts.own(BillingClient.ProductType.SUBS, "premium_monthly1");
        store.findViewById(R.id.btn_purchase_monthly).performClick();
        runUntil(() -> store.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertTrue(prefs.getFlag("premium_monthly", false));
    }
}
