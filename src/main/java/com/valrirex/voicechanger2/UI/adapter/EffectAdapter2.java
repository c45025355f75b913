/*
 * Builds the list of voice effects shown by EffectPlayingActivity. It has three adjustable rows
 * bound by bindManlyView, bindBassView and bindSpeedView, one music-preset row, and twelve rows
 * taken from EffectPresets. Each adjustable row gets its own nine-float params array. That row's
 * sliders and buttons rewrite the array in place, store the chosen levels in AppPreferences, and
 * pass the array to the activity through updateEffect, playCustomEffect or applyMusicPreset. The
 * activity's selectedPosition, which runs three ahead of the adapter position, decides which row
 * is highlighted and which row shows its advanced controls. Every bind reads the saved levels back
 * from preferences, so a recycled row shows the last stored settings.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.ascavd.EffectPresets;
import com.valrirex.voicechanger2.ascavd.EffectPresets.VoiceEffect;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.MediaUtils;

/**
 * Row layout by adapter position: 0 is the manly row, 1 the bass row, 2 the speed row, 3 the music
 * row, and 4 to 15 the preset rows. getItemViewType maps these to view types 3, 1, 3, 4 and 2, and
 * onBindViewHolder branches on the same positions, so the two methods must be changed together.
 */
public class EffectAdapter2 extends RecyclerView.Adapter<EffectAdapter2.EffectViewHolder> {

    /**
     * Preset table for the rows after the music row; onBindViewHolder reads it at index position -
     * 3, so positions 4 to 15 use indices 1 to 12.
     */
    private EffectPresets.VoiceEffect[] presets = EffectPresets.ALL_EFFECTS;

    /**
     * Holds the views of one row. Only the lookups for its own view type are done in the
     * constructor, so any field that type does not look up stays null.
     */
    static class EffectViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView effectIcon, effectIconPlus;
        ImageView saveButton;
        View saveLayout;
        TextView saveText, savedText;
        CardView effectLayout;
        ImageView stateIcon;
        TextView currentLevel5;
        SeekBar seekBar5;
        /**
         * Kept so onBindViewHolder can tell the bass layout (type 1) apart when it recolors the
         * slider labels.
         */
        int viewType;

        public EffectViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            titleText = view.findViewById(R.id.title);
            effectIcon = view.findViewById(R.id.effectIcon);
            saveButton = view.findViewById(R.id.saveButton);
            saveLayout = view.findViewById(R.id.saveLayout);
            saveText = view.findViewById(R.id.saveText);
            savedText = view.findViewById(R.id.savedText);
            effectLayout = view.findViewById(R.id.effectLayout);
            stateIcon = view.findViewById(R.id.iconState);
            currentLevel5 = view.findViewById(R.id.currentLevel5);
            seekBar5 = view.findViewById(R.id.seekBar5);
            effectIconPlus = view.findViewById(R.id.effectIconPlus);
            // Type 1 is the bass layout: three sliders and the Normal/Default buttons, but no
            // fourth slider, no simple/advanced switch and no unlock button, and bindBassView
            // touches none of those.
            if (viewType == 1) {
                advanceLayout = view.findViewById(R.id.advanceLayout);
                advanceItem1 = view.findViewById(R.id.advanceItem1);
                advanceItem2 = view.findViewById(R.id.advanceItem2);
                advanceItem3 = view.findViewById(R.id.advanceItem3);
                advanceTitle1 = view.findViewById(R.id.advanceTitle1);
                advanceTitle2 = view.findViewById(R.id.advanceTitle2);
                advanceTitle3 = view.findViewById(R.id.advanceTitle3);
                seekBar1 = view.findViewById(R.id.seekBar1);
                seekBar2 = view.findViewById(R.id.seekBar2);
                seekBar3 = view.findViewById(R.id.seekBar3);
                currentLevel1 = view.findViewById(R.id.currentLevel1);
                currentLevel2 = view.findViewById(R.id.currentLevel2);
                currentLevel3 = view.findViewById(R.id.currentLevel3);
                totalLevel1 = view.findViewById(R.id.totalLevel1);
                totalLevel2 = view.findViewById(R.id.totalLevel2);
                totalLevel3 = view.findViewById(R.id.totalLevel3);
                btnNormal = view.findViewById(R.id.btn_normal);
                btnDefault = view.findViewById(R.id.btn_default);
            }
            // Type 3 serves both the manly and the speed rows. It adds the fourth slider used by
            // simple mode, the simple/advanced buttons and the unlock overlay.
            if (viewType == 3) {
                //slide control
                advanceLayout = view.findViewById(R.id.advanceLayout);
                advanceItem1 = view.findViewById(R.id.advanceItem1);
                advanceItem2 = view.findViewById(R.id.advanceItem2);
                advanceItem3 = view.findViewById(R.id.advanceItem3);
                advanceItem4 = view.findViewById(R.id.advanceItem4);
                advanceTitle1 = view.findViewById(R.id.advanceTitle1);
                advanceTitle2 = view.findViewById(R.id.advanceTitle2);
                advanceTitle3 = view.findViewById(R.id.advanceTitle3);
                advanceTitle4 = view.findViewById(R.id.advanceTitle4);
                seekBar1 = view.findViewById(R.id.seekBar1);
                seekBar2 = view.findViewById(R.id.seekBar2);
                seekBar3 = view.findViewById(R.id.seekBar3);
                seekBar4 = view.findViewById(R.id.seekBar4);
                currentLevel1 = view.findViewById(R.id.currentLevel1);
                currentLevel2 = view.findViewById(R.id.currentLevel2);
                currentLevel3 = view.findViewById(R.id.currentLevel3);
                currentLevel4 = view.findViewById(R.id.currentLevel4);
                totalLevel1 = view.findViewById(R.id.totalLevel1);
                totalLevel2 = view.findViewById(R.id.totalLevel2);
                totalLevel3 = view.findViewById(R.id.totalLevel3);
                totalLevel4 = view.findViewById(R.id.totalLevel4);
                //btnnormal
                btnNormal = view.findViewById(R.id.btn_normal);
                btnDefault = view.findViewById(R.id.btn_default);
                //btn simple/advance
                btnSimple = view.findViewById(R.id.btn_simple);
                btnAdvance = view.findViewById(R.id.btn_advance);
                btnUnlock = view.findViewById(R.id.btn_unlock);
            }
            // Type 4 is the music layout. Apart from the shared views it only finds advanceLayout
            // and the eight genre buttons, which is all the position 3 branch of onBindViewHolder
            // uses.
            if (viewType == 4) {
                //music
                advanceLayout = view.findViewById(R.id.advanceLayout);
                btnClassical = view.findViewById(R.id.btn_classical);
                btnTreble = view.findViewById(R.id.btn_treble);
                btnHeavy = view.findViewById(R.id.btn_heavy);
                btnHipHop = view.findViewById(R.id.btn_hiphop);
                btnDance = view.findViewById(R.id.btn_dance);
                btnFolk = view.findViewById(R.id.btn_folk);
                btnJazz = view.findViewById(R.id.btn_jazz);
                btnPop = view.findViewById(R.id.btn_pop);
            }

        }

        TextView btnClassical, btnTreble, btnHeavy, btnHipHop, btnDance, btnFolk, btnJazz, btnPop;
        RelativeLayout btnUnlock;
        //btn simple /advance
        TextView btnSimple, btnAdvance;
        //currentlevel, totallevel, seekbar
        TextView currentLevel4, totalLevel4;
        SeekBar seekBar4;
        LinearLayout advanceItem4;
        TextView advanceTitle4;

        /**
         * Container for a row's extra controls. onBindViewHolder shows it only on the row whose
         * position + 3 equals the activity's selectedPosition.
         */
        View advanceLayout;
        TextView btnNormal, btnDefault;
        SeekBar seekBar1, seekBar2, seekBar3;
        LinearLayout advanceItem1, advanceItem2, advanceItem3;
        TextView advanceTitle1, advanceTitle2, advanceTitle3;

        TextView totalLevel1, totalLevel2, totalLevel3;
        TextView currentLevel1, currentLevel2, currentLevel3;
    }

    /**
     * Title and icon for the three adjustable rows, indexed directly by adapter position 0 to 2.
     * The order must match the bind method chosen for each position.
     */
    private static final int[] titleRes = new int[]{
            R.string.boy_voice,
            R.string.bass_booster,
            R.string.speed_changer
    };
    private static final int[] iconRes = new int[]{
            R.drawable.ic_effect_man,
            R.drawable.icon_effect_bass,
            R.drawable.icon_effect_speed_changer
    };

    /**
     * The adapter reads and writes the activity's public selectedPosition field and calls its
     * playback and save methods, so it works only with this activity type.
     */
    private EffectPlayingActivity activity;

    public EffectAdapter2(EffectPlayingActivity activity) {
        this.activity = activity;
    }

    /**
     * Deselects all eight genre buttons. Callers then select one, so at most one genre button
     * appears selected after a bind or a click.
     */
    private void clearSelection(EffectViewHolder holder) {
        holder.btnClassical.setSelected(false);
        holder.btnTreble.setSelected(false);
        holder.btnHeavy.setSelected(false);
        holder.btnHipHop.setSelected(false);
        holder.btnDance.setSelected(false);
        holder.btnFolk.setSelected(false);
        holder.btnJazz.setSelected(false);
        holder.btnPop.setSelected(false);
    }

    /**
     * Shared by the whole adapter rather than stored per row, but only the bass row writes it.
     */
    private int bassValue;


    /**
     * Binds the bass row. Only the first slider is shown. Its maximum is left at the 100 set in
     * onBindViewHolder, and the label reads progress - 50, so the level shown runs from -50 to 50.
     * The stored level goes through MediaUtils.toSpeed into params[2].
     */
    private void bindBassView(final float params[], EffectViewHolder holder) {
        holder.advanceItem2.setVisibility(View.GONE);
        holder.advanceItem3.setVisibility(View.GONE);
        holder.advanceTitle1.setText(R.string.bass_level);
        holder.totalLevel1.setText("50");
        // When nothing is stored the level is 65, so the slider sits at 65, the label shows 15,
        // and params[2] is seeded before any click, ready for playCustomEffect.
        bassValue = new AppPreferences(activity).getInt(AppPreferences.effectBassKey, 65);
        holder.seekBar1.setProgress(bassValue);
        holder.currentLevel1.setText((bassValue - 50) + "");
        params[2] = MediaUtils.toSpeed(bassValue);

        // Normal resets the bass level to 50 (label 0) and clears the stored reverb setting under
        // the +4 key, the same key this row's reverb slider uses. The reverb entry params[6] is
        // set straight to 1.
        holder.btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppPreferences(activity).putInt(AppPreferences.effectReduceNewKey + 4, 0);
                params[6] = 1;
                bassValue = 50;
                params[2] = MediaUtils.toSpeed(bassValue);
                new AppPreferences(activity).putInt(AppPreferences.effectBassKey, 50);
                activity.updateEffect(params);
                holder.seekBar1.setProgress(bassValue);
                // A setProgress call from code reaches the change listener with fromUser false, so
                // the listener only refreshes the label. That is why the preference and params
                // values are written explicitly above.
                holder.seekBar5.setProgress(0);
            }
        });
        // Default does the same as Normal but restores the level of 65 that bind uses when nothing
        // is stored.
        holder.btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppPreferences(activity).putInt(AppPreferences.effectReduceNewKey + 4, 0);
                params[6] = 1;
                bassValue = 65;
                params[2] = MediaUtils.toSpeed(bassValue);
                new AppPreferences(activity).putInt(AppPreferences.effectBassKey, 65);
                activity.updateEffect(params);
                holder.seekBar1.setProgress(bassValue);
                holder.seekBar5.setProgress(0);
            }
        });

        // Only a user drag saves the level and pushes params to the activity. The label is
        // refreshed on every change, so the Normal and Default buttons' setProgress calls also
        // update it.
        holder.seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    bassValue = progress;
                    new AppPreferences(activity).putInt(AppPreferences.effectBassKey, bassValue);
                    params[2] = MediaUtils.toSpeed(bassValue);
                    activity.updateEffect(params);
                }
                holder.currentLevel1.setText((progress - 50) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Binds the speed row in one of two modes. Advanced mode uses separate speed and pitch
     * sliders. Simple mode uses one level slider that moves speed and pitch together. The mode
     * flag and each mode's levels are stored separately, so switching modes restores that mode's
     * own values.
     */
    private void bindSpeedView(final float[] params, EffectViewHolder holder) {
        holder.advanceItem3.setVisibility(View.GONE);
        holder.advanceItem2.setVisibility(View.VISIBLE);
        holder.advanceTitle1.setText(R.string.speed);
        holder.advanceTitle2.setText(R.string.pitch);
        holder.advanceTitle4.setText(R.string.level);
        // The maximums are set before the setProgress calls below, because SeekBar clamps progress
        // to the current maximum and the row was given a maximum of 100 in onBindViewHolder.
        holder.seekBar1.setMax(50);
        holder.seekBar2.setMax(100);
        holder.seekBar4.setMax(50);
        holder.totalLevel1.setText("3.5x");
        holder.totalLevel2.setText("50");
        holder.totalLevel4.setText("25");
        AppPreferences app = new AppPreferences(activity);
        // Stored values and defaults: simple level 55, speed 55 and pitch 55. The speed and pitch
        // values live in the adapter-wide fields so the listeners can share them.
        boolean isAdvance = app.getFlag(AppPreferences.effectSpeedUseAdvanceKey, false);
        int lvl = app.getInt(AppPreferences.effectSpeedLvlKey, 55);
        speedValue = app.getInt(AppPreferences.effectSpeedKey, 55);
        pitchValue = app.getInt(AppPreferences.effectPitchKey, 55);
        // Speed and level sliders run from 0 to 50 with an offset of 25, so stored values cover 25
        // to 75. A stored speed of 55 puts the slider at 30.
        holder.seekBar1.setProgress(speedValue - 25);
        holder.seekBar2.setProgress(pitchValue);
        holder.seekBar4.setProgress(lvl - 25);
        if (isAdvance) {
            holder.btnSimple.setSelected(false);
            holder.btnAdvance.setSelected(true);
            params[0] = MediaUtils.toMid(speedValue);
            params[1] = MediaUtils.toDecibel(pitchValue);
            holder.advanceItem1.setVisibility(View.VISIBLE);
            holder.advanceItem2.setVisibility(View.VISIBLE);
            holder.advanceItem3.setVisibility(View.GONE);
            holder.advanceItem4.setVisibility(View.GONE);
        } else {
            holder.btnSimple.setSelected(true);
            holder.btnAdvance.setSelected(false);
            // In simple mode the level feeds speed directly, and pitch moves three times as far
            // from 50, clamped to 0 to 100. A level of 55 gives pitch 65, a level of 75 gives 125,
            // clamped to 100, and a level of 25 gives -25, clamped to 0.
            speedValue = lvl;
            pitchValue = ((lvl - 50) * 3) + 50;
            if (pitchValue > 100) pitchValue = 100;
            if (pitchValue < 0) pitchValue = 0;
            params[0] = MediaUtils.toMid(lvl);
            params[1] = MediaUtils.toDecibel(pitchValue);
            holder.advanceItem1.setVisibility(View.GONE);
            holder.advanceItem2.setVisibility(View.GONE);
            holder.advanceItem3.setVisibility(View.GONE);
            holder.advanceItem4.setVisibility(View.VISIBLE);
        }
        // The speed label shows params[0] as returned by MediaUtils.toMid, not the raw slider
        // value. In simple mode it is taken from the level.
        holder.currentLevel1.setText(String.format("%.2fx", params[0]));
        holder.currentLevel2.setText((pitchValue - 50) + "");
        holder.currentLevel4.setText((lvl - 50) + "");


        // Switching to simple mode stores the flag, swaps the visible slider to the level slider,
        // and recomputes speed and pitch from the stored level with the same clamp as bind.
        holder.btnSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                app.putFlag(AppPreferences.effectSpeedUseAdvanceKey, false);
                holder.btnSimple.setSelected(true);
                holder.btnAdvance.setSelected(false);
                holder.advanceItem1.setVisibility(View.GONE);
                holder.advanceItem2.setVisibility(View.GONE);
                holder.advanceItem3.setVisibility(View.GONE);
                holder.advanceItem4.setVisibility(View.VISIBLE);
                int lvl = app.getInt(AppPreferences.effectSpeedLvlKey, 55);
                speedValue = lvl;
                pitchValue = ((lvl - 50) * 3) + 50;
                if (pitchValue > 100) pitchValue = 100;
                if (pitchValue < 0) pitchValue = 0;
                params[0] = MediaUtils.toMid(speedValue);
                params[1] = MediaUtils.toDecibel(pitchValue);
                activity.updateEffect(params);
            }
        });

        // Switching to advanced mode reloads the separately stored speed and pitch, so changes
        // made in simple mode do not carry over, and refreshes both labels before pushing params.
        holder.btnAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                app.putFlag(AppPreferences.effectSpeedUseAdvanceKey, true);
                speedValue = app.getInt(AppPreferences.effectSpeedKey, 55);
                pitchValue = app.getInt(AppPreferences.effectPitchKey, 55);
                holder.btnSimple.setSelected(false);
                holder.btnAdvance.setSelected(true);
                holder.advanceItem1.setVisibility(View.VISIBLE);
                holder.advanceItem2.setVisibility(View.VISIBLE);
                holder.advanceItem3.setVisibility(View.GONE);
                holder.advanceItem4.setVisibility(View.GONE);
                params[0] = MediaUtils.toMid(speedValue);
                params[1] = MediaUtils.toDecibel(pitchValue);
                holder.currentLevel1.setText(String.format("%.2fx", params[0]));
                holder.currentLevel2.setText((pitchValue - 50) + "");
                activity.updateEffect(params);
            }
        });

        // Normal puts speed and pitch at 50 in both modes. It only writes the stored values and
        // sliders of the current mode, and clears this row's reverb setting under the +5 key.
        holder.btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                boolean isAdvance = app.getFlag(AppPreferences.effectSpeedUseAdvanceKey, false);
                speedValue = 50;
                pitchValue = 50;
                app.putInt(AppPreferences.effectReduceNewKey + 5, 0);
                params[0] = MediaUtils.toMid(50);
                params[1] = MediaUtils.toDecibel(50);
                params[6] = 1;
                if (isAdvance) {
                    holder.seekBar1.setProgress(speedValue - 25);
                    holder.seekBar2.setProgress(pitchValue);
                    app.putInt(AppPreferences.effectSpeedKey, 50);
                    app.putInt(AppPreferences.effectPitchKey, 50);
                } else {
                    // Level slider progress 25 plus the offset of 25 gives level 50, which matches
                    // the stored value and yields pitch 50 under the simple-mode formula.
                    holder.seekBar4.setProgress(25);
                    app.putInt(AppPreferences.effectSpeedLvlKey, 50);
                }
                holder.seekBar5.setProgress(0);
                activity.updateEffect(params);
            }
        });

        // Default restores the values bind uses when nothing is stored. In advanced mode that is
        // speed 55 and pitch 55. In simple mode it is level 55, from which pitch 65 follows by the
        // simple-mode formula.
        holder.btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                boolean isAdvance = app.getFlag(AppPreferences.effectSpeedUseAdvanceKey, false);
                params[6] = 1;
                app.putInt(AppPreferences.effectReduceNewKey + 5, 0);
                if (isAdvance) {
                    speedValue = 55;
                    pitchValue = 55;
                    params[0] = MediaUtils.toMid(speedValue);
                    params[1] = MediaUtils.toDecibel(pitchValue);
                    holder.seekBar1.setProgress(speedValue - 25);
                    holder.seekBar2.setProgress(pitchValue);
                    app.putInt(AppPreferences.effectSpeedKey, 55);
                    app.putInt(AppPreferences.effectPitchKey, 55);
                } else {
                    speedValue = 55;
                    pitchValue = 65;
                    params[0] = MediaUtils.toMid(speedValue);
                    params[1] = MediaUtils.toDecibel(pitchValue);
                    // Progress 30 plus the offset of 25 gives level 55, the same level stored just
                    // below.
                    holder.seekBar4.setProgress(30);
                    app.putInt(AppPreferences.effectSpeedLvlKey, 55);
                }
                holder.seekBar5.setProgress(0);
                activity.updateEffect(params);
            }
        });
        // A drag adds the offset back, so progress 30 stores speed 55. The label is rebuilt from
        // params[0] even for changes made in code.
        holder.seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    speedValue = progress + 25;
                    new AppPreferences(activity).putInt(AppPreferences.effectSpeedKey, speedValue);
                    params[0] = MediaUtils.toMid(speedValue);
                    activity.updateEffect(params);
                }
                holder.currentLevel1.setText(String.format("%.2fx", params[0]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The pitch slider has no offset: progress is the stored pitch from 0 to 100, and the
        // label shows it relative to 50.
        holder.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    pitchValue = progress;
                    new AppPreferences(activity).putInt(AppPreferences.effectPitchKey, pitchValue);
                    params[1] = MediaUtils.toDecibel(pitchValue);
                    activity.updateEffect(params);
                }
                holder.currentLevel2.setText((progress - 50) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The level slider recomputes both values. Progress 30 gives level 55 and pitch (30 - 25)
        // * 3 + 50 = 65. Progress 50 gives 75 and a pitch of 125 clamped to 100. Only the level is
        // stored, because bind and the simple button rebuild pitch from it.
        holder.seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AppPreferences app = new AppPreferences(activity);
                    speedValue = progress + 25;
                    pitchValue = ((progress - 25) * 3) + 50;
                    if (pitchValue > 100) pitchValue = 100;
                    if (pitchValue < 0) pitchValue = 0;
                    app.putInt(AppPreferences.effectSpeedLvlKey, speedValue);
                    params[0] = MediaUtils.toMid(speedValue);
                    params[1] = MediaUtils.toDecibel(pitchValue);
                    activity.updateEffect(params);
                }
                holder.currentLevel4.setText((progress - 25) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Binds the manly row. Simple mode derives pitch, treble and bass from one total; advanced
     * mode uses three stored values. Advanced is applied on bind only when AppUtils.isPremium is
     * true.
     */
    private void bindManlyView(final float[] params, EffectViewHolder holder) {
        // Stored levels and their defaults: simple total 10, pitch 40, mid 60 and treble 35. The
        // pitch value goes through toDecibel into params[1], mid through toTreble into params[2],
        // and treble through toBass into params[5].
        AppPreferences app = new AppPreferences(activity);
        int totalP = app.getInt(AppPreferences.effectBoyTotalKey, 10);
        int pitchP = app.getInt(AppPreferences.effectBoyPitchKey, 40);
        int volumeP = app.getInt(AppPreferences.effectBoyMidKey, 60);
        int toneP = app.getInt(AppPreferences.effectBoyTrebleKey, 35);

        holder.advanceTitle1.setText(R.string.manly);
        holder.advanceTitle2.setText(R.string.pitch_loud);
        holder.advanceTitle3.setText(R.string.voice_tone);
        holder.advanceTitle4.setText(R.string.masculine_level);

        // The slider maximums fix each stored range: pitch 30 to 50 (inverted), mid 20 to 65,
        // treble 10 to 90, and total 0 to 20.
        holder.seekBar1.setMax(20);
        holder.seekBar2.setMax(45);
        holder.seekBar3.setMax(80);
        holder.seekBar4.setMax(20);

        holder.totalLevel1.setText("20");
        holder.totalLevel2.setText("15");
        holder.totalLevel3.setText("40");
        holder.totalLevel4.setText("20");

        // Each slider position is derived from its stored value. Pitch 40 gives progress 10
        // because the first slider runs backwards from 50. Mid 60 gives 40, treble 35 gives 25,
        // and total 10 gives 10.
        holder.seekBar1.setProgress(50 - pitchP);
        holder.seekBar2.setProgress(volumeP - 20);
        holder.seekBar3.setProgress(toneP - 10);
        holder.seekBar4.setProgress(totalP);

        // Labels show offsets from 50. The defaults read 10, 10, -15 and 10. The second and third
        // listeners compute the same numbers as progress - 30 and progress - 40.
        holder.currentLevel1.setText((50 - pitchP) + "");
        holder.currentLevel2.setText((volumeP - 50) + "");
        holder.currentLevel3.setText((toneP - 50) + "");
        holder.currentLevel4.setText((totalP) + "");

        // The unlock overlay is visible whenever AppUtils.isPremium reports false, and its click
        // handler is attached in onBindViewHolder.
        boolean isUnlocked = AppUtils.isPremium(activity);
        holder.btnUnlock.setVisibility(isUnlocked ? View.GONE : View.VISIBLE);

        boolean isAdvance = app.getFlag(AppPreferences.effectBoyUseAdvanceKey, false);
        // the advanced mode only applies once the feature is unlocked
        if (isUnlocked && isAdvance) {
            holder.btnSimple.setSelected(false);
            holder.btnAdvance.setSelected(true);
            holder.advanceItem1.setVisibility(View.VISIBLE);
            holder.advanceItem2.setVisibility(View.VISIBLE);
            holder.advanceItem3.setVisibility(View.VISIBLE);
            holder.advanceItem4.setVisibility(View.GONE);
            params[1] = MediaUtils.toDecibel(pitchP);
            params[2] = MediaUtils.toTreble(volumeP);
            params[5] = MediaUtils.toBass(toneP);
        } else {
            holder.btnSimple.setSelected(true);
            holder.btnAdvance.setSelected(false);
            holder.advanceItem1.setVisibility(View.GONE);
            holder.advanceItem2.setVisibility(View.GONE);
            holder.advanceItem3.setVisibility(View.GONE);
            holder.advanceItem4.setVisibility(View.VISIBLE);
            // Simple mode spreads one total across three values. The default total of 10 gives
            // pitch 40, treble 60 and bass 30. The maximum of 20 gives 30, 70 and 10, so bass
            // moves twice as fast as the other two.
            params[1] = MediaUtils.toDecibel(50 - totalP);
            params[2] = MediaUtils.toTreble(50 + totalP);
            params[5] = MediaUtils.toBass(50 - totalP * 2);
        }

        // Going back to simple mode recomputes the three params from the stored total, not from
        // the visible slider, and leaves the advanced values stored for later.
        holder.btnSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppPreferences(activity).putFlag(AppPreferences.effectBoyUseAdvanceKey, false);
                holder.btnSimple.setSelected(true);
                holder.btnAdvance.setSelected(false);
                holder.advanceItem1.setVisibility(View.GONE);
                holder.advanceItem2.setVisibility(View.GONE);
                holder.advanceItem3.setVisibility(View.GONE);
                holder.advanceItem4.setVisibility(View.VISIBLE);
                AppPreferences app = new AppPreferences(activity);
                int pitchLvl = app.getInt(AppPreferences.effectBoyTotalKey, 10);
                params[1] = MediaUtils.toDecibel(50 - pitchLvl);
                params[2] = MediaUtils.toTreble(50 + pitchLvl);
                params[5] = MediaUtils.toBass(50 - pitchLvl * 2);
                activity.updateEffect(params);
            }
        });

        // Advanced mode reloads the three separately stored levels, using the same defaults as
        // bind, and shows the three matching sliders.
        holder.btnAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                app.putFlag(AppPreferences.effectBoyUseAdvanceKey, true);
                int pitchLvl = app.getInt(AppPreferences.effectBoyPitchKey, 40);
                int volumeLvl = app.getInt(AppPreferences.effectBoyMidKey, 60);
                int toneLvl = app.getInt(AppPreferences.effectBoyTrebleKey, 35);
                holder.btnSimple.setSelected(false);
                holder.btnAdvance.setSelected(true);
                holder.advanceItem1.setVisibility(View.VISIBLE);
                holder.advanceItem2.setVisibility(View.VISIBLE);
                holder.advanceItem3.setVisibility(View.VISIBLE);
                holder.advanceItem4.setVisibility(View.GONE);
                params[1] = MediaUtils.toDecibel(pitchLvl);
                params[2] = MediaUtils.toTreble(volumeLvl);
                params[5] = MediaUtils.toBass(toneLvl);
                activity.updateEffect(params);
            }
        });

        // Normal sends 50 to all three converters in both modes. The advanced sliders are moved to
        // the positions that stand for 50: 0, 30 and 40. The simple total is zeroed, and 50 - 0
        // also gives 50.
        holder.btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                boolean isAdvance = app.getFlag(AppPreferences.effectBoyUseAdvanceKey, false);
                app.putInt(AppPreferences.effectReduceNewKey + 3, 0);
                params[6] = 1;
                params[1] = MediaUtils.toDecibel(50);
                params[2] = MediaUtils.toTreble(50);
                params[5] = MediaUtils.toBass(50);
                if (isAdvance) {
                    holder.seekBar1.setProgress(0);
                    holder.seekBar2.setProgress(30);
                    holder.seekBar3.setProgress(40);
                    app.putInt(AppPreferences.effectBoyPitchKey, 50);
                    app.putInt(AppPreferences.effectBoyMidKey, 50);
                    app.putInt(AppPreferences.effectBoyTrebleKey, 50);
                } else {
                    holder.seekBar4.setProgress(0);
                    app.putInt(AppPreferences.effectBoyTotalKey, 0);
                }
                holder.seekBar5.setProgress(0);
                activity.updateEffect(params);
            }
        });

        // Default restores the values bind uses when nothing is stored. Advanced slider positions
        // 10, 40 and 25 stand for pitch 40, mid 60 and treble 35. The simple total of 10 gives 40,
        // 60 and 30.
        holder.btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences app = new AppPreferences(activity);
                boolean isAdvance = app.getFlag(AppPreferences.effectBoyUseAdvanceKey, false);
                app.putInt(AppPreferences.effectReduceNewKey + 3, 0);
                params[6] = 1;
                if (isAdvance) {
                    holder.seekBar1.setProgress(10);
                    holder.seekBar2.setProgress(40);
                    holder.seekBar3.setProgress(25);
                    app.putInt(AppPreferences.effectBoyPitchKey, 40);
                    app.putInt(AppPreferences.effectBoyMidKey, 60);
                    app.putInt(AppPreferences.effectBoyTrebleKey, 35);
                    params[1] = MediaUtils.toDecibel(40);
                    params[2] = MediaUtils.toTreble(60);
                    params[5] = MediaUtils.toBass(35);
                } else {
                    holder.seekBar4.setProgress(10);
                    app.putInt(AppPreferences.effectBoyTotalKey, 10);
                    params[1] = MediaUtils.toDecibel(40);
                    params[2] = MediaUtils.toTreble(60);
                    params[5] = MediaUtils.toBass(30);
                }
                holder.seekBar5.setProgress(0);
                activity.updateEffect(params);
            }
        });
        // The first slider is inverted. Progress 10 stores pitch 40 and sends toDecibel(40), while
        // the label shows the raw progress.
        holder.seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AppPreferences app = new AppPreferences(activity);
                    app.putInt(AppPreferences.effectBoyPitchKey, 50 - progress);
                    params[1] = MediaUtils.toDecibel(50 - progress);
                    Log.d("EffectDebug", "manly" + (50 - progress));
                    activity.updateEffect(params);
                }
                holder.currentLevel1.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The mid slider has an offset of 20. Progress 40 stores 60 and feeds toTreble. The label
        // shows progress - 30, which is the stored value minus 50.
        holder.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AppPreferences app = new AppPreferences(activity);
                    app.putInt(AppPreferences.effectBoyMidKey, progress + 20);
                    Log.d("EffectDebug", "mid" + (progress + 20));
                    params[2] = MediaUtils.toTreble(progress + 20);
                    activity.updateEffect(params);
                }
                holder.currentLevel2.setText((progress - 30) + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The treble slider has an offset of 10. Progress 25 stores 35 and feeds toBass into
        // params[5]. The label shows progress - 40, which is the stored value minus 50.
        holder.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AppPreferences app = new AppPreferences(activity);
                    app.putInt(AppPreferences.effectBoyTrebleKey, progress + 10);
                    Log.d("EffectDebug", "treble" + (progress + 10));
                    params[5] = MediaUtils.toBass(progress + 10);
                    activity.updateEffect(params);
                }
                holder.currentLevel3.setText((progress - 40) + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Dragging the total stores it and recomputes all three params at once with the same
        // formula as bind and the simple button.
        holder.seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    AppPreferences app = new AppPreferences(activity);
                    app.putInt(AppPreferences.effectBoyTotalKey, progress);
                    params[1] = MediaUtils.toDecibel(50 - progress);
                    params[2] = MediaUtils.toTreble(50 + progress);
                    params[5] = MediaUtils.toBass(50 - progress * 2);
                    activity.updateEffect(params);
                }
                holder.currentLevel4.setText(progress + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Chooses the layout from the view type: 2 for a plain preset row, 3 for the adjustable layout
     * with four sliders, 4 for the music row, and anything else (type 1) for the bass layout.
     */
    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 2 ? new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect, parent, false), viewType) :
                viewType == 3 ? new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect_girl_advance, parent, false), viewType) :
                        viewType == 4 ? new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect_music, parent, false), viewType) :
                                new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect_advance, parent, false), viewType);
    }

    /**
     * Adapter-wide working values. The speed row's bind, buttons and sliders all write them, while
     * params carries the values actually used for playback.
     */
    private int pitchValue;
    private int speedValue;


    /**
     * Three branches fill the row: adjustable rows (0 to 2), the music row (3) and preset rows (4
     * and up). Then every row gets its highlight colors. Because holders are recycled, each branch
     * replaces every listener and visibility it relies on.
     */
    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        if (position < 3) {
            holder.saveLayout.setVisibility(View.VISIBLE);
            holder.savedText.setVisibility(View.GONE);
            // A new params array per bind. Every listener created in this branch closes over the
            // same array, so a slider change is seen by the play and save clicks of that row.
            final float[] params = new float[]{1, 0, 1, 0, 1, 1, 1, 0, 0};
            // A maximum of 100 is the starting point. The speed and manly binds lower it, while
            // the bass row keeps it.
            holder.seekBar1.setMax(100);
            holder.seekBar2.setMax(100);
            holder.seekBar3.setMax(100);
            holder.titleText.setText(titleRes[position]);
            holder.effectIcon.setImageResource(iconRes[position]);
            holder.effectIconPlus.setVisibility(View.GONE);
            // The manly row is the only one whose unlock overlay gets a click handler. The speed
            // row hides its overlay outright, and the bass layout has none.
            if (position == 0) {
                bindManlyView(params, holder);
                holder.btnUnlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showUnlock(0);
                    }
                });
            } else if (position == 1) {
                bindBassView(params, holder);
            } else {
                holder.btnUnlock.setVisibility(View.GONE);
                bindSpeedView(params, holder);
            }

            AppPreferences appPreferences = new AppPreferences(activity);
            // The reverb setting is stored per row under the key built from position + 3. That is
            // the +3, +4 and +5 key used by the manly, bass and speed Normal/Default buttons.
            int lastRooomSize = appPreferences.getInt(AppPreferences.effectReduceNewKey + (position + 3), 0);
            // This runs after the row's bind method, so it overrides any params[6] the bind wrote.
            // A stored 0 gives toReverb(50), and the slider's maximum of 15 gives toReverb(35).
            params[6] = MediaUtils.toReverb(50 - lastRooomSize);
            holder.seekBar5.setMax(15);
            holder.seekBar5.setProgress(lastRooomSize);
            // A drag stores the new setting and pushes params. The label also follows changes made
            // in code, so a Normal or Default reset shows 0.
            holder.seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        new AppPreferences(activity).putInt(AppPreferences.effectReduceNewKey + (position + 3), progress);
                        params[6] = MediaUtils.toReverb(50 - progress);
                        activity.updateEffect(params);
                    }
                    holder.currentLevel5.setText(progress + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Tapping the row marks it as selected in the activity's numbering and plays the row's
            // current params.
            holder.effectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    activity.playCustomEffect(params);
                }
            });
            // The extra controls are shown only on the selected row. They change after the list is
            // rebound.
            holder.advanceLayout.setVisibility((position + 3) == activity.selectedPosition ? View.VISIBLE : View.GONE);
            // Saving also selects and plays the row. It builds a VoiceEffect from the row's title
            // and current params with the plain effect icon, then hands it to the activity.
            holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    activity.playCustomEffect(params);
                    VoiceEffect effect = EffectPresets.createEffectWithParams(titleRes[position], R.drawable.icon_effect_normal, -1, params);
                    activity.saveEffect(effect);
                }
            });
        } else if (position == 3) {
            // The saved genre index picks which button starts selected and which values seed
            // params. An index outside 0 to 7 leaves every button cleared and params at its
            // starting values.
            int effectPosition = new AppPreferences(activity).getEffectPosition();
            holder.advanceLayout.setVisibility((position + 3) == activity.selectedPosition ? View.VISIBLE : View.GONE);
            // Not declared final, but never reassigned, so the lambdas and listeners below can
            // capture it.
            float params[] = new float[]{1, 0, 1, 0, 1, 1, 1, 0, 0};
            clearSelection(holder);
            // Each case sets only the entries that differ from the starting array. The result
            // equals the full set the matching button writes, so a bind and a click give the same
            // params.
            switch (effectPosition) {
                case 0:
                    params[2] = 1.5f;
                    params[4] = 0.8f;
                    params[5] = 1.4f;
                    holder.btnClassical.setSelected(true);
                    break;
                case 1:
                    params[2] = 0.3f;
                    params[4] = 0.3f;
                    params[5] = 3.5f;
                    holder.btnTreble.setSelected(true);
                    break;
                case 2:
                    params[2] = 1.4f;
                    params[4] = 1.8f;
                    holder.btnHeavy.setSelected(true);
                    break;
                case 3:
                    params[2] = 1.5f;
                    params[5] = 1.4f;
                    holder.btnHipHop.setSelected(true);
                    break;
                case 4:
                    params[2] = 1.7f;
                    params[4] = 1.2f;
                    holder.btnDance.setSelected(true);
                    break;
                case 5:
                    params[2] = 1.3f;
                    params[5] = 0.9f;
                    holder.btnFolk.setSelected(true);
                    break;
                case 6:
                    params[2] = 1.3f;
                    params[4] = 0.8f;
                    params[5] = 1.4f;
                    holder.btnJazz.setSelected(true);
                    break;
                case 7:
                    params[2] = 0.9f;
                    params[4] = 1.4f;
                    params[5] = 0.8f;
                    holder.btnPop.setSelected(true);
                    break;
            }
            holder.effectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    activity.playCustomEffect(params);
                }
            });
            // Each genre button rewrites all nine entries rather than only the changed ones, so no
            // value from a previously chosen genre survives. It then saves the genre index and
            // applies it under a display name.
            holder.btnClassical.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.5f;
                params[3] = 0;
                params[4] = 0.8f;
                params[5] = 1.4f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(0);
                activity.applyMusicPreset(params, "Classical");
                clearSelection(holder);
                holder.btnClassical.setSelected(true);
            });
            holder.btnTreble.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 0.3f;
                params[3] = 0;
                params[4] = 0.3f;
                params[5] = 3.5f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(1);
                activity.applyMusicPreset(params, "Treble Boost");
                clearSelection(holder);
                holder.btnTreble.setSelected(true);
            });
            holder.btnHeavy.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.4f;
                params[3] = 0;
                params[4] = 1.8f;
                params[5] = 1f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(2);
                activity.applyMusicPreset(params, "Heavy");
                clearSelection(holder);
                holder.btnHeavy.setSelected(true);
            });
            holder.btnHipHop.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.5f;
                params[3] = 0;
                params[4] = 1f;
                params[5] = 1.4f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(3);
                activity.applyMusicPreset(params, "Hip Hop");
                clearSelection(holder);
                holder.btnHipHop.setSelected(true);
            });
            holder.btnDance.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.7f;
                params[3] = 0;
                params[4] = 1.2f;
                params[5] = 1f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(4);
                activity.applyMusicPreset(params, "Dance");
                clearSelection(holder);
                holder.btnDance.setSelected(true);
            });
            holder.btnFolk.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.3f;
                params[3] = 0;
                params[4] = 1f;
                params[5] = 0.9f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(5);
                activity.applyMusicPreset(params, "Folk");
                clearSelection(holder);
                holder.btnFolk.setSelected(true);
            });
            holder.btnJazz.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 1.3f;
                params[3] = 0;
                params[4] = 0.8f;
                params[5] = 1.4f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(6);
                activity.applyMusicPreset(params, "Jazz");
                clearSelection(holder);
                holder.btnJazz.setSelected(true);
            });
            holder.btnPop.setOnClickListener(v -> {
                params[0] = 1;
                params[1] = 0;
                params[2] = 0.9f;
                params[3] = 0;
                params[4] = 1.4f;
                params[5] = 0.8f;
                params[6] = 1;
                params[7] = 0;
                params[8] = 0;
                new AppPreferences(activity).setEffectPosition(7);
                activity.applyMusicPreset(params, "Pop");
                clearSelection(holder);
                holder.btnPop.setSelected(true);
            });

            // Saves the current genre settings as a new effect under the music title, selecting
            // and playing the row first.
            holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    activity.playCustomEffect(params);
                    VoiceEffect effect = EffectPresets.createEffectWithParams(R.string.music, R.drawable.icon_effect_normal, -1, params);
                    activity.saveEffect(effect);
                }
            });
        } else {
            // Preset rows use a fixed effect from EffectPresets. The extra icon is shown only when
            // plusIconResId is not -1, and is hidden otherwise so a recycled row does not keep it.
            final VoiceEffect effect = presets[position - 3];
            holder.titleText.setText(effect.nameResId);
            holder.effectIcon.setImageResource(effect.iconResId);
            if (effect.plusIconResId != -1) {
                holder.effectIconPlus.setImageResource(effect.plusIconResId);
                holder.effectIconPlus.setVisibility(View.VISIBLE);
            } else {
                holder.effectIconPlus.setVisibility(View.GONE);
            }
            // Selecting a preset applies it and rebinds the whole list so the highlight and the
            // advanced controls move to this row.
            holder.effectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    Log.d("EffectTest", "pos:" + activity.selectedPosition);
                    activity.applyEffect(effect);
                    notifyDataSetChanged();
                }
            });
            holder.saveLayout.setVisibility(View.VISIBLE);
            holder.savedText.setVisibility(View.GONE);
            // Saving a preset also selects and applies it before handing the same VoiceEffect to
            // the activity, then rebinds the list.
            holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedPosition = position + 3;
                    activity.applyEffect(effect);
                    activity.saveEffect(effect);
                    notifyDataSetChanged();
                }
            });

        }
        // The selected row gets a freshly started equalizer animation, white text and icons, and a
        // blue card. The cast requires that drawable to be an AnimationDrawable.
        if (activity.selectedPosition == position + 3) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.ic_equalizer_anim);
            holder.stateIcon.setImageDrawable(animationDrawable);
            animationDrawable.start();
            // Only bass rows (type 1) have their slider titles and levels recolored. Rows of other
            // types keep the colors set in their layouts.
            if (holder.viewType==1) {
                holder.currentLevel1.setTextColor(Color.WHITE);
                holder.currentLevel2.setTextColor(Color.WHITE);
                holder.currentLevel3.setTextColor(Color.WHITE);
                holder.totalLevel1.setTextColor(Color.WHITE);
                holder.totalLevel2.setTextColor(Color.WHITE);
                holder.totalLevel3.setTextColor(Color.WHITE);
                holder.advanceTitle1.setTextColor(Color.WHITE);
                holder.advanceTitle2.setTextColor(Color.WHITE);
                holder.advanceTitle3.setTextColor(Color.WHITE);
            }
            holder.titleText.setTextColor(Color.WHITE);
            holder.saveButton.setColorFilter(Color.WHITE);
            holder.effectIcon.setColorFilter(Color.WHITE);
            holder.effectLayout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.saveText.setTextColor(Color.WHITE);
            holder.savedText.setTextColor(Color.WHITE);
        } else {
            // Every property set in the selected branch is reset here, so a recycled holder that
            // was highlighted before does not keep white text or a blue card.
            holder.saveText.setTextColor(Color.BLACK);
            holder.savedText.setTextColor(Color.BLACK);
            holder.titleText.setTextColor(Color.BLACK);
            if (holder.viewType==1) {
                holder.currentLevel1.setTextColor(Color.BLACK);
                holder.currentLevel2.setTextColor(Color.BLACK);
                holder.currentLevel3.setTextColor(Color.BLACK);
                holder.totalLevel1.setTextColor(Color.BLACK);
                holder.totalLevel2.setTextColor(Color.BLACK);
                holder.totalLevel3.setTextColor(Color.BLACK);
                holder.advanceTitle1.setTextColor(Color.BLACK);
                holder.advanceTitle2.setTextColor(Color.BLACK);
                holder.advanceTitle3.setTextColor(Color.BLACK);
            }
            holder.saveButton.setColorFilter(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.effectIcon.setColorFilter(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.stateIcon.setVisibility(View.GONE);
            holder.effectLayout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * A fixed count of 16 that matches the positions handled in onBindViewHolder: four custom rows
     * plus preset indices 1 to 12.
     */
    @Override
    public int getItemCount() {
        return 16;
    }

    /**
     * Positions 0 and 2 share the four-slider layout, 1 is the bass layout, 3 is the music layout,
     * and all later positions are plain preset rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 2)
            return 3;
        else if (position == 1)
            return 1;
        else if (position == 3) {
            return 4;
        }
        return 2;
    }
}
