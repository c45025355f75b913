/*
 * Shows a rate-this-app prompt as a dialog fragment. onCreateView inflates the dialog_rate_app
 * layout, onViewCreated wires its four buttons, and onStart sizes the dialog window once it
 * exists. Each button handler except close writes the user's choice through AppPreferences under
 * one of the rate* keys and then dismisses the dialog. The five-star path also opens this app's
 * store listing. A new AppPreferences is built from the fragment's context on each click, so the
 * fragment itself holds no preference state.
 */
package com.valrirex.voicechanger2.UI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.utils.AppPreferences;

public class RateAppDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is sized here, after super.onStart(), rather than in onCreateView;
        // requireDialog throws if the fragment is not being shown as a dialog.
        Display display = requireDialog().getWindow().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int dialogMaxWidth = screenSize.x;
        // Width is the smaller of the screen width and dialog_max_width. For example, a 1080 px
        // screen with a 600 px cap gives 600, while a 480 px screen gives 480.
        dialogMaxWidth = Math.min(dialogMaxWidth, getResources().getDimensionPixelSize(R.dimen.dialog_max_width));
        getResources().getDimensionPixelSize(R.dimen.dialog_max_height);
        getResources().getDimensionPixelSize(R.dimen.margin_dialog);

        // Only the width is fixed; the height wraps the inflated content.
        requireDialog().getWindow().setLayout(dialogMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the default dialog window background so that only the inflated layout draws.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateAppDialogFragment.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_five_stars).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rated flag is written before the store launch, so it is set whichever branch
                // below opens the listing.
                new AppPreferences(RateAppDialogFragment.this.getContext())
                        .putFlag(AppPreferences.rateRatedKey, true);
                final String appPackageName = RateAppDialogFragment.this.getContext().getPackageName();
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store screen from staying in this app's history once the
                // user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // The market: scheme needs an installed store app; the catch below handles the
                    // case where no activity accepts it.
                    RateAppDialogFragment.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed: open the store page in a browser
                    RateAppDialogFragment.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // Dismissal runs after either launch path returns.
                RateAppDialogFragment.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining writes false under rateAgreeKey, which is a different key from the
                // rateRatedKey that the five-star path sets.
                new AppPreferences(RateAppDialogFragment.this.getContext())
                        .putFlag(AppPreferences.rateAgreeKey, false);
                RateAppDialogFragment.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Postponing sets rateLaterKey and records the click time as epoch milliseconds
                // under rateLastTimeKey. The two writes go through separate AppPreferences
                // instances.
                new AppPreferences(RateAppDialogFragment.this.getContext())
                        .putFlag(AppPreferences.rateLaterKey, true);
                new AppPreferences(RateAppDialogFragment.this.getContext())
                        .putLong(AppPreferences.rateLastTimeKey, System.currentTimeMillis());
                RateAppDialogFragment.this.dismiss();
            }
        });
    }
}
