/*
 * Places the dots of a page indicator and maps touches and page scrolls back to dot indices. c
 * gives a dot's centre along the layout axis, and f gives a fixed cross-axis coordinate. g and h
 * choose between the two by orientation and add the offsets j() and l(). d swaps touch axes for
 * vertical layouts so b hit-tests along one axis. e turns scroll progress into an index and a
 * fraction, updating the selected index on the indicator.
 */
package com.rd.utils;

import android.util.Pair;

/**
 * Utils
 */

public class a {
    /**
     * Coordinate along the layout axis; 0 for a null indicator.
     */
    public static int a(com.rd.draw.data.a indicator, int position) {
        if (indicator == null) return 0;
        if (indicator.g() == com.rd.draw.data.b.HORIZONTAL) {
            return a.g(indicator, position);
        }
        return a.h(indicator, position);
    }

    /**
     * Grows positionOffset by each dot's span and returns the first index whose span holds x while
     * y is in [0, d() or v()]; returns -1 if none does, as with count 0.
     */
    private static int b(com.rd.draw.data.a indicator, float x, float y) {
        int count = indicator.c();
        int size = indicator.m();
        int padding = indicator.s();
        int radius = indicator.h();

        int positionOffset = 0;
        int orientation = indicator.g() == com.rd.draw.data.b.HORIZONTAL ? indicator.d() : indicator.v();

        for (int position = 0; position < count; position++) {
            int leftPadding = position > 0 ? radius : radius / 2;
            int itemSize = (size * 2) + (padding / 2) + leftPadding;
            int itemSizeWithOffset = itemSize + positionOffset;

            boolean onX = x >= positionOffset && x <= itemSizeWithOffset;
            boolean onY = y >= 0 && y <= orientation;

            if (onX && onY) {
                return position;
            }

            positionOffset += itemSize;
        }

        return -1;
    }

    /**
     * Each dot adds padding/2 + m() before its centre, and that plus h() after it. With m()=6,
     * s()=8 and h()=4, index 0 gives 10 and index 1 gives 34.
     */
    private static int c(com.rd.draw.data.a indicator, int selectedPosition) {
        int count = indicator.c();
        int size = indicator.m();
        int padding = indicator.s();
        int radius = indicator.h();

        int coordinate = 0;
        for (int position = 0; position < count; position++) {
            int selectedItemOffset = (padding / 2) + size;
            coordinate += selectedItemOffset;

            if (selectedPosition == position) {
                return coordinate;
            }
            coordinate += selectedItemOffset + radius;
        }

        // Reached only for an index outside [0, count).
        if (indicator.b() == com.rd.animation.type.a.DROP) return coordinate + (size * 2);
        return coordinate;
    }

    public static int d(com.rd.draw.data.a indicator, float xItem, float yItem) {
        if (indicator == null) return -1;
        float newX = xItem;
        float newY = yItem;
        // Vertical layouts swap axes so b always tests along its x.
        if (indicator.g() != com.rd.draw.data.b.HORIZONTAL) {
            newX = yItem;
            newY = xItem;
        }
        return b(indicator, newX, newY);
    }

    /**
     * With count 5, selected 2 and no RTL, position 2 at offset 0.3 gives (3, 0.3), and position 1
     * at 0.4 gives (1, 0.6).
     */
    public static Pair<Integer, Float> e(com.rd.draw.data.a indicator, int position, float positionOffset, boolean isRtl) {
        int itemCount = indicator.c();
        int selectedPosition = indicator.q();

        if (isRtl) {
            position = itemCount - 1 - position;
        }

        if (position < 0) {
            position = 0;

        } else if (position > itemCount - 1) {
            position = itemCount - 1;
        }

        // Moves the selection to position when it is past the selected dot or, without RTL, more
        // than one dot before it. With RTL the second test holds for any position not past it, so
        // the selection always moves.
        boolean isStay = (position > selectedPosition) ||
                (isRtl ? position - 1 < selectedPosition : position + 1 < selectedPosition);

        if (isStay) {
            indicator.V(position);
            selectedPosition = position;
        }

        boolean isInProgress = selectedPosition == position && positionOffset != 0;
        if (isInProgress) {
            if (isRtl) {
                position--;
            } else {
                position++;
            }
        } else {
            positionOffset = 1 - positionOffset;
        }

        if (positionOffset > 1) {
            positionOffset = 1;

        } else if (positionOffset < 0) {
            positionOffset = 0;
        }

        return new Pair<>(position, positionOffset);
    }

    /**
     * m(), tripled for the DROP animation.
     */
    private static int f(com.rd.draw.data.a indicator) {
        int radius = indicator.m();
        if (indicator.b() == com.rd.animation.type.a.DROP) radius *= 3;
        return radius;
    }

    public static int g(com.rd.draw.data.a indicator, int position) {
        if (indicator == null) return 0;

        int coordinate;

        if (indicator.g() == com.rd.draw.data.b.HORIZONTAL) {
            coordinate = a.c(indicator, position);
        } else {
            coordinate = a.f(indicator);
        }

        return coordinate + indicator.j();
    }

    public static int h(com.rd.draw.data.a indicator, int position) {
        if (indicator == null) return 0;

        int coordinate;
        if (indicator.g() == com.rd.draw.data.b.HORIZONTAL) {
            coordinate = a.f(indicator);
        } else {
            coordinate = a.c(indicator, position);
        }

        return coordinate + indicator.l();
    }
}
