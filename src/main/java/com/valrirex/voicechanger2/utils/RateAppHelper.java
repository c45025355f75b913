/*
 * Decides from AppPreferences flags whether to show the rating dialog. The first call only clears
 * the first-time flag. A stored refusal or a completed rating suppresses the dialog. Otherwise the
 * dialog shows at once, or, when the later flag is set, only after enough time has passed since
 * the stored last time.
 */
package com.valrirex.voicechanger2.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valrirex.voicechanger2.UI.RateAppDialogFragment;

public class RateAppHelper {

    public static void showRateDialogIfNeeded(FragmentManager manager, Context context) {
        AppPreferences prefs = new AppPreferences(context);

        // agree defaults to true, so the dialog stays possible until false is stored.
        boolean agree = prefs.getFlag(AppPreferences.rateAgreeKey, true);
        boolean firstTime = prefs.getFlag(AppPreferences.rateFirstTimeKey, true);
        boolean rated = prefs.getFlag(AppPreferences.rateRatedKey, false);

        // 100,000,000 ms is about 27.8 hours; the elapsed time must exceed it.
        long TIME_100 = 100_000_000L; // 100 triệu ms

        // Lần đầu: không hiện dialog, set false để sau dùng
        if (firstTime) {
            prefs.putFlag(AppPreferences.rateFirstTimeKey, false);
            return;
        }

        // Nếu user đã chọn "Không" -> stop
        if (!agree) return;

        // Nếu đã rate rồi -> không hiện nữa
        if (rated) return;

        boolean later = prefs.getFlag(AppPreferences.rateLaterKey, true);

        if (later) {
            // A missing last time reads as 0, so the elapsed time is the whole epoch time and the
            // dialog shows.
            long lastTime = prefs.getLong(AppPreferences.rateLastTimeKey, 0);
            long now = System.currentTimeMillis();
            if (now - lastTime > TIME_100) {
                new RateAppDialogFragment().show(manager, "rate");
            }
        } else {
            new RateAppDialogFragment().show(manager, "rate");
        }
    }

}
