/*
 * An image view whose measured height is forced to ratio times its measured width, with a default
 * ratio of 0.8.
 */
package com.valrirex.voicechanger2.UI.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioImageView extends AppCompatImageView {
    private float ratio = 0.8f;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int computeHeight(int width) {
        return (int) (ratio * width);
    }

    public float getHwRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        // Example: a width of 500 px with ratio 0.8 gives a height of 400 px.
        final int calculatedHeight = computeHeight(measuredWidth);
        if (calculatedHeight != measuredHeight) {
            setMeasuredDimension(measuredWidth, calculatedHeight);
        }
    }

    public void setXyRatio(float w) {
        ratio = w;
        // invalidate only redraws, so the new ratio affects the height only on the next measure
        // pass.
        invalidate();
    }
}
