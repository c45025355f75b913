/*
 * Holds a label, a detail text and a click count that starts at 0 and only grows through
 * incrementClickCount; nothing here resets the count or ties it to the other two fields.
 */
package com.valrirex.voicechanger2.UI.model;

public class   CountedLabel {
    private String detail;
    private String label;
    private int clickCount = 0;

    public String getDetail() {
        return this.detail;
    }


    public int getClickCount() {
        return this.clickCount;
    }

    public String getLabel() {
        return this.label;
    }

    public void incrementClickCount() {
        this.clickCount += 1;
    }

    public void setDetail(String str) {
        this.detail = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }
}
