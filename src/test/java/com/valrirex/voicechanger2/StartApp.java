/*
 * Walks the app's start-up path as one Robolectric test: it builds the splash activity, then
 * repeatedly idles the main looper and builds whatever activity the application recorded as
 * started next. Each screen reached goes through show, which numbers it, prints its shown texts
 * and draws its window into a PNG. On the consent screen it clicks agree so that the walk can go
 * on.
 */
package com.valrirex.voicechanger2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.PolicyRequestActivity;
import com.valrirex.voicechanger2.UI.activity.SplashActivity;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric from its launcher activity, follows the activities it
 * starts to the main screen (tapping "agree" on the consent screen of a first run), prints each
 * screen's visible texts and writes a PNG of it to target/screens. Run with `mvn -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    /**
     * Counts the screens shown; the count numbers both the printed headings and the PNG file
     * names.
     */
    private int screens = 0;

    @Test
    public void start() throws Exception {
        Host.install(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        // At most five hops after the splash; the loop ends early once nothing new was started
        // within the 3 s idle.
        for (int step = 0; step < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            show(activity);
            if (activity instanceof PolicyRequestActivity) {
                System.out.println("-- tapping \"" + ((TextView) activity.findViewById(R.id.btn_agree)).getText() + "\"");
                activity.findViewById(R.id.btn_agree).performClick();
            }
        }
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + (++screens) + ": " + name);
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, set by the screen qualifiers; under
        // native graphics mode the draw call paints real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screens + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private void printTexts(View view) {
        // A view that is not shown has no shown children either, so returning here skips its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, so texts print depth-first in layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
