/*
 * Lists StudioTrack entries with title, artist and duration on striped cards and opens a track on
 * tap through BaseActivity.openTrack. setTracks replaces the list and redraws. The adapter also
 * acts as a SectionIndexer in which every track is its own section labelled by its title, so
 * sections and positions map one to one for fast scrolling.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.BaseActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> implements SectionIndexer {
    BaseActivity activity;
    List<StudioTrack> tracks = new ArrayList();

    public SongListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Minutes under 10 are zero-padded to two digits: 65 s gives "01:05", and 725 s gives "12:05".
     */
    private String formatDuration(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60;
        if (minute < 10) {
            return String.format("%02d:%02d", minute, second);
        }
        return String.format("%d:%02d", minute, second);
    }

    /**
     * Copies the given tracks into the adapter's own list, so the caller's list can change
     * afterwards without affecting the rows until the next call.
     */
    public void setTracks(ArrayList<StudioTrack> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.tracks.size();
    }

    /**
     * Clamps the section index to the list range: -3 gives 0, and 12 with ten tracks gives 9. With
     * no tracks any index from 0 up returns -1.
     */
    public int getPositionForSection(int i) {
        if (i < 0) {
            return 0;
        }
        if (i >= this.tracks.size()) {
            return this.tracks.size() - 1;
        }
        return i;
    }

    /**
     * Same clamping as getPositionForSection, since positions and sections coincide.
     */
    public int getSectionForPosition(int i) {
        if (i < 0) {
            return 0;
        }
        return i >= this.tracks.size() ? this.tracks.size() - 1 : i;
    }

    /**
     * Built anew from the current titles on each call; an empty list gives an empty array.
     */
    public Object[] getSections() {
        String[] sections = new String[this.tracks.size()];
        for (int i = 0; i < this.tracks.size(); i++) {
            sections[i] = this.tracks.get(i).getTitle();
        }
        return sections;
    }

    public void onBindViewHolder(SongViewHolder holder, int position) {
        final StudioTrack track = this.tracks.get(position);
        holder.titleView.setText(track.getTitle());
        holder.artistView.setText(track.getArtist());
        // Duration is in milliseconds and cut to whole seconds before formatting.
        holder.durationView.setText(formatDuration((int) (track.getDuration() / 1000)));
        // Odd positions get the darker grey; both branches set a colour because cards are
        // recycled.
        if ((position & 1) == 1) {
            holder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_100));
        } else {
            holder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_50));
        }
        holder.trackLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                SongListAdapter.this.activity.openTrack(track);
            }
        });
    }

    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SongViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_track, viewGroup, false));
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        TextView artistView;
        TextView durationView;
        ImageView stateIcon;
        CardView trackLayout;
        TextView titleView;

        public SongViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.artistView = (TextView) itemView.findViewById(R.id.artist);
            this.durationView = (TextView) itemView.findViewById(R.id.duration);
            this.stateIcon = (ImageView) itemView.findViewById(R.id.iconState);
            this.trackLayout = (CardView) itemView.findViewById(R.id.trackLayout);
        }
    }
}
