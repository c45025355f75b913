/*
 * Converts dp and sp sizes to whole pixels using the given context's display metrics.
 */
package com.valrirex.voicechanger2.cutter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtils {

  public static int dpToPx(int i, Context context) {
    // Scales by densityDpi over the 160 baseline and truncates, so 10 at 320 dpi gives 20 px.
    return (int) (((float) i) * (((float) getDisplayMetrics(context).densityDpi) / 160.0f));
  }

  public static int spToPx(float f, Context context) {
    return (int) TypedValue.applyDimension(2, f, getDisplayMetrics(context));
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }
}
