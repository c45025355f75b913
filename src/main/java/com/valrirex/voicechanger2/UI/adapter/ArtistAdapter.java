/*
 * Lists artists taken from the MediaLibrary singleton in a plain RecyclerView adapter. The
 * constructor and reload() each copy getArtists() into a private list, so the adapter shows a
 * snapshot and sees library changes only after reload(), which also has RecyclerView rebind every
 * row. Each row shows the name, a formatted song count and an image that Glide loads from the
 * artist's label, and a tap calls ArtistsActivity.openArtist.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.ArtistsActivity;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.provider.NamedCount;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    /**
     * Private copy of the library's artists. Rows index into this list, not into the library.
     */
    private ArrayList<NamedCount> artists = new ArrayList<>();
    ArtistsActivity activity;
    public ArtistAdapter(ArtistsActivity activity) {
        this.activity=activity;
        artists.clear();
        // Because this copies the list rather than keeping the library's own, later library
        // changes stay hidden until reload().
        artists.addAll(MediaLibrary.getInstance().getArtists());
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView songNumberText;
        CardView cardView;
        ImageView iconImage;


        ArtistViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_title);
            songNumberText = (TextView) itemView.findViewById(R.id.tv_song_number);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            cardView = (CardView) itemView.findViewById(R.id.btn_artist);
        }
    }

    @Override
    public void onBindViewHolder(final ArtistAdapter.ArtistViewHolder holder, int position) {
        final NamedCount artist=artists.get(position);
        holder.nameText.setText(String.valueOf(artist.getName()));
        // format_song_number receives the count as its format argument, so the wording comes from
        // resources.
        holder.songNumberText.setText(activity.getString(R.string.format_song_number,artist.getCount()));
        // The artist's label is the load source, and the ic_artist placeholder covers the view
        // while it loads.
        RequestBuilder<Drawable> glide = Glide.with(activity).load(artist.getLabel());
        glide.placeholder(R.drawable.ic_artist).into(holder.iconImage);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openArtist(artist);
            }
        });
        // Odd positions get grey and even ones white, so positions 0, 1 and 2 are white, grey and
        // white. Both branches set a color so a recycled card never keeps the previous row's
        // stripe.
        if(position%2==1){
            holder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_grey_50));
        }else{
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_artist, parent, false));
    }

    /**
     * Re-reads the library and rebinds all rows. Call it after the library changes.
     */
    public void reload() {
        artists.clear();
        artists.addAll(MediaLibrary.getInstance().getArtists());
        notifyDataSetChanged();
    }
}
