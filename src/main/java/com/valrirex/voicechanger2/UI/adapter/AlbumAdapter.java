/*
 * Shows album rows in an ad-aware list. NativeAdAdapter calls createItemViewHolder and
 * bindItemViewHolder, and this class inflates item_album, fills in the name, song count and cover
 * art from a ListItem, and reports taps to the owning AlbumListFragment through onAlbumClick. The
 * fragment supplies both the inflation context and the Glide lifecycle.
 */
package com.valrirex.voicechanger2.UI.adapter;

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
import com.valrirex.voicechanger2.UI.fragment.AlbumListFragment;
import com.valrirex.voicechanger2.UI.model.ListItem;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;

public class AlbumAdapter extends NativeAdAdapter {
    /**
     * Fragment that supplies the inflation context, the Glide request lifecycle and the click
     * handler.
     */
    AlbumListFragment fragment;
    public AlbumAdapter(AlbumListFragment fragment) {
        this.fragment=fragment;
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView songNumberText;
        CardView cardView;
        ImageView albumArt;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.albumName);
            songNumberText = (TextView) itemView.findViewById(R.id.songNumber);
            albumArt = (ImageView) itemView.findViewById(R.id.albumArt);
            cardView = (CardView) itemView.findViewById(R.id.albumCardView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder=(AlbumViewHolder)holder;
        final ListItem item=(ListItem)getItems().get(position);
        viewHolder.nameText.setText(item.getName());
        // Concatenating with an empty string turns the count into text, because an int passed
        // straight to setText would be read as a string resource id.
        viewHolder.songNumberText.setText(""+item.getCount());
        RequestBuilder<Drawable> glide=Glide.with(fragment).load(item.getPath());
        // The placeholder shows until the image at the item's path loads, and override asks Glide
        // to decode it at 500 by 500 pixels.
        glide.placeholder(R.drawable.icon_music_160dp).override(500,500).into(viewHolder.albumArt);

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured on each bind, so a recycled holder's listener is replaced and
                // reports the row it currently shows.
                fragment.onAlbumClick(item);
            }
        });

    }
}
