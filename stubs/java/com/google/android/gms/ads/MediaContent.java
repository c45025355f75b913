// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads;

/** The media (image or video) of a native ad. */
public interface MediaContent {
    float getAspectRatio();
}
