// Stand-in for com.romandanylyk:pageindicatorview (not served by any registry): a plain view.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Holds the page count and the selected page; it draws nothing. */
public class PageIndicatorView extends View {
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        this.selection = position;
    }

    public int getSelection() {
        return selection;
    }
}
