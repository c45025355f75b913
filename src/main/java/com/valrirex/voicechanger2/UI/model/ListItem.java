/*
 * Selectable list row carrying a numeric id, a name, a path string, a label and a count that is
 * incremented under the object's lock, while selection is a plain flag.
 */
package com.valrirex.voicechanger2.UI.model;

import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;

public class ListItem implements AdapterItem {
    private boolean selected;
    private String id;
    private String name;
    private long path;
    private String label;
    private int count;

    /**
     * The long first argument comes back from getId and the third, string argument from getPath;
     * every item starts unselected.
     */
    public ListItem(long it, String name, String path, String label, int i) {
        this.path = it;
        this.name = name;
        this.id = path;
        this.count = i;
        this.label = label;
        this.selected = false;
    }

    public String getPath() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public long getId() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public synchronized void incrementCount() {
        count += 1;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }
}
