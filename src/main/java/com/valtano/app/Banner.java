/*
 * Immutable holder of a banner's title, link, icon URL and image URL; only the link and the image
 * URL have getters.
 */
package com.valtano.app;

/**
 * A store redirect shown as a banner image (RedirectConfig.dialogRedirects).
 */
public class Banner {
    private final String title;
    private final String link;
    private final String iconUrl;
    private final String imageUrl;

    public Banner(String title, String link, String iconUrl, String imageUrl) {
        this.title = title;
        this.link = link;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
