// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Older native ad API: holds the Image asset type used by UnifiedNativeAd. */
public abstract class NativeAd {
    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
