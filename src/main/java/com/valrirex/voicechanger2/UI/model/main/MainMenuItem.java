package com.valrirex.voicechanger2.UI.model.main;

/**
 * One card of the main menu: its background and icon drawables, whether it carries the premium
 * badge, and its title string.
 */
public class MainMenuItem {
    private final int backgroundRes;
    private final int iconRes;
    private final boolean premium;
    private final int titleRes;

    public MainMenuItem(int backgroundRes, int iconRes, boolean premium, int titleRes) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.premium = premium;
        this.titleRes = titleRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getTitle() {
        return titleRes;
    }
}
