/*
 * Gives the card listener the page count and each built page view.
 */
package com.valrirex.voicechanger2.viewpagercards;

import android.view.View;

public interface CardSource {

    int getCount();

    View getView(int position);
}
