package com.valrirex.voicechanger2.UI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main screen's background layer (snow_view); a plain layout that holds its children.
 */
public class SnowFlakesLayout extends FrameLayout {

    public SnowFlakesLayout(Context context) {
        super(context);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
