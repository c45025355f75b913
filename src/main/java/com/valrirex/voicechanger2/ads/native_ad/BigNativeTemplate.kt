/*
 * Shows one native ad in a large layout with icon, headline, body, call to action and media. The
 * constructor inflates the template into this frame, onFinishInflate looks up the child views, and
 * bindNativeAd fills them and registers each with the NativeAdView before attaching the ad. Every
 * reference is nullable, so any view the layout lacks is skipped.
 */
package com.valrirex.voicechanger2.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valrirex.voicechanger.R

class BigNativeTemplate(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var contentLayout: View? = null
    private var iconView: ImageView? = null
    private var headlineView: TextView? = null
    private var bodyView: TextView? = null
    private var callToActionView: TextView? = null
    private var nativeAdView: NativeAdView? = null
    private var loadingTextView: TextView? = null
    private var mediaView: MediaView? = null

    /**
     * Passing this as root attaches the template's views as children of this frame.
     */
    init {
        val lif = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        lif.inflate(R.layout.template_big_native_ad, this)
    }

    /**
     * Asset views are registered before setNativeAd, so the NativeAdView already knows its views
     * when the ad is attached. The icon and call to action are hidden and left unregistered when
     * the ad has none.
     */
    fun bindNativeAd(nativeAd: NativeAd) {
        if (nativeAd.getIcon() == null) {
            iconView?.setVisibility(View.GONE)
        } else {
            iconView?.setVisibility(View.VISIBLE)
            iconView?.setImageDrawable(nativeAd.getIcon()?.getDrawable())
            nativeAdView?.setIconView(iconView)
        }

        headlineView?.setText(nativeAd.getHeadline())
        nativeAdView?.setHeadlineView(headlineView)
        val body = nativeAd.getBody()
        // Trimming turns " Try now \n" into "Try now"; a null body clears the text.
        bodyView?.setText(body?.trim())
        nativeAdView?.setBodyView(bodyView)

        if (nativeAd.getCallToAction() == null) {
            callToActionView?.visibility = View.GONE
        } else {
            callToActionView?.visibility = View.VISIBLE
            callToActionView?.text = nativeAd.getCallToAction()
            nativeAdView?.setCallToActionView(callToActionView)
        }
        val mediaContent = nativeAd.getMediaContent()
        // Without media content the media view is neither filled nor registered.
        if (mediaContent != null) {
            mediaView?.setMediaContent(mediaContent)
            nativeAdView?.setMediaView(mediaView)
        }

        nativeAdView?.setNativeAd(nativeAd)
        // Hidden last, so the loading text stays until the ad is attached.
        loadingTextView?.setVisibility(View.GONE)
    }

    /**
     * LayoutInflater calls this only when the template itself is inflated from XML. Built in code,
     * every field stays null and bindNativeAd changes nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentLayout = this.findViewById(R.id.content_layout)
        iconView = this.findViewById(R.id.icon_view)
        headlineView = this.findViewById(R.id.ad_headline)
        bodyView = this.findViewById(R.id.ad_body)
        callToActionView = this.findViewById(R.id.ad_call_to_action)
        nativeAdView = this.findViewById(R.id.native_ad_view)
        loadingTextView = this.findViewById(R.id.tv_ad_is_loading)
        mediaView = this.findViewById(R.id.media_view)
    }

    /**
     * Colors are packed ARGB ints; these setters do nothing until onFinishInflate has found the
     * views.
     */
    fun setTitleColor(color: Int) {
        headlineView?.setTextColor(color)
    }

    fun setBodyColor(color: Int) {
        bodyView?.setTextColor(color)
    }

    fun setRootColor(color: Int) {
        contentLayout?.setBackgroundColor(color)
    }
}
