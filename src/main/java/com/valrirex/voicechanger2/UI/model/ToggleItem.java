/*
 * List row with a title, a subtitle, an enabled flag fixed by the constructor and a checked flag
 * that starts false and is the only field changeable afterwards.
 */
package com.valrirex.voicechanger2.UI.model;

import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;

public class ToggleItem implements AdapterItem {
    private boolean checked;
    private boolean enabled;
    private String subtitle;
    private String title;

    /**
     * The boolean argument sets enabled, not checked, so callers must call setChecked to show an
     * item as checked.
     */
    public ToggleItem(String title, String str, boolean z) {
        this.title = title;
        this.subtitle = str;
        this.enabled = z;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean z) {
        this.checked = z;
    }
}
