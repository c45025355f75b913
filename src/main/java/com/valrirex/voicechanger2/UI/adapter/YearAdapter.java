/*
 * Lists year groups from the MediaLibrary singleton. Each card shows the group's getCapacity()
 * value as its title, plus a formatted song count. The constructor and reload() copy
 * getYearGroups() into a private list, and a tap passes the group's Counter to
 * YearsActivity.showEffectFragment.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.YearsActivity;
import com.valrirex.voicechanger2.provider.Counter;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.util.ArrayList;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    /**
     * Snapshot of the library's year groups, refreshed only by reload().
     */
    private ArrayList<Counter> items = new ArrayList<>();
    YearsActivity activity;
    public YearAdapter(YearsActivity activity) {
        this.activity=activity;
        items.clear();
        items.addAll(MediaLibrary.getInstance().getYearGroups());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class YearViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView songNumberText;
        CardView cardView;

        YearViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            songNumberText = (TextView) itemView.findViewById(R.id.tv_song_number);
            cardView = (CardView) itemView.findViewById(R.id.btn_year);
        }
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        final Counter counter=items.get(position);
        // String.valueOf turns the value into text before it reaches setText.
        holder.titleText.setText(String.valueOf(counter.getCapacity()));
        holder.songNumberText.setText(activity.getString(R.string.format_song_number,counter.getCount()));

        // counter is captured on each bind, so the listener always matches the row being shown.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showEffectFragment(counter);
            }
        });

        // Odd positions are grey and even ones white. Both are set on every bind so recycled cards
        // take the right stripe.
        if(position%2==1){
            holder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_grey_50));
        }else{
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_year, parent, false));
    }

    /**
     * Call after the library's year groups change. It re-copies them and rebinds all rows.
     */
    public void reload() {
        items.clear();
        items.addAll(MediaLibrary.getInstance().getYearGroups());
        notifyDataSetChanged();
    }
}
