/*
 * Builds a three-card list of voice effects. Position 0 shows the first stock preset from
 * EffectPresets.ALL_EFFECTS and applies it unchanged. Positions 1 and 2 are karaoke and girl-voice
 * cards whose sliders fill a nine-slot float array and push it to the hosting
 * EffectPlayingActivity. Each bind of a custom card creates a fresh array that all of that card's
 * click, button and slider listeners capture and mutate, so every change reaches the player
 * through updateEffect, playCustomEffect or saveEffect. Slider values and mode flags are read from
 * and written back to AppPreferences, so they survive rebinding. The activity's selectedPosition,
 * which the adapter reads and writes, decides which card is highlighted and which advanced panel
 * is open.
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
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.MediaUtils;

/**
 * Adapter with a fixed count of three rows, where row type and bind logic depend on the position
 * rather than on data, so the resource arrays and the position checks in onBindViewHolder must
 * stay in step.
 */
public class VoiceEffectAdapter extends RecyclerView.Adapter<VoiceEffectAdapter.EffectViewHolder> {


    /**
     * Only element 0 is read, for the stock card at position 0.
     */
    EffectPresets.VoiceEffect[] effects = EffectPresets.ALL_EFFECTS;
    /**
     * Host activity. It is the context for inflation and preferences, the receiver of every effect
     * change, and the owner of selectedPosition, which this adapter both reads and writes.
     */
    EffectPlayingActivity activity;

    public VoiceEffectAdapter(EffectPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 comes only from position 0 and gets the plain layout. Type 3 rows get the
        // layout carrying the advanced panel, whose views the holder looks up only for that type.
        if (viewType == 2) {
            return new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect, parent, false),viewType);
        } else {
            return new EffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_voice_effect_girl_advance, parent, false),viewType);
        }
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {


        // Positions 1 and 2 are custom cards and index position-1 into the three resource arrays,
        // so position 1 reads entry 0 (karaoke) and position 2 reads entry 1 (girl voice).
        if (position > 0) {
            holder.saveLayout.setVisibility(View.VISIBLE);
            holder.savedText.setVisibility(View.GONE);
            // effect parameters handed to the player, one value per slot
            final float[] params = new float[]{1,0,1,0,1,1,1,0,0};
            // Karaoke relies on this 0..100 range for bars 1 to 3. bindGirlControls sets its own
            // maximum on all four bars after this point.
            holder.advanceSeekBar1.setMax(100);
            holder.advanceSeekBar2.setMax(100);
            holder.advanceSeekBar3.setMax(100);
            holder.title.setText(titleResIds[position-1]);
            holder.effectIcon.setImageResource(iconResIds[position-1]);
            // -1 means no plus icon, which is the case for the girl entry. The else branch is
            // needed because a recycled holder may still show the icon from the card it displayed
            // before.
            if (iconPlusResIds[position-1] != -1) {
                holder.effectIconPlus.setImageResource(iconPlusResIds[position-1]);
                holder.effectIconPlus.setVisibility(View.VISIBLE);
            } else {
                holder.effectIconPlus.setVisibility(View.GONE);
            }
            // Positions 1 and 2 share view type 3, so a recycled holder may arrive with the other
            // card's listeners, titles and labels. Each bind helper replaces them.
            if (position == 1) {
                bindReverbControls(params, holder);
                // The unlock area is visible only to non-premium users (set inside the bind
                // helpers). The karaoke card passes 2 to showUnlock and the girl card passes 1.
                holder.unlockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.showUnlock(2);
                    }
                });
            } else if (position == 2) {
                bindGirlControls(params, holder);
                holder.unlockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.showUnlock(1);
                    }
                });
            }

            // The preference key is effectReduceNewKey followed by the position, so the suffixes
            // "1" and "2" used by the normal and default buttons must track the card positions.
            // Level 0..15 gives toReverb an argument of 50..35, e.g. level 0 gives 50 and
            // level 15 gives 35.
            int level = new AppPreferences(activity).getInt(AppPreferences.effectReduceNewKey + position, 0);
            // Slot 6 belongs to the shared level slider. Neither bind helper writes it; only their
            // normal and default buttons do, setting it to 1 directly instead of going through
            // toReverb.
            params[6] = MediaUtils.toReverb(50-level);
            // setProgress runs before the new listener is attached, so any listener left from an
            // earlier bind of this holder sees fromUser false and only rewrites the level label.
            holder.levelSeekBar.setMax(15);
            holder.levelSeekBar.setProgress(level);
            holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only user drags save the level and push the effect. The normal and default
                    // buttons call setProgress(0), which arrives here with b false and only
                    // refreshes the label, so those buttons write the preference and slot 6
                    // themselves.
                    if (b) {
                        new AppPreferences(activity).putInt(AppPreferences.effectReduceNewKey + position, i);
                        params[6] = MediaUtils.toReverb(50-i);
                        activity.updateEffect(params);
                    }
                    // Runs for both user and programmatic changes, so the number beside the bar
                    // always matches its position.
                    holder.levelText.setText("" + i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Tapping the card records it as selected in the activity and starts playback with
            // this bind's array, which already reflects the stored preferences and any later
            // slider edits.
            holder.effectCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.selectedPosition = position;
                    activity.playCustomEffect(params);
                }
            });

            // Only the selected custom card shows its advanced panel and all others collapse it.
            // The panel follows selectedPosition as it stands at this bind.
            if (position == activity.selectedPosition) holder.advanceLayout.setVisibility(View.VISIBLE);
            else holder.advanceLayout.setVisibility(View.GONE);

            // Saving also selects and plays the card, then wraps the current array in a new preset
            // named after the card, with the normal icon and -1 for no plus icon.
            holder.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.selectedPosition = position;
                    activity.playCustomEffect(params);
                    EffectPresets.VoiceEffect effect = EffectPresets.createEffectWithParams(
                            titleResIds[position - 1], R.drawable.icon_effect_normal, -1,params);
                    activity.saveEffect(effect);

                }
            });

        } else {

            // The stock card applies a fixed preset through applyEffect rather than building a
            // params array. Its row is type 2, so the advanced views are null and are not touched
            // in this branch.
            final EffectPresets.VoiceEffect effect = effects[0];
            holder.title.setText(effect.nameResId);
            holder.effectIcon.setImageResource(effect.iconResId);
            if (effect.plusIconResId != -1) {
                holder.effectIconPlus.setImageResource(effect.plusIconResId);
                holder.effectIconPlus.setVisibility(View.VISIBLE);
            } else {
                holder.effectIconPlus.setVisibility(View.GONE);
            }


            holder.effectCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.selectedPosition = position;
                    activity.applyEffect(effect);
                }
            });
            // This branch runs only for position 0, so the check always holds. It hides both save
            // labels and clears the save listener, so the stock card offers no save action even in
            // a recycled holder.
            if (position == 0) {
                holder.saveLayout.setVisibility(View.GONE);
                holder.savedText.setVisibility(View.GONE);
                holder.saveLayout.setOnClickListener(null);
            }
        }

        // Highlight pass shared by all three cards. The selected card gets an animated state icon
        // and white-on-blue colours; every other card is reset to black text on white, so recycled
        // holders do not keep an old highlight.
        if (position == activity.selectedPosition) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            // A new drawable is fetched and started on every bind of the selected row. The cast
            // requires ic_equalizer_anim to inflate to an AnimationDrawable.
            AnimationDrawable d = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.ic_equalizer_anim);
            holder.stateIcon.setImageDrawable(d);
            d.start();
            holder.title.setTextColor(Color.WHITE);
            holder.saveIcon.setColorFilter(Color.WHITE);
            holder.effectIcon.setColorFilter(Color.WHITE);
            holder.effectCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.saveText.setTextColor(Color.WHITE);
            holder.savedText.setTextColor(Color.WHITE);
        } else {
            holder.saveText.setTextColor(Color.BLACK);
            holder.savedText.setTextColor(Color.BLACK);
            holder.title.setTextColor(Color.BLACK);
            holder.saveIcon.setColorFilter(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.effectIcon.setColorFilter(ContextCompat.getColor(activity, R.color.md_blue_500));
            holder.stateIcon.setVisibility(View.GONE);
            holder.effectCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }
    /**
     * Indexed by position-1. With getItemCount fixed at 3, each of these three arrays needs
     * exactly two entries in card order: karaoke first, then girl voice.
     */
    static final int[] titleResIds = new int[]{
            R.string.karaoke,
            R.string.girl_voice};

    static final int[] iconResIds = new int[]{
            R.drawable.icon_effect_karaoke,
            R.drawable.ic_effect_girl};

    /**
     * -1 marks an entry that has no plus icon.
     */
    static final int[] iconPlusResIds = new int[]{
            R.drawable.icon_effect_karaoke_plus,
            -1};

    /**
     * Current karaoke slider values on the 0..100 bar scale, held on the adapter rather than the
     * holder. bindReverbControls loads them from preferences, and its buttons and bar listeners
     * update them together with the stored values.
     */
    private int echoVolume,reverbRoomSize, reverbDamping, reverbWidth;

    /**
     * Sets up the karaoke card. Simple mode shows one echo bar (bar 4) that drives slots 7 and 3
     * together. Advanced mode, kept off for non-premium users, shows three bars for slots 3, 7 and
     * 4. Both modes write slots 3 and 7, so switching mode replaces the other mode's values rather
     * than combining with them.
     */
    private void bindReverbControls(final float[] params, final EffectViewHolder holder) {

        AppPreferences prefs = new AppPreferences(activity);
        // The fallbacks 40, 65, 20 and 50 are the same values the default button restores.
        echoVolume = new AppPreferences(activity).getInt(AppPreferences.effectEchoNKey, 40);
        reverbRoomSize = new AppPreferences(activity).getInt(AppPreferences.effectReverbKey, 65);
        reverbDamping = new AppPreferences(activity).getInt(AppPreferences.effectEchoKey, 20);
        reverbWidth = new AppPreferences(activity).getInt(AppPreferences.effectMidKey, 50);
        holder.advanceTitle1.setText(R.string.reverb);
        holder.advanceTitle2.setText(R.string.echo);
        holder.advanceTitle3.setText(R.string.mid);
        holder.advanceTitle4.setText(R.string.echo);
        // These labels show each bar's maximum. The third shows 50 because its level label is
        // shifted to the -50..50 range.
        holder.advanceTotal1.setText("100");
        holder.advanceTotal2.setText("100");
        holder.advanceTotal3.setText("50");
        holder.advanceTotal4.setText("100");



        holder.advanceSeekBar1.setProgress(reverbRoomSize);
        holder.advanceSeekBar2.setProgress(reverbDamping);
        holder.advanceSeekBar3.setProgress(reverbWidth);
        holder.advanceSeekBar4.setProgress(echoVolume);


        // The width label is centred: a stored 50 shows 0, 0 shows -50 and 100 shows 50.
        holder.advanceLevel1.setText(""+reverbRoomSize);
        holder.advanceLevel2.setText(""+reverbDamping);
        holder.advanceLevel3.setText(""+(reverbWidth-50));
        holder.advanceLevel4.setText(""+echoVolume);
        boolean isPremium = AppUtils.isPremium(activity);
        holder.unlockLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        // Without premium, simple mode is forced and the stored flag is cleared, so a previously
        // saved advanced choice does not persist while isPremium returns false.
        boolean useAdvance = prefs.getFlag(AppPreferences.effectKaraokeAdvanceKey, false);
        if (!isPremium) {
            useAdvance = false;
            prefs.putFlag(AppPreferences.effectKaraokeAdvanceKey, false);
        }
        // Advanced mode sets slot 7 from damping, slot 3 from room size and slot 4 from width,
        // each through its own MediaUtils conversion.
        if (useAdvance) {
            params[7] = MediaUtils.toReverb(reverbDamping);
            params[3] = MediaUtils.toPercent(reverbRoomSize);
            params[4] = MediaUtils.toTreble(reverbWidth);

            holder.simpleButton.setSelected(false);
            holder.advancedButton.setSelected(true);
            // Bars 1 to 3 are shown and the echo bar is hidden. Simple mode does the reverse.
            holder.advanceItem1.setVisibility(View.VISIBLE);
            holder.advanceItem2.setVisibility(View.VISIBLE);
            holder.advanceItem3.setVisibility(View.VISIBLE);
            holder.advanceItem4.setVisibility(View.GONE);
        } else {


            // Simple mode derives both slots from the echo value and pins slot 4 to 1. For
            // example, 40 gives slot 7 = 0.4 and slot 3 ≈ 0.133.
            params[7] = echoVolume/100f;
            params[3] = params[7] /3;
            params[4] = 1;

            holder.simpleButton.setSelected(true);
            holder.advancedButton.setSelected(false);
            holder.advanceItem1.setVisibility(View.GONE);
            holder.advanceItem2.setVisibility(View.GONE);
            holder.advanceItem3.setVisibility(View.GONE);
            holder.advanceItem4.setVisibility(View.VISIBLE);

        }
        // Switching to simple saves the mode, re-reads the echo value from preferences, and
        // immediately pushes the recomputed slots 3, 4 and 7.
        holder.simpleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AppPreferences(activity).putFlag(AppPreferences.effectKaraokeAdvanceKey,false);
                holder.simpleButton.setSelected(true);
                holder.advancedButton.setSelected(false);

                holder.advanceItem1.setVisibility(View.GONE);
                holder.advanceItem2.setVisibility(View.GONE);
                holder.advanceItem3.setVisibility(View.GONE);
                holder.advanceItem4.setVisibility(View.VISIBLE);

                echoVolume = new AppPreferences(activity).getInt(AppPreferences.effectEchoNKey,40);
                params[7] = echoVolume/100f;
                params[3] = echoVolume/100f /3;
                params[4] = 1;
                activity.updateEffect(params);
            }
        });
        // Switching to advanced re-reads all three values from preferences, so earlier slider
        // edits are used. It then overwrites slots 3, 4 and 7 and pushes the array.
        holder.advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AppPreferences(activity).putFlag(AppPreferences.effectKaraokeAdvanceKey,true);

                reverbRoomSize = new AppPreferences(activity).getInt(AppPreferences.effectReverbKey, 65);
                reverbDamping = new AppPreferences(activity).getInt(AppPreferences.effectEchoKey, 20);
                reverbWidth = new AppPreferences(activity).getInt(AppPreferences.effectMidKey, 50);


                holder.simpleButton.setSelected(false);
                holder.advancedButton.setSelected(true);

                holder.advanceItem1.setVisibility(View.VISIBLE);
                holder.advanceItem2.setVisibility(View.VISIBLE);
                holder.advanceItem3.setVisibility(View.VISIBLE);
                holder.advanceItem4.setVisibility(View.GONE);

                params[7] = MediaUtils.toReverb(reverbDamping);
                params[3] = MediaUtils.toPercent(reverbRoomSize);
                params[4] = MediaUtils.toTreble(reverbWidth);
                activity.updateEffect(params);
            }
        });

        // Normal silences the karaoke effect regardless of mode. It resets the level preference
        // under suffix 1, sets slot 6 and slot 4 to 1, and zeroes slots 3 and 7. After that, only
        // the active mode's stored values and bars are reset.
        holder.normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                boolean isAdvanced = prefs.getFlag(AppPreferences.effectKaraokeAdvanceKey,false);
                prefs.putInt(AppPreferences.effectReduceNewKey+"1", 0);
                params[6] = 1;
                params[3] =  params[7] = 0;
                params[4] = 1;
                if (isAdvanced) {
                    reverbRoomSize = 0;
                    reverbDamping = 0;
                    reverbWidth = 50;
                    // These setProgress calls reach the bar listeners with fromUser false, which
                    // only refresh labels, so the fields and preferences are written explicitly
                    // here.
                    holder.advanceSeekBar1.setProgress(0);
                    holder.advanceSeekBar2.setProgress(0);
                    holder.advanceSeekBar3.setProgress(50);


                    prefs.putInt(AppPreferences.effectReverbKey, 0);
                    prefs.putInt(AppPreferences.effectEchoKey, 0);
                    prefs.putInt(AppPreferences.effectMidKey, 50);
                } else {
                    echoVolume = 0;
                    holder.advanceSeekBar4.setProgress(0);
                    prefs.putInt(AppPreferences.effectEchoNKey, 0);
                }

                // Moves the shared level bar and its label back to 0. Its preference was already
                // written above.
                holder.levelSeekBar.setProgress(0);
                activity.updateEffect(params);

            }
        });

        // Default restores the stock karaoke values of the active mode (65, 20 and 50 in advanced,
        // 40 in simple). It recomputes the affected slots the same way bind does and resets the
        // level to 0.
        holder.defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                boolean isAdvanced = prefs.getFlag(AppPreferences.effectKaraokeAdvanceKey,false);
                prefs.putInt(AppPreferences.effectReduceNewKey+"1", 0);
                params[6] = 1;
                if (isAdvanced) {
                    prefs.putInt(AppPreferences.effectReverbKey, 65);
                    prefs.putInt(AppPreferences.effectEchoKey, 20);
                    prefs.putInt(AppPreferences.effectMidKey, 50);

                    reverbRoomSize = 65;
                    reverbDamping = 20;
                    reverbWidth = 50;

                    params[7] = MediaUtils.toReverb(reverbDamping);
                    params[3] = MediaUtils.toPercent(reverbRoomSize);
                    params[4] = MediaUtils.toTreble(reverbWidth);
                    holder.advanceSeekBar1.setProgress(reverbRoomSize);
                    holder.advanceSeekBar2.setProgress(reverbDamping);
                    holder.advanceSeekBar3.setProgress(reverbWidth);
                } else {
                    echoVolume = 40;
                    params[7] = echoVolume/100f;
                    params[3] = echoVolume/100f/3;
                    params[4] = 1;
                    prefs.putInt(AppPreferences.effectEchoNKey, 40);
                    holder.advanceSeekBar4.setProgress(echoVolume);
                }

                holder.levelSeekBar.setProgress(0);
                activity.updateEffect(params);
            }
        });


        // Bar 1 is room size, 0..100, stored under effectReverbKey and mapped to slot 3 through
        // toPercent.
        holder.advanceSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    reverbRoomSize = i;
                    new AppPreferences(activity).putInt(AppPreferences.effectReverbKey, reverbRoomSize);
                    params[3] = MediaUtils.toPercent(reverbRoomSize);
                    activity.updateEffect(params);
                }
                holder.advanceLevel1.setText(""+i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 2 is damping, stored under effectEchoKey and mapped to slot 7 through toReverb.
        holder.advanceSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    reverbDamping = i;
                    new AppPreferences(activity).putInt(AppPreferences.effectEchoKey, reverbDamping);
                    params[7] = MediaUtils.toReverb(reverbDamping);
                    activity.updateEffect(params);
                }
                holder.advanceLevel2.setText(""+i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 3 is width, stored under effectMidKey and mapped to slot 4. Its label is shifted by
        // 50, as at bind.
        holder.advanceSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    reverbWidth = i;
                    new AppPreferences(activity).putInt(AppPreferences.effectMidKey, reverbWidth);
                    params[4] = MediaUtils.toTreble(reverbWidth);
                    activity.updateEffect(params);
                }
                holder.advanceLevel3.setText(""+(i-50));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 4 is the simple-mode echo value, stored under effectEchoNKey. It sets slot 7 to
        // i/100 and slot 3 to a third of that, so 90 gives 0.9 and 0.3. Slot 4 is not touched
        // here.
        holder.advanceSeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    echoVolume = i;
                    new AppPreferences(activity).putInt(AppPreferences.effectEchoNKey,echoVolume);
                    params[7] = echoVolume/100f;
                    params[3] = echoVolume/100f/3;
                    activity.updateEffect(params);
                }

                holder.advanceLevel4.setText(""+i);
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
     * Sets up the girl-voice card. Stored values (pitch 50..100, mid 70..10, treble 10..90, total
     * 0..20) map to bar positions by fixed offsets, and the labels are shifted again to show
     * signed amounts. Simple mode derives slots 1, 2 and 5 from the single total; advanced mode
     * sets each slot from its own stored value.
     */
    private void bindGirlControls(final float[] params, final EffectViewHolder holder) {

        AppPreferences prefs = new AppPreferences(activity);
        // These finals are read once for the initial bars and slots. The button listeners re-read
        // preferences, so they pick up later slider edits.
        final int total = prefs.getInt(AppPreferences.effectGirlTotalKey, 10);
        final int pitch = prefs.getInt(AppPreferences.effectGirlPitchKey,70);
        final int mid = prefs.getInt(AppPreferences.effectGirlMidKey,20);
        final int treble = prefs.getInt(AppPreferences.effectGirlTrebleKey,70);

        holder.advanceTitle1.setText(R.string.girly);
        holder.advanceTitle2.setText(R.string.soft_voice);
        holder.advanceTitle3.setText(R.string.voice_tone);
        holder.advanceTitle4.setText(R.string.feminine_level);
        // Maxima are set on every bind because karaoke and girl cards share a view type, and a
        // recycled holder may still carry karaoke's 0..100 range.
        holder.advanceSeekBar1.setMax(50);
        holder.advanceSeekBar2.setMax(60);
        holder.advanceSeekBar3.setMax(80);
        holder.advanceSeekBar4.setMax(20);
        holder.advanceTotal1.setText("50");
        holder.advanceTotal2.setText("40");
        holder.advanceTotal3.setText("40");
        holder.advanceTotal4.setText("20");
        // Bar positions from stored values: pitch 70 → 20, mid 20 → 50 (bar 2 runs inverted),
        // treble 70 → 60, and total is used as is.
        holder.advanceSeekBar1.setProgress(pitch-50);
        holder.advanceSeekBar2.setProgress(70-mid);
        holder.advanceSeekBar3.setProgress(treble-10);
        holder.advanceSeekBar4.setProgress(total);
        // Labels are pitch-50, 50-mid and treble-50, so the defaults show 20, 30 and 20.
        holder.advanceLevel1.setText(""+(pitch-50));
        holder.advanceLevel2.setText(""+(50-mid));
        holder.advanceLevel3.setText(""+(treble-50));
        holder.advanceLevel4.setText(""+total);

        boolean isPremium = AppUtils.isPremium(activity);
        holder.unlockLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        boolean useAdvance = prefs.getFlag(AppPreferences.effectGirlUseAdvanceKey, false);
        // Unlike the karaoke card, the stored flag is left unchanged here; only this bind is
        // switched to simple mode.
        if (!isPremium) useAdvance = false;

        if (useAdvance) {
            holder.simpleButton.setSelected(false);
            holder.advancedButton.setSelected(true);
            holder.advanceItem1.setVisibility(View.VISIBLE);
            holder.advanceItem2.setVisibility(View.VISIBLE);
            holder.advanceItem3.setVisibility(View.VISIBLE);
            holder.advanceItem4.setVisibility(View.GONE);
            // Slot 1 comes from pitch through toDecibel, slot 2 from mid through toTreble, and
            // slot 5 from treble through toBass.
            params[1] = MediaUtils.toDecibel(pitch);
            params[2] = MediaUtils.toTreble(mid);
            params[5] = MediaUtils.toBass(treble);
        } else {

            holder.simpleButton.setSelected(true);
            holder.advancedButton.setSelected(false);
            holder.advanceItem1.setVisibility(View.GONE);
            holder.advanceItem2.setVisibility(View.GONE);
            holder.advanceItem3.setVisibility(View.GONE);
            holder.advanceItem4.setVisibility(View.VISIBLE);
            // Simple mode spreads total over three arguments. Total 10 gives toDecibel(70),
            // toTreble(30) and toBass(70); total 0 gives 50 for all three.
            params[1] = MediaUtils.toDecibel(50+2*total);
            params[2] = MediaUtils.toTreble(50-2*total);
            params[5] = MediaUtils.toBass(50+2*total);
        }

        // Saves simple mode, reads total fresh from preferences, and pushes slots 1, 2 and 5
        // recomputed as at bind.
        holder.simpleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                prefs.putFlag(AppPreferences.effectGirlUseAdvanceKey,false);
                holder.simpleButton.setSelected(true);
                holder.advancedButton.setSelected(false);
                holder.advanceItem1.setVisibility(View.GONE);
                holder.advanceItem2.setVisibility(View.GONE);
                holder.advanceItem3.setVisibility(View.GONE);
                holder.advanceItem4.setVisibility(View.VISIBLE);
                int total = prefs.getInt(AppPreferences.effectGirlTotalKey, 10);
                params[1] = MediaUtils.toDecibel(50+2*total);
                params[2] = MediaUtils.toTreble(50-2*total);
                params[5] = MediaUtils.toBass(50+2*total);
                activity.updateEffect(params);
            }
        });
        // Saves advanced mode, re-reads pitch, mid and treble, and pushes slots 1, 2 and 5 from
        // them without touching slot 6.
        holder.advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                prefs.putFlag(AppPreferences.effectGirlUseAdvanceKey,true);
                int pitch = prefs.getInt(AppPreferences.effectGirlPitchKey,70);
                int mid = prefs.getInt(AppPreferences.effectGirlMidKey,20);
                int treble = prefs.getInt(AppPreferences.effectGirlTrebleKey,70);

                holder.simpleButton.setSelected(false);
                holder.advancedButton.setSelected(true);
                holder.advanceItem1.setVisibility(View.VISIBLE);
                holder.advanceItem2.setVisibility(View.VISIBLE);
                holder.advanceItem3.setVisibility(View.VISIBLE);
                holder.advanceItem4.setVisibility(View.GONE);
                params[1] = MediaUtils.toDecibel(pitch);
                params[2] = MediaUtils.toTreble(mid);
                params[5] = MediaUtils.toBass(treble);
                activity.updateEffect(params);

            }
        });

        // Normal sets slots 1, 2 and 5 from 50 each, sets slot 6 to 1 and clears the level
        // preference under suffix 2. It then resets the active mode: advanced to pitch, mid and
        // treble of 50 (bars 0, 20, 40), or simple to total 0.
        holder.normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                boolean isAdvanced = prefs.getFlag(AppPreferences.effectGirlUseAdvanceKey,false);
                prefs.putInt(AppPreferences.effectReduceNewKey+"2", 0);
                params[6] = 1;
                params[1] = MediaUtils.toDecibel(50);
                params[2] = MediaUtils.toTreble(50);
                params[5] = MediaUtils.toBass(50);
                if (isAdvanced) {
                    holder.advanceSeekBar1.setProgress(0);
                    holder.advanceSeekBar2.setProgress(20);
                    holder.advanceSeekBar3.setProgress(40);
                    prefs.putInt(AppPreferences.effectGirlPitchKey, 50);
                    prefs.putInt(AppPreferences.effectGirlMidKey, 50);
                    prefs.putInt(AppPreferences.effectGirlTrebleKey, 50);

                } else {
                    holder.advanceSeekBar4.setProgress(0);
                    prefs.putInt(AppPreferences.effectGirlTotalKey, 0);
                }
                holder.levelSeekBar.setProgress(0);
                activity.updateEffect(params);

            }
        });

        // Default restores pitch 70, mid 20 and treble 70 (bars 20, 50, 60) in advanced mode, or
        // total 10 in simple mode. Both branches pass 70 for slots 1 and 5; slot 2 gets 20 in
        // advanced and 30 in simple.
        holder.defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences prefs = new AppPreferences(activity);
                boolean isAdvanced = prefs.getFlag(AppPreferences.effectGirlUseAdvanceKey,false);
                prefs.putInt(AppPreferences.effectReduceNewKey+"2", 0);
                params[6] = 1;
                if (isAdvanced) {
                    holder.advanceSeekBar1.setProgress(20);
                    holder.advanceSeekBar2.setProgress(50);
                    holder.advanceSeekBar3.setProgress(60);
                    prefs.putInt(AppPreferences.effectGirlPitchKey, 70);
                    prefs.putInt(AppPreferences.effectGirlMidKey, 20);
                    prefs.putInt(AppPreferences.effectGirlTrebleKey, 70);
                    params[1] = MediaUtils.toDecibel(70);
                    params[2] = MediaUtils.toTreble(20);
                    params[5] = MediaUtils.toBass(70);
                } else {
                    holder.advanceSeekBar4.setProgress(10);
                    prefs.putInt(AppPreferences.effectGirlTotalKey, 10);
                    params[1] = MediaUtils.toDecibel(70);
                    params[2] = MediaUtils.toTreble(30);
                    params[5] = MediaUtils.toBass(70);
                }

                holder.levelSeekBar.setProgress(0);
                activity.updateEffect(params);
            }
        });

        // Bar 1 stores pitch as i+50 and sends it to slot 1, while the label shows i itself. For
        // example, bar 20 stores 70.
        holder.advanceSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    AppPreferences prefs = new AppPreferences(activity);
                    prefs.putInt(AppPreferences.effectGirlPitchKey, i+50);
                    params[1] = MediaUtils.toDecibel(i+50);
                    activity.updateEffect(params);
                }
                holder.advanceLevel1.setText("" + (i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 2 is inverted: position i stores mid 70-i, so dragging right lowers the toTreble
        // argument. The label i-20 equals 50-mid, matching the bind label.
        holder.advanceSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    AppPreferences prefs = new AppPreferences(activity);
                    prefs.putInt(AppPreferences.effectGirlMidKey, 70-i);
                    Log.d("effectlog","mid"+ (70-i));
                    params[2] = MediaUtils.toTreble(70-i);
                    activity.updateEffect(params);
                }
                holder.advanceLevel2.setText("" + (i-20));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 3 stores treble as i+10 for slot 5. The label i-40 equals treble-50, matching the
        // bind label.
        holder.advanceSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    AppPreferences prefs = new AppPreferences(activity);
                    prefs.putInt(AppPreferences.effectGirlTrebleKey, i+10);
                    Log.d("effectlog","treble"+ (i+10));
                    params[5] = MediaUtils.toBass(i+10);
                    activity.updateEffect(params);
                }

                holder.advanceLevel3.setText("" + (i-40));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 4 is the simple-mode total and uses the same formula as bind, so 20 gives arguments
        // 90, 10 and 90.
        holder.advanceSeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    AppPreferences prefs = new AppPreferences(activity);
                    prefs.putInt(AppPreferences.effectGirlTotalKey, i);
                    params[1] = MediaUtils.toDecibel(50+2*i);
                    params[2] = MediaUtils.toTreble(50-2*i);
                    params[5] = MediaUtils.toBass(50+2*i);
                    activity.updateEffect(params);
                }

                holder.advanceLevel4.setText("" + i);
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
     * Fixed at one stock card plus two custom cards. This must agree with the two-entry resource
     * arrays.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Position 0 is type 2 (plain layout) and the rest are type 3 (layout with advanced controls).
     * onCreateViewHolder and the holder both branch on these numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position > 0) return 3;
        return 2;
    }

    /**
     * Caches every view the bind code uses. Views common to both layouts are always looked up. The
     * advanced panel, its bars, labels, buttons and unlock area are looked up only for type 3 and
     * stay null in type 2 holders.
     */
    static class EffectViewHolder extends RecyclerView.ViewHolder {
        TextView title, saveText, savedText, levelText, advanceLevel1, advanceLevel2, advanceTotal1, advanceTotal2,
                advanceLevel3, advanceLevel4,advanceTotal3,advanceTotal4 ;
        ImageView effectIcon, effectIconPlus, saveIcon, stateIcon;
        View saveLayout;
        LinearLayout advanceLayout, advanceItem1, advanceItem2, advanceItem3, advanceItem4;
        TextView advanceTitle1, advanceTitle2, advanceTitle3, advanceTitle4;
        TextView normalButton, defaultButton, simpleButton, advancedButton;
        RelativeLayout unlockLayout;
        SeekBar levelSeekBar, advanceSeekBar1, advanceSeekBar2, advanceSeekBar3, advanceSeekBar4;
        CardView effectCard;
        int viewType;
        public EffectViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            title = (TextView) itemView.findViewById(R.id.title);
            effectIcon = (ImageView) itemView.findViewById(R.id.effectIcon);
            effectIconPlus = (ImageView) itemView.findViewById(R.id.effectIconPlus);
            saveIcon = (ImageView) itemView.findViewById(R.id.saveButton);
            saveLayout = itemView.findViewById(R.id.saveLayout);
            saveText = (TextView) itemView.findViewById(R.id.saveText);
            savedText = (TextView) itemView.findViewById(R.id.savedText);
            // Held as a CardView so the highlight pass can set its background colour.
            effectCard = itemView.findViewById(R.id.effectLayout);
            stateIcon = itemView.findViewById(R.id.iconState);

            // The shared level bar and its label use the fifth ids, apart from the four advanced
            // bars.
            levelText = (TextView) itemView.findViewById(R.id.currentLevel5);
            levelSeekBar = (SeekBar) itemView.findViewById(R.id.seekBar5);
            // Must match the value getItemViewType returns for custom positions. Any other type
            // leaves these fields null.
            if (viewType == 3) {
                advanceLayout = (LinearLayout) itemView.findViewById(R.id.advanceLayout);
                advanceItem1 = (LinearLayout) itemView.findViewById(R.id.advanceItem1);
                advanceItem2 = (LinearLayout) itemView.findViewById(R.id.advanceItem2);
                advanceItem3 = (LinearLayout) itemView.findViewById(R.id.advanceItem3);
                advanceItem4 = (LinearLayout) itemView.findViewById(R.id.advanceItem4);

                advanceTitle1 = (TextView) itemView.findViewById(R.id.advanceTitle1);
                advanceTitle2 = (TextView) itemView.findViewById(R.id.advanceTitle2);
                advanceTitle3 = (TextView) itemView.findViewById(R.id.advanceTitle3);
                advanceTitle4 = (TextView) itemView.findViewById(R.id.advanceTitle4);

                advanceSeekBar1 = (SeekBar) itemView.findViewById(R.id.seekBar1);
                advanceSeekBar2 = (SeekBar) itemView.findViewById(R.id.seekBar2);
                advanceSeekBar3 = (SeekBar) itemView.findViewById(R.id.seekBar3);
                advanceSeekBar4 = (SeekBar) itemView.findViewById(R.id.seekBar4);

                advanceLevel1 = (TextView) itemView.findViewById(R.id.currentLevel1);
                advanceLevel2 = (TextView) itemView.findViewById(R.id.currentLevel2);
                advanceLevel3 = (TextView) itemView.findViewById(R.id.currentLevel3);
                advanceLevel4 = (TextView) itemView.findViewById(R.id.currentLevel4);

                advanceTotal1 = (TextView) itemView.findViewById(R.id.totalLevel1);
                advanceTotal2 = (TextView) itemView.findViewById(R.id.totalLevel2);
                advanceTotal3 = (TextView) itemView.findViewById(R.id.totalLevel3);
                advanceTotal4 = (TextView) itemView.findViewById(R.id.totalLevel4);

                normalButton = (TextView) itemView.findViewById(R.id.btn_normal);
                defaultButton = (TextView) itemView.findViewById(R.id.btn_default);
                simpleButton = (TextView) itemView.findViewById(R.id.btn_simple);
                advancedButton = (TextView) itemView.findViewById(R.id.btn_advance);
                unlockLayout = (RelativeLayout) itemView.findViewById(R.id.btn_unlock);
            }
        }
    }
}
