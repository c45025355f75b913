/*
 * Shows the media library's genres as a list of clickable cards, each with the genre name and a
 * formatted song count. The adapter keeps its own copy of the genre list, taken from the
 * MediaLibrary singleton when it is built and again on each reload call. A tap on a card hands
 * that genre back to the owning GenresActivity.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.GenresActivity;
import com.valrirex.voicechanger2.provider.Genre;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.util.ArrayList;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.GenreViewHolder> {

    GenresActivity activity;
    /**
     * Snapshot of the library's genres; later changes in the library show only after reload.
     */
    private ArrayList<Genre> genres = new ArrayList<>();

    public GenresAdapter(GenresActivity activity) {
        this.activity = activity;
        genres.clear();
        genres.addAll(MediaLibrary.getInstance().getGenres());
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        final Genre genre = genres.get(position);

        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.titleView.setText(String.valueOf(genre.getName()));
        holder.songCountView.setText(activity.getString(R.string.format_song_number, genre.getSongCount()));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openGenre(genre);
            }
        });

        // Odd positions get light grey and even ones white, giving striped rows; both branches set
        // a colour because a recycled card keeps its previous one.
        if (position % 2 == 1) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.md_grey_50));
        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_genre, parent, false));
    }

    /**
     * Re-reads the genres from the library and redraws every row, for use after the library's
     * content changes.
     */
    public void reload() {
        genres.clear();
        genres.addAll(MediaLibrary.getInstance().getGenres());
        notifyDataSetChanged();
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView songCountView;
        CardView cardView;


        GenreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            songCountView = itemView.findViewById(R.id.tv_song_number);
            cardView = itemView.findViewById(R.id.btn_genre);
        }
    }
}
