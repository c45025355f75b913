/*
 * A FrameLayout that measures itself square to its width while widthFit is true, which nothing in
 * this class changes.
 */
package com.valrirex.voicechanger2.UI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidthFitSquareLayout extends FrameLayout {
    private boolean widthFit = true;

    public WidthFitSquareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused as the height spec. Example: an EXACTLY 400 width spec yields a
        // 400×400 layout.
        super.onMeasure(widthMeasureSpec, widthFit ? widthMeasureSpec : heightMeasureSpec);
    }
}
