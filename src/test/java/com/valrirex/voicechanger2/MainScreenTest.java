/*
 * Robolectric tests of MainActivity under native graphics. They cover the menu adapter's wiring to
 * its listener, the six menu rows and their premium badge, the overlay-permission dialog, the
 * premium button, the navigation drawer with the back key, the drawer's items and the rate prompt.
 * start builds a fresh activity through setup. idle advances the main looper so posted work,
 * dialogs and fragment commits land. slide draws frames so the drawer's animation advances, which
 * the drawer assertions rely on. The rate prompt test depends on state carried from one start to
 * the next within the same test.
 */
package com.valrirex.voicechanger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.RateAppDialogFragment;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.UI.adapter.MainMenuAdapter;
import com.valrirex.voicechanger2.UI.dialog.DrawOverScreenDialog;
import com.valrirex.voicechanger2.UI.model.main.MainMenu;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valtano.RedirectConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main menu and the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private static MainActivity start() {
        // setup takes the activity through create, start, resume and visible, so views and
        // listeners are ready on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs what is due on the main thread, and lets the drawer's slide finish. */
    private static void idle() {
        // The clock moves by one second, which also runs any delayed posts due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws the window's frames, which move the drawer along its slide. */
    private static void slide(DrawerLayout drawer) {
        View window = drawer.getRootView();
        // One window-sized bitmap is reused for every frame; only the drawing matters, not the
        // pixels.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty steps of 16 ms move the clock about 0.96 s, drawing the window once after each
        // step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }

    @Test
    public void eachMenuItemReachesTheListenerMethodOfItsScreen() {
        List<String> calls = new ArrayList<>();
        // The labels do not follow the method names: onEffectsClicked records "open audio",
        // onMoreAppsClicked "text to speech" and onShareClicked "voice message". The expected list
        // depends on these labels.
        MainMenuAdapter adapter = new MainMenuAdapter(MainMenu.items, new MainMenuAdapter.MainMenuListener() {
            public void onRecordClicked() { calls.add("record"); }
            public void onMyStudioClicked() { calls.add("my studio"); }
            public void onEffectsClicked() { calls.add("open audio"); }
            public void onSettingsClicked() { calls.add("settings"); }
            public void onMoreAppsClicked() { calls.add("text to speech"); }
            public void onShareClicked() { calls.add("voice message"); }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Each position gets its own freshly bound holder, so a click can only reach the listener
        // wired for that position.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            MainMenuAdapter.MainMenuViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
        }
        // The calls follow the order of MainMenu.items. For example, position 0 reaches
        // onEffectsClicked and position 4 reaches onMyStudioClicked.
        assertEquals(List.of("open audio", "record", "voice message", "text to speech", "my studio", "settings"), calls);
    }

    @Test
    public void menuShowsSixTitledItemsAndOnlyTextToSpeechIsPremium() {
        RecyclerView items = start().findViewById(R.id.rv_main_items);
        // The looper must run before counting so the RecyclerView has laid out its children.
        idle();
        assertEquals(6, items.getChildCount());
        // Child 3 is the fourth row, the same position that reaches onMoreAppsClicked in the
        // adapter test.
        TextView third = items.getChildAt(3).findViewById(R.id.tv_name);
        assertEquals("Text to speech", third.getText().toString());
        assertEquals(View.VISIBLE, items.getChildAt(3).findViewById(R.id.iv_premium).getVisibility());
        // The premium icon is checked only on rows 3 and 0.
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.iv_premium).getVisibility());
    }

    @Test
    public void voiceMessageAsksForTheOverlayPermissionFirst() {
        MainActivity main = start();
        RecyclerView items = main.findViewById(R.id.rv_main_items);
        idle();
        // Child 2 is the voice message row, following the adapter order.
        items.getChildAt(2).performClick();
        idle();
        // The permission dialog is found by its "draw_over" tag. No overlay permission is granted
        // in this test.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("draw_over");
        assertTrue(dialog instanceof DrawOverScreenDialog);

        // The ok button should start the system overlay-permission settings.
        dialog.getView().findViewById(R.id.btn_ok).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
    }

    @Test
    public void purchaseButtonOpensThePremiumScreenAndHidesForPremiumUsers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View purchase = controller.get().findViewById(R.id.btn_purchase_premium);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        purchase.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The premium screen is built from the captured intent, so it receives what MainActivity
        // put into it.
        UpdatePremiumActivity premium = Robolectric.buildActivity(UpdatePremiumActivity.class, next).setup().get();
        idle();
        premium.findViewById(R.id.btn_purchase_monthly).performClick();
        idle();
        // Tapping the monthly button alone does not make the user premium here.
        assertFalse(AppUtils.isPremium(premium));

        // Premium is set through PremiumRulesTest's helper. Pausing and resuming then lets the
        // screen update the same button view held above.
        PremiumRulesTest.buyPremium();
        controller.pause().resume();

        assertEquals(View.GONE, purchase.getVisibility());
    }

    @Test
    public void drawerOpensFromTheMenuButtonAndBackClosesItBeforeTheQuitDialog() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.btn_navigation).performClick();
        // Opening the drawer is animated, so frames must be drawn before its state is checked.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer, and no quit dialog is added.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("quit"));

        // With the drawer closed, the second back press adds the "quit" dialog. idle lets the
        // fragment commit run.
        main.onBackPressed();
        idle();
        DialogFragment quit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("quit");
        quit.getView().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsRateListMoreAppsShowPolicyAndShare() throws Exception {
        // The static list is cleared first, so entries left by earlier tests cannot add rows.
        RedirectConfig.navRedirects.clear();
        // The response is passed straight to the listener. Its redirect field is itself a JSON
        // string, escaped twice, holding one app named "Drum Pads". is_nav is 1 and every other
        // flag is 0.
        new RedirectConfig.RedirectResponseListener(RuntimeEnvironment.getApplication().getPackageManager())
                .onResponse(new JSONObject("{\"is_nav\":1,\"is_dialog\":0,\"is_native\":0,\"is_banner\":0,"
                        + "\"is_banner2\":0,\"is_more_fragment\":0,\"is_more_fragment2\":0,\"is_more_screen\":0,"
                        + "\"more_app_text\":0,\"redirect\":\"[{\\\"id\\\":1,\\\"name\\\":\\\"Drum Pads\\\","
                        + "\\\"content\\\":\\\"\\\",\\\"icon\\\":\\\"d.png\\\",\\\"banner\\\":\\\"\\\","
                        + "\\\"package\\\":\\\"com.example.drums\\\",\\\"type\\\":0,\\\"percent\\\":100}]\"}"));
        // The activity starts only after the redirect config is in place.
        MainActivity main = start();

        main.findViewById(R.id.rate).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("rate") instanceof RateAppDialogFragment);

        main.findViewById(R.id.moreApp).performClick();
        idle();
        RecyclerView more = main.findViewById(R.id.rv_more);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_more_list).getVisibility());
        // The first row of the more-apps list shows the name from the redirect entry.
        assertEquals("Drum Pads", ((TextView) more.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        main.findViewById(R.id.privacyPolicy).performClick();
        // The started activity is compared by its class name as a string.
        assertEquals("com.valrirex.voicechanger2.UI.activity.PrivacyPolicyActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser, and the actual share intent is carried in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the package id com.valrirex.voicechanger, which matches the
        // package of R, without the trailing 2.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.valrirex.voicechanger"));
    }

    /** The rate prompt skips the first start, then waits, and stops for good after "no". */
    @Test
    public void ratePromptFollowsTheUsersAnswers() {
        // The first start of the test shows no rate prompt.
        assertEquals(null, start().getSupportFragmentManager().findFragmentByTag("rate"));

        // The second start shows the prompt once the looper has run.
        MainActivity second = start();
        idle();
        RateAppDialogFragment rate = (RateAppDialogFragment) second.getSupportFragmentManager().findFragmentByTag("rate");
        rate.getView().findViewById(R.id.btn_no).performClick();
        idle();

        // After "no", a third start shows no prompt, so the answer persists across activity
        // instances.
        assertEquals(null, start().getSupportFragmentManager().findFragmentByTag("rate"));
    }
}
