/*
 * Fast-scroller bubble that shows only the first character of the current section title, so
 * "Hello" shows "H", and it falls back to a space for a null or empty title.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class TrackGroupSectionIndicator extends SectionTitleIndicator<String> {
    public TrackGroupSectionIndicator(Context context, AttributeSet attr){
        super(context,attr);
    }

    @Override
    public void setSection(String section) {
        if(section==null || section.equalsIgnoreCase("")){
            section=" ";
        }
        setTitleText((char)section.charAt(0)+"");
    }
}
