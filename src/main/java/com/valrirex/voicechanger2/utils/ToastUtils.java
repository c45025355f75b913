/*
 * Six toast helpers that differ only in message source (string resource or text) and duration
 * (long, short or caller-given). Each one gives the toast the bg_toast background and white
 * message text when the toast exposes a view, then shows it.
 */
package com.valrirex.voicechanger2.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.valrirex.voicechanger.R;

public class ToastUtils {

    public static void showLongToastRes(Context context, int id) {
        // id must be a string resource; makeText resolves it through Resources and throws
        // Resources.NotFoundException if it does not exist.
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_LONG);
        // getView() returns null for text toasts on newer Android versions, so styling is skipped
        // there and the platform's default look is shown.
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            // Finds the framework's message TextView in the default toast layout and recolours it
            // to stay readable on bg_toast.
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    public static void showLongToastText(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    public static void showShortToastRes(Context context, int id) {
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    public static void showShortToastText(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    /**
     * duration goes straight to makeText, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToastRes(Context context, int id, int duration) {
        Toast toast = Toast.makeText(context, id, duration);
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    /**
     * Text counterpart of showToastRes; the caller picks the duration with the same Toast
     * constants.
     */
    public static void showToastText(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(R.drawable.bg_toast);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        toast.show();
    }
}
