/*
 * Immutable, Serializable record of one store redirect: id, type, title, description, target
 * package, icon and banner picture URLs, and a percent. The constructor stores each value as
 * given, with no checks; getters expose the id, the texts, the package and the two URLs, while
 * type and percent have none.
 */
package com.valtano.app;

import java.io.Serializable;

/**
 * A store redirect with its own texts and pictures (RedirectConfig.bannerRedirects).
 */
public class AdInfo implements Serializable {
    private final int id;
    private final int type;
    private final String title;
    private final String description;
    private final String packageName;
    private final String iconUrl;
    private final String bannerUrl;
    private final int percent;

    public AdInfo(int id, int type, String title, String description, String packageName,
                  String iconUrl, String bannerUrl, int percent) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.percent = percent;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
