/*
 * Lets the user choose which audio tags (music, ringtone, alarm, podcast) apply to recordings and
 * which bitrate to record at, and saves each choice to AppPreferences as soon as it changes.
 * onViewCreated binds the views, loads the four flags and the stored bitrate index, colours the
 * cards and then attaches the listeners. Each card tap flips its flag, stores it and recolours all
 * four cards. A bitrate change stores its index and posts a RecordEvent on the default EventBus.
 * The OK button only dismisses, since every choice has already been saved.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.event.RecordEvent;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class RecordQualityDialog extends DialogFragment {

    View fileTypeLayout;
    View firstDivider;

    CardView musicCard;
    CardView ringtoneCard;
    CardView alarmCard;
    CardView podcastCard;

    TextView musicLabel;
    TextView alarmLabel;
    TextView ringtoneLabel;
    TextView podcastLabel;

    RadioGroup bitrateGroup;
    TextView okButton;

    View infoButton;

    /**
     * Current tag selections; they mirror the stored flags and decide the card colours in
     * updateTypeUi.
     */
    boolean musicSelected;
    boolean ringtoneSelected;
    boolean alarmSelected;
    boolean podcastSelected;

    /**
     * Must run before updateTypeUi and setupListeners, which use the fields it fills.
     */
    private void bindViews(View view) {
        fileTypeLayout = view.findViewById(R.id.layout_file_type);
        firstDivider = view.findViewById(R.id.first_divider);

        musicCard = view.findViewById(R.id.btn_type_music);
        ringtoneCard = view.findViewById(R.id.btn_type_ringtone);
        alarmCard = view.findViewById(R.id.btn_type_alarm);
        podcastCard = view.findViewById(R.id.btn_type_podcast);

        bitrateGroup = view.findViewById(R.id.bitrateGroup);
        okButton = view.findViewById(R.id.ok);
        musicLabel = view.findViewById(R.id.tv_type_music);
        alarmLabel = view.findViewById(R.id.tv_type_alarm);
        ringtoneLabel = view.findViewById(R.id.tv_type_ringtone);
        podcastLabel = view.findViewById(R.id.tv_type_podcast);
        infoButton = view.findViewById(R.id.btn_info);
    }

    private void setupPlaceholder() {
    }

    private void setupListeners() {
        // Builds its own AppPreferences for the card listeners, and each tap writes through it.
        final AppPreferences appPreferences = new AppPreferences(getActivity());

        musicCard.setOnClickListener(v -> toggleMusic(appPreferences, v));
        ringtoneCard.setOnClickListener(v -> toggleRingtone(appPreferences, v));
        alarmCard.setOnClickListener(v -> toggleAlarm(appPreferences, v));
        podcastCard.setOnClickListener(v -> togglePodcast(appPreferences, v));
        infoButton.setOnClickListener(this::showInfo);
    }

    /**
     * Selected cards get a blue background with white text, and unselected ones are white with
     * dark grey text. requireContext throws if the fragment is detached.
     */
    private void updateTypeUi() {
        int blue = ContextCompat.getColor(requireContext(), R.color.md_blue_500);
        int gray = ContextCompat.getColor(requireContext(), R.color.md_grey_800);
        musicCard.setCardBackgroundColor(musicSelected ? blue : Color.WHITE);
        musicLabel.setTextColor(musicSelected ? Color.WHITE : gray);
        alarmCard.setCardBackgroundColor(alarmSelected ? blue : Color.WHITE);
        alarmLabel.setTextColor(alarmSelected ? Color.WHITE : gray);
        podcastCard.setCardBackgroundColor(podcastSelected ? blue : Color.WHITE);
        podcastLabel.setTextColor(podcastSelected ? Color.WHITE : gray);
        ringtoneCard.setCardBackgroundColor(ringtoneSelected ? blue : Color.WHITE);
        ringtoneLabel.setTextColor(ringtoneSelected ? Color.WHITE : gray);
    }

    /**
     * Flips the flag, stores it and then recolours, so the preference and the card show the same
     * state. For example, music starts true by default, so one tap stores false and turns its card
     * white.
     */
    private void toggleMusic(AppPreferences prefs, View view) {
        musicSelected = !musicSelected;
        prefs.putFlag(AppPreferences.recordTypeMusicKey, musicSelected);
        updateTypeUi();
    }

    /**
     * Same flip, store and recolour steps as toggleMusic, applied to the ringtone flag.
     */
    private void toggleRingtone(AppPreferences prefs, View view) {
        ringtoneSelected = !ringtoneSelected;
        prefs.putFlag(AppPreferences.recordTypeRingtoneKey, ringtoneSelected);
        updateTypeUi();
    }

    private void toggleAlarm(AppPreferences prefs, View view) {
        alarmSelected = !alarmSelected;
        prefs.putFlag(AppPreferences.recordTypeAlarmKey, alarmSelected);
        updateTypeUi();
    }

    private void togglePodcast(AppPreferences prefs, View view) {
        podcastSelected = !podcastSelected;
        prefs.putFlag(AppPreferences.recordTypePodcastKey, podcastSelected);
        updateTypeUi();
    }

    private void showInfo(View view) {
        showAudioTagInfo();
    }

    public static synchronized RecordQualityDialog newInstance() {
        RecordQualityDialog fragment = new RecordQualityDialog();
        return fragment;
    }

    /**
     * Opens a separate AlertDialog over this one with the audio tag explanation, and its OK button
     * only closes that alert. The view is inflated with no parent because the AlertDialog provides
     * the container.
     */
    private void showAudioTagInfo() {
        View view = getLayoutInflater().inflate(R.layout.dialog_audio_tag_info, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(view)
                .setTitle(R.string.audio_tag)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_record_quality, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        // Full width with content height, on a transparent background.
        requireDialog().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;

        bindViews(view);
        setupPlaceholder();

        final AppPreferences prefs = new AppPreferences(getActivity());
        // Music defaults to selected and the other three tags to unselected when no flag has been
        // stored yet.
        musicSelected = prefs.getFlag(AppPreferences.recordTypeMusicKey, true);
        ringtoneSelected = prefs.getFlag(AppPreferences.recordTypeRingtoneKey, false);
        alarmSelected = prefs.getFlag(AppPreferences.recordTypeAlarmKey, false);
        podcastSelected = prefs.getFlag(AppPreferences.recordTypePodcastKey, false);
        updateTypeUi();

        setupListeners();

        List<String> arrayGenre = new ArrayList<String>();

        for (int i = 0; i < StorageConstants.genreLabelIds.length; ++i) {
            arrayGenre.add(getString(StorageConstants.genreLabelIds[i]));
        }

        int defaultBitrate = 2;
        // Index 2 is used when nothing is stored. The stored value indexes bitRateViewIds, and the
        // listener below writes only 0 to 5, so that array needs at least six entries.
        int bitrateStored = prefs.getInt(AppPreferences.bitRateKey, defaultBitrate);
        // The saved choice is checked before the listener is attached, so restoring it does not
        // write it back or post a RecordEvent.
        bitrateGroup.check(StorageConstants.bitRateViewIds[bitrateStored]);

        bitrateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not matched below keeps index 2, the same as the default. For
                // example, checking kbps192 stores 3, while kbps32 stores 0.
                int bitrateIndex = 2;

                switch (checkedId) {
                    case R.id.kbps32:
                        bitrateIndex = 0;
                        break;
                    case R.id.kbps96:
                        bitrateIndex = 1;
                        break;
                    case R.id.kbps192:
                        bitrateIndex = 3;
                        break;
                    case R.id.kbps256:
                        bitrateIndex = 4;
                        break;
                    case R.id.kbps320:
                        bitrateIndex = 5;
                        break;
                }

                prefs.putInt(AppPreferences.bitRateKey, bitrateIndex);
                // Posted after the new index is stored, so a subscriber that reads bitRateKey gets
                // the new value.
                EventBus.getDefault().post(new RecordEvent());
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here, because each choice was stored when it was made.
                dismiss();
            }
        });
    }
}
