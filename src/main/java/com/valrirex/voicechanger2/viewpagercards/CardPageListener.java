/*
 * Drives a carousel effect for a ViewPager of cards: as the user drags, it scales, shifts and
 * fades the centred card and its neighbours, taking each page's View from a CardSource that
 * returns null for pages not yet built. onPageScrolled compares each offset with the previous one
 * to tell the scroll direction, then interpolates the three affected cards. animateCards instead
 * snaps the current card to full size and its neighbours to half size with property animations.
 */
package com.valrirex.voicechanger2.viewpagercards;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valrirex.voicechanger.R;

public class CardPageListener implements ViewPager.OnPageChangeListener,
        ViewPager.PageTransformer {

    /**
     * Offset from the last handled scroll frame; a smaller new offset means the drag is moving
     * back.
     */
    private float lastOffset;
    /**
     * Horizontal shift, in pixels, applied to side cards.
     */
    private int cardOffset;

    private ViewPager viewPager;
    private CardSource adapter;

    public CardPageListener(int cardOffset, ViewPager viewPager, CardSource adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        this.cardOffset = cardOffset;
    }

    @Override
    public void transformPage(View view, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPosition;
        int nextPosition;
        int previousPosition;
        float realCurrentOffset;
        // Going back, the roles flip: the right page (position + 1) is the one shrinking, and
        // realCurrentOffset is mirrored so it still grows from 0 to 1. Example: offset 0.3 after
        // 0.5 at position 3 gives current 4, next 3, previous 5 and realCurrentOffset 0.7.
        boolean back = this.lastOffset > positionOffset;
        if (back) {
            currentPosition = position + 1;
            realCurrentOffset = 1.0f - positionOffset;
            nextPosition = position;
            previousPosition = position + 2;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            previousPosition = position - 1;
            realCurrentOffset = positionOffset;
        }
        // Skips the frame when either card would fall past the last page.
        if (currentPosition <= adapter.getCount() - 1 && nextPosition <= adapter.getCount() - 1) {
            View view = adapter.getView(currentPosition);
            // This might be null if the views weren't created yet
            if (view != null) {
                // Scale falls from 1.0 at offset 0 to 0.65 at offset 1; going forward at 0.4 this
                // card is 0.65 + 0.6 * 0.35 = 0.86 with backdrop alpha 0.6.
                view.setScaleX((float) ((0.65 + (1 - realCurrentOffset) * 0.35) ));
                view.setScaleY((float) ((0.65 + (1 - realCurrentOffset) * 0.35) ));
                view.findViewById(R.id.layout_backdrop).setAlpha(1 - realCurrentOffset);


                if (back) {
                    view.setTranslationX(-cardOffset * realCurrentOffset);
                } else {
                    view.setTranslationX(cardOffset * realCurrentOffset);
                }
            }

            view = adapter.getView(nextPosition);
            // This might be null if the views weren't created yet
            if (view != null) {
                // Mirror of the current card: at offset 0.4 the incoming card is 0.79 with
                // backdrop alpha 0.4.
                view.setScaleX((float) ((0.65 + realCurrentOffset * 0.35) ));
                view.setScaleY((float) ((0.65 + realCurrentOffset * 0.35) ));
                view.findViewById(R.id.layout_backdrop).setAlpha(realCurrentOffset);

                if (back) {
                    view.setTranslationX((1 - realCurrentOffset) * -cardOffset);
                } else {
                    view.setTranslationX((1 - realCurrentOffset) * cardOffset);
                }
            }

            // Only saved on frames that pass the range check.
            this.lastOffset = positionOffset;
            // The card beyond the current one does not exist at either end of the pager.
            if (previousPosition < 0 || previousPosition >= adapter.getCount()) {
                return;
            }

            view = adapter.getView(previousPosition);
            // This might be null if the views weren't created yet
            if (view != null) {
                view.setScaleX((float) ((0.65 + realCurrentOffset * 0.35) ));
                view.setScaleY((float) ((0.65 + realCurrentOffset * 0.35) ));

                if (back) {
                    view.setTranslationX((1 - realCurrentOffset) * cardOffset);
                } else {
                    view.setTranslationX((1 - realCurrentOffset) * -cardOffset);
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }


    @Override
    public void onPageSelected(int state) {

    }

    /**
     * Current card animates to scale 1 with no translation; neighbours go to scale 0.5, shifted by
     * cardOffset in opposite directions.
     */
    public void animateCards(boolean isSmall) {
        int position = viewPager.getCurrentItem();
        int nextPosition = position + 1;
        int backPosition = position - 1;
        View view = adapter.getView(position);
        // This might be null if the views weren't created yet
        if (view != null) {
            view.animate().scaleY(1f);
            view.animate().scaleX(1f);
            view.animate().translationX(0);
            view.animate().translationY(0);
        }

        if (nextPosition < adapter.getCount()) {
            view = adapter.getView(nextPosition);
            // This might be null if the views weren't created yet
            if (view != null) {
                view.animate().scaleY(0.5f);
                view.animate().scaleX(0.5f);
                view.animate().translationX(-cardOffset);
            }
        }
        if (backPosition >= 0) {
            view = adapter.getView(backPosition);
            // This might be null if the views weren't created yet
            if (view != null) {
                view.animate().scaleY(0.5f);
                view.animate().scaleX(0.5f);
                view.animate().translationX(cardOffset);

            }
        }
    }
}
