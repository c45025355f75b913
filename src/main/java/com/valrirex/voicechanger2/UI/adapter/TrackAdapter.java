/*
 * Lists audio tracks for the audio picker in an ad-aware list and feeds a fast scroller through
 * SectionIndexer. groupMode, fixed at construction, chooses the row layout. Modes 1 and 3 use
 * item_track and load artwork from the track path with Glide, and any other mode uses item_other
 * without artwork. Sections map one-to-one to list positions, clamped to the list bounds, and
 * getSections returns each track's title, or the ad's class name for other rows. Tapping a track
 * calls AudioPickerActivity.openEffectScreen.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.audio_picker.AudioPickerActivity;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.base.base_adapter.AdItem;
import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrackAdapter extends NativeAdAdapter implements SectionIndexer {
    AudioPickerActivity activity;
    /**
     * Read in both createItemViewHolder and bindItemViewHolder. The two checks must stay in step,
     * because artwork is loaded into songIcon only for the layout chosen for modes 1 and 3.
     */
    int groupMode;
    public TrackAdapter(AudioPickerActivity activity, int groupMode) {
        this.activity=activity;
        this.groupMode=groupMode;
    }

    static public class TrackViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView artistText;
        TextView durationText;
        CircleImageView songIcon;
        ImageView stateIcon;
        CardView cardView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            artistText = (TextView) itemView.findViewById(R.id.artist);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            songIcon = (CircleImageView) itemView.findViewById(R.id.iconSong);
            stateIcon = (ImageView) itemView.findViewById(R.id.iconState);
            cardView = (CardView) itemView.findViewById(R.id.trackLayout);
        }
    }

    /**
     * Takes whole seconds and builds minutes:seconds, padding each part to two digits. Minutes
     * never roll over into hours, so 125 gives "02:05" and 3725 gives "62:05".
     */
    private String formatDuration(final int duration) {
        int sec = duration % 60;
        int minutes = duration / 60;
        String seconds = String.format("%d", sec);
        String minute = String.format("%d", minutes);
        String hours = minute;
        if (hours.length() < 2) {
            hours = "0" + hours;
        }
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }
        String durationString = hours + ":" + seconds;
        return durationString;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Modes 1 and 3 get the artwork layout.
        if(groupMode==1 || groupMode==3){
            return new TrackViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.item_track, parent, false));
        }else{
            return new TrackViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.item_other, parent, false));
        }

    }

    @Override
    public int getPositionForSection(int i) {
        // Each section is its own position, with the index clamped: a negative index gives 0 and
        // one past the end gives size - 1, so size 10 and i 12 give 9. With an empty list, a
        // non-negative index gives -1.
        if (i<0){
            return 0;
        }
        return i>=getItems().size()?getItems().size()-1:i;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Same clamping as getPositionForSection, since each position is its own section.
        if (i<0){
            return 0;
        }
        return i>=getItems().size()?getItems().size()-1:i;
    }

    @Override
    public Object[] getSections() {
        // One entry per item, in list order, so array indexes line up with positions.
        String[] strings=new String[getItems().size()];
        for (int i=0;i<getItems().size();i++){
            AdapterItem adapterItem=getItems().get(i);
            if (adapterItem instanceof StudioTrack){
                StudioTrack track=(StudioTrack) adapterItem;
                strings[i]=track.getTitle();
            }else{
                // Any item that is not a StudioTrack is cast to AdItem, and its class name becomes
                // the label.
                AdItem adItem=(AdItem)adapterItem;
                strings[i]=adItem.getClass().getName();
            }
        }
        return strings;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder viewHolder=(TrackViewHolder)holder;
        StudioTrack track=(StudioTrack)getItems().get(position);
        viewHolder.titleText.setText(track.getTitle());
        viewHolder.artistText.setText(track.getArtist());
        // getDuration is divided by 1000 before formatting, so it is treated as milliseconds.
        viewHolder.durationText.setText(formatDuration((int) (track.getDuration() / 1000L)));
        // Two grey shades alternate by position and are set on every bind.
        if(position%2==1){
            viewHolder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_grey_100));
        }else{
            viewHolder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_grey_50));
        }
        // Same mode test as createItemViewHolder. Glide is asked for 200 by 200 pixels, and
        // ic_track shows while the image loads.
        if(groupMode==1 || groupMode==3){
            RequestBuilder<Drawable> glide=Glide.with(activity).load(track.getPath());
            glide.override(200, 200).placeholder(R.drawable.ic_track).into(viewHolder.songIcon);
        }
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openEffectScreen(track);
            }
        });
    }
}
