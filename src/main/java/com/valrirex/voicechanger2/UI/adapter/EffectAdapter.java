/*
 * Shows the later voice-effect presets as selectable cards and forwards selection and saving to
 * EffectPlayingActivity. The first 13 entries of EffectPresets.ALL_EFFECTS are skipped, so row n
 * shows effects[n + 13], while the activity's shared selectedPosition field stores n + 19 for that
 * row. Each tap writes selectedPosition, applies the effect through the activity, then calls
 * notifyDataSetChanged so every visible card rebinds and the highlight moves. The highlighted card
 * gets a blue background, white text and tints and a running equalizer animation, and the others
 * are reset to white with blue tints.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.ascavd.EffectPresets;
import com.valrirex.voicechanger2.ascavd.EffectPresets.VoiceEffect;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    /**
     * Shared preset array. Only indexes 13 and up reach this list.
     */
    private VoiceEffect[] effects = EffectPresets.ALL_EFFECTS;
    private EffectPlayingActivity activity;

    public EffectAdapter(EffectPlayingActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        // The row count leaves out the first 13 presets, so 20 presets give 7 rows. The array
        // needs at least 13 entries or the count turns negative.
        return effects.length-13;
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set from the viewType that onCreateViewHolder passes in, not from the bound row.
         */
        int position;
        TextView titleText;
        ImageView iconImage;
        ImageView plusIconImage;
        ImageView saveIconImage;
        View saveLayout;
        TextView saveText;
        TextView savedText;
        CardView cardView;
        ImageView stateIcon;

        EffectViewHolder(View itemView, int position) {
            super(itemView);
            this.position=position;
            titleText = (TextView) itemView.findViewById(R.id.title);
            iconImage = (ImageView) itemView.findViewById(R.id.effectIcon);
            plusIconImage = (ImageView) itemView.findViewById(R.id.effectIconPlus);
            saveIconImage = (ImageView) itemView.findViewById(R.id.saveButton);
            saveLayout = itemView.findViewById(R.id.saveLayout);
            saveText = (TextView) itemView.findViewById(R.id.saveText);
            savedText = (TextView) itemView.findViewById(R.id.savedText);
            cardView = (CardView) itemView.findViewById(R.id.effectLayout);
            stateIcon = (ImageView) itemView.findViewById(R.id.iconState);
        }
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, final int position) {
        // Offset by 13 to match getItemCount, so row 0 shows effects[13].
        final VoiceEffect effect = effects[position+13];
        holder.titleText.setText(effect.nameResId);
        holder.iconImage.setImageResource(effect.iconResId);
        // -1 marks a preset with no extra icon. The plus image is then hidden so a recycled view
        // doesn't show a stale one.
        if (effect.plusIconResId != -1) {
            holder.plusIconImage.setImageResource(effect.plusIconResId);
            holder.plusIconImage.setVisibility(View.VISIBLE);
        } else {
            holder.plusIconImage.setVisibility(View.GONE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is kept in the activity as row + 19, so row 0 stores 19. The
                // highlight test below uses the same offset.
                activity.selectedPosition=position+19;
                Log.d("devtest","pos2:"+activity.selectedPosition);
                activity.applyEffect(effect);
                // Rebinding every row is what clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
        });
        // Every bind shows the save control and hides the saved label, so no row here shows a
        // saved state.
        holder.saveLayout.setVisibility(View.VISIBLE);
        holder.savedText.setVisibility(View.GONE);
        holder.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first selects and applies the effect, so the saved preset is also the one
                // playing.
                activity.selectedPosition=position+19;
                activity.applyEffect(effect);
                activity.saveEffect(effect);
                notifyDataSetChanged();
            }
        });
        // Uses the same offset as the click handlers: with selectedPosition 21, the row at
        // position 2 is highlighted.
        if(position+19==activity.selectedPosition){
            holder.stateIcon.setVisibility(View.VISIBLE);
            // A fresh drawable is fetched and started on each bind, so the equalizer animates on
            // the selected row.
            AnimationDrawable myAnimationDrawable = (AnimationDrawable)androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_equalizer_anim);
            holder.stateIcon.setImageDrawable(myAnimationDrawable);
            myAnimationDrawable.start();
            holder.titleText.setTextColor(Color.WHITE);
            holder.saveIconImage.setColorFilter(Color.WHITE);
            holder.iconImage.setColorFilter(Color.WHITE);
            holder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_blue_500));
            holder.saveText.setTextColor(Color.WHITE);
            holder.savedText.setTextColor(Color.WHITE);
        }else{
            // Every color and visibility set by the highlighted branch is reset here so recycled
            // holders don't keep them.
            holder.saveText.setTextColor(Color.BLACK);
            holder.savedText.setTextColor(Color.BLACK);

            holder.titleText.setTextColor(Color.BLACK);
            holder.saveIconImage.setColorFilter(androidx.core.content.ContextCompat.getColor(activity,R.color.md_blue_500));
            holder.iconImage.setColorFilter(androidx.core.content.ContextCompat.getColor(activity,R.color.md_blue_500));
            holder.stateIcon.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.white));
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed in as the holder's position value.
        return new EffectViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_voice_effect, parent, false),viewType);
    }
}
