// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads always fail with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner ad view; it stores its settings and never shows an ad. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Every load reports no fill to the AdListener on the main thread, as AdLoader's does. */
    public void loadAd(AdRequest adRequest) {
        if (adListener == null) {
            return;
        }
        AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
