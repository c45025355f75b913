/*
 * Immutable holder of another app's title, package name and icon URL, set once in the constructor
 * and read through its three getters.
 */
package com.valtano.app;

/**
 * Another app offered in the drawer's "more apps" list (RedirectConfig.navRedirects).
 */
public class AppInfo {
    private final String title;
    private final String packageName;
    private final String iconUrl;

    public AppInfo(String title, String packageName, String iconUrl) {
        this.title = title;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
