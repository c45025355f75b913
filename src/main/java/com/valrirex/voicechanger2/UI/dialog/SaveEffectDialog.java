/*
 * Shows a save form for an effect: a file name box, four storage-type cards, four quality choices
 * and unlock buttons, then hands the typed name to the hosting EffectPlayingActivity when OK is
 * pressed. newInstance puts the name and a quality flag in the arguments, and onViewCreated
 * restores them from the saved bundle or those arguments. It then binds the views, loads saved
 * choices from AppPreferences, paints the cards and attaches listeners, in that order. The type
 * and quality choices are written to AppPreferences as soon as they are tapped, so they persist
 * even when the dialog is cancelled.
 */
package com.valrirex.voicechanger2.UI.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.EffectPlayingActivity;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.TextSanitizer;
import com.valrirex.voicechanger2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveEffectDialog extends DialogFragment {

    /**
     * These keys are shared by newInstance, onSaveInstanceState and onViewCreated, so a change to
     * one key must be made in all three places.
     */
    public static String FILE_NAME_KEY = "filename";
    public static String SUPPORT_QUALITY_KEY = "support_quality";

    /**
     * Set only by the name watcher, and only for text without illegal characters, or by restoring
     * state. The OK button reads the text box, not this field.
     */
    private String fileName = "";
    /**
     * When false, updateQualityUi hides the quality label and both quality rows.
     */
    private boolean qualitySupported = true;
    /**
     * Loaded from AppPreferences in updateQualityUi, flipped by the card toggles, and read by
     * updateTypeColors to colour the cards.
     */
    boolean musicEnabled;
    boolean ringtoneEnabled;
    boolean alarmEnabled;
    boolean podcastEnabled;

    // views
    CardView musicTypeCard;
    CardView ringtoneTypeCard;
    CardView alarmTypeCard;
    CardView podcastTypeCard;
    View infoButton;
    View fileTypeLayout, qualityLabel, quality1Layout, quality2Layout;
    EditText nameEditText;
    TextView folderText;
    View mediumQualityButton, standardQualityButton, highQualityButton, hqQualityButton;
    View mediumQualityBg, standardQualityBg, highQualityBg, hqQualityBg;
    View unlockButton1, unlockButton2;
    TextView musicTypeText, alarmTypeText, ringtoneTypeText, podcastTypeText;
    TextView okButton;
    View cancelButton;

    /**
     * The file name and quality flag travel in the arguments Bundle, under the same keys
     * onViewCreated and onSaveInstanceState use.
     */
    public static synchronized SaveEffectDialog newInstance(final String fileName, boolean supportQuality) {
        SaveEffectDialog fragment = new SaveEffectDialog();
        Bundle bundle = new Bundle();
        bundle.putString(FILE_NAME_KEY, fileName);
        bundle.putBoolean(SUPPORT_QUALITY_KEY, supportQuality);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes the current field values under the argument keys. Because onViewCreated prefers a
     * non-null bundle over the arguments, this includes any name typed since the dialog opened.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(FILE_NAME_KEY, fileName);
        bundle.putBoolean(SUPPORT_QUALITY_KEY, qualitySupported);
    }

    public void onStart() {
        super.onStart();
        setCancelable(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and is
        // as tall as its content. The window's own background is then replaced with a transparent
        // one.
        requireDialog().getWindow().setLayout(-1, -2);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_save_effect_file, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // When getActivity() is null, no view is bound and no listener is set, so every view field
        // stays null.
        if (getActivity() == null) return;

        // A saved bundle wins over the arguments. If both are null, the defaults stay: an empty name
        // and quality shown.
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a saved bundle without the flag
            // hides the quality rows.
            fileName = bundle.getString(FILE_NAME_KEY);
            qualitySupported = bundle.getBoolean(SUPPORT_QUALITY_KEY);
        } else if (getArguments() != null) {
            fileName = getArguments().getString(FILE_NAME_KEY);
            qualitySupported = getArguments().getBoolean(SUPPORT_QUALITY_KEY);
        }

        // bindViews must run before anything that touches a view. updateQualityUi loads the four
        // type flags, and updateTypeColors reads them, so swapping those two would paint every
        // card unselected. setListeners runs last, so the setText in updateQualityUi does not
        // reach the name watcher, and fileName keeps the unformatted restored value until the user
        // edits the box.
        bindViews(view);
        updateQualityUi();
        updateTypeColors();
        setListeners();

        List<String> listGenre = new ArrayList<>();
        for (int i = 0; i < StorageConstants.genreLabelIds.length; i++) {
            listGenre.add(getString(StorageConstants.genreLabelIds[i]));
        }

    }

    /**
     * Each field is looked up by id in the inflated layout. The later methods use them without
     * null checks, so every id must exist in dialog_save_effect_file.
     */
    private void bindViews(View view) {
        qualityLabel = view.findViewById(R.id.tv_quality);
        quality1Layout = view.findViewById(R.id.layout_quality1);
        quality2Layout = view.findViewById(R.id.layout_quality2);
        fileTypeLayout = view.findViewById(R.id.layout_file_type);
        musicTypeCard = view.findViewById(R.id.btn_type_music);
        ringtoneTypeCard = view.findViewById(R.id.btn_type_ringtone);
        alarmTypeCard = view.findViewById(R.id.btn_type_alarm);
        podcastTypeCard = view.findViewById(R.id.btn_type_podcast);
        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);
        musicTypeText = view.findViewById(R.id.tv_type_music);
        alarmTypeText = view.findViewById(R.id.tv_type_alarm);
        ringtoneTypeText = view.findViewById(R.id.tv_type_ringtone);
        podcastTypeText = view.findViewById(R.id.tv_type_podcast);
        infoButton = view.findViewById(R.id.btn_info);
        nameEditText = view.findViewById(R.id.nameEditText);
        folderText = view.findViewById(R.id.folder);
        mediumQualityButton = view.findViewById(R.id.btn_quality_medium);
        standardQualityButton = view.findViewById(R.id.btn_quality_standard);
        highQualityButton = view.findViewById(R.id.btn_quality_high);
        hqQualityButton = view.findViewById(R.id.btn_quality_hq);
        mediumQualityBg = view.findViewById(R.id.bg_quality_medium);
        standardQualityBg = view.findViewById(R.id.bg_quality_standard);
        highQualityBg = view.findViewById(R.id.bg_quality_high);
        hqQualityBg = view.findViewById(R.id.bg_quality_hq);
        unlockButton1 = view.findViewById(R.id.btn_unlock1);
        unlockButton2 = view.findViewById(R.id.btn_unlock2);
    }

    private void setListeners() {
        // One AppPreferences instance is captured by all the card and quality listeners below.
        AppPreferences prefs = new AppPreferences(getActivity());
        musicTypeCard.setOnClickListener(v -> toggleMusic(prefs, v));
        ringtoneTypeCard.setOnClickListener(v -> toggleRingtone(prefs, v));
        alarmTypeCard.setOnClickListener(v -> toggleAlarm(prefs, v));
        podcastTypeCard.setOnClickListener(v -> togglePodcast(prefs, v));
        infoButton.setOnClickListener(this::onInfoClick);

        // The host from requireActivity() must be an EffectPlayingActivity, or the cast throws
        // ClassCastException.
        unlockButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((EffectPlayingActivity) requireActivity()).showUnlock(3);
            }
        });

        unlockButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((EffectPlayingActivity) requireActivity()).showUnlock(3);
            }
        });

        // Each quality button selects only its own background and stores its index under
        // "saved_quality": medium 0, standard 1, high 2, hq 3. That is the key updateQualityUi
        // reads back through getSavedQuality. The buttons do not check premium here, so a stored 2
        // or 3 is only lowered to 1 the next time updateQualityUi runs.
        mediumQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediumQualityBg.setSelected(true);
                standardQualityBg.setSelected(false);
                highQualityBg.setSelected(false);
                hqQualityBg.setSelected(false);
                prefs.putInt("saved_quality", 0);
            }
        });

        standardQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediumQualityBg.setSelected(false);
                standardQualityBg.setSelected(true);
                highQualityBg.setSelected(false);
                hqQualityBg.setSelected(false);
                prefs.putInt("saved_quality", 1);
            }
        });

        highQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediumQualityBg.setSelected(false);
                standardQualityBg.setSelected(false);
                highQualityBg.setSelected(true);
                hqQualityBg.setSelected(false);
                prefs.putInt("saved_quality", 2);
            }
        });

        hqQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediumQualityBg.setSelected(false);
                standardQualityBg.setSelected(false);
                highQualityBg.setSelected(false);
                hqQualityBg.setSelected(true);
                prefs.putInt("saved_quality", 3);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local name hides the fileName field. The text comes straight from the box,
                // which the watcher has already stripped of illegal characters.
                String fileName = nameEditText.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a name of spaces is
                // passed on. An empty name shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(fileName)) {
                    ToastUtils.showToastRes(SaveEffectDialog.this.requireActivity(), R.string.file_name_notnull_msg, Toast.LENGTH_SHORT);
                } else {
                    ((EffectPlayingActivity) requireActivity()).onSaveName(fileName);
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The toast shows illegalCharsOf output while the box receives stripIllegalChars
            // output. setText re-enters this watcher with the stripped text. The field is updated
            // only when containsIllegalChars finds nothing.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextSanitizer sanitizer = TextSanitizer.INSTANCE;
                // When illegal characters are found, setText with the stripped text calls
                // onTextChanged again. That second pass finds none and stores the clean text in
                // fileName. The selection is then moved to the end of the shorter text.
                if (sanitizer.containsIllegalChars(s.toString())) {
                    Log.d("hehehehe", "beforeTextChanged: " + s.toString());
                    String illegalChars = sanitizer.illegalCharsOf(s.toString());
                    Toast.makeText(SaveEffectDialog.this.requireContext(), getString(R.string.illegal_text, illegalChars), Toast.LENGTH_SHORT).show();
                    String sanitizedText = sanitizer.stripIllegalChars(s.toString());
                    Log.d("hehehehe", "validText: " + sanitizedText);
                    nameEditText.setText(sanitizedText);
                    nameEditText.setSelection(sanitizedText.length());
                } else {
                    // This runs on every clean change, including text typed after the dialog
                    // opened, which onSaveInstanceState then saves.
                    fileName = s.toString();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateTypeColors() {
        // A selected card gets the blue background with white text. An unselected card gets a
        // white background with grey text.
        int primaryColor = ContextCompat.getColor(requireContext(), R.color.md_blue_500);
        int unselectedColor = ContextCompat.getColor(requireContext(), R.color.md_grey_800);
        musicTypeCard.setCardBackgroundColor(musicEnabled ? primaryColor : Color.WHITE);
        musicTypeText.setTextColor(musicEnabled ? Color.WHITE : unselectedColor);
        alarmTypeCard.setCardBackgroundColor(alarmEnabled ? primaryColor : Color.WHITE);
        alarmTypeText.setTextColor(alarmEnabled ? Color.WHITE : unselectedColor);
        podcastTypeCard.setCardBackgroundColor(podcastEnabled ? primaryColor : Color.WHITE);
        podcastTypeText.setTextColor(podcastEnabled ? Color.WHITE : unselectedColor);
        ringtoneTypeCard.setCardBackgroundColor(ringtoneEnabled ? primaryColor : Color.WHITE);
        ringtoneTypeText.setTextColor(ringtoneEnabled ? Color.WHITE : unselectedColor);
    }

    private void updateQualityUi() {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden row takes up no space.
        if (qualitySupported) {
            qualityLabel.setVisibility(0);
            quality1Layout.setVisibility(0);
            quality2Layout.setVisibility(0);
        } else {
            qualityLabel.setVisibility(8);
            quality1Layout.setVisibility(8);
            quality2Layout.setVisibility(8);
        }

        // The file type section is hidden or shown from AppUtils, regardless of qualitySupported.
        fileTypeLayout.setVisibility(AppUtils.isFileTypeHidden() ? 8 : 0);

        boolean isUnlocked = AppUtils.isPremium(requireContext());
        AppPreferences prefs = new AppPreferences(requireContext());
        int savedQuality = prefs.getSavedQuality();
        // Users without premium are capped at standard quality, and the cap is written back to
        // preferences. For example, a saved 3 for such a user is stored as 1, and
        // standardQualityBg is the one selected.
        if (!isUnlocked && savedQuality > 1) {
            prefs.putInt("saved_quality", 1);
            savedQuality = 1;
        }
        // Only the matching background is set to selected; the others keep the state the layout
        // gives them. A value outside 0 to 3 selects none.
        switch (savedQuality) {
            case 0:
                mediumQualityBg.setSelected(true);
                break;
            case 1:
                standardQualityBg.setSelected(true);
                break;
            case 2:
                highQualityBg.setSelected(true);
                break;
            case 3:
                hqQualityBg.setSelected(true);
                break;
        }
        // The unlock buttons are shown only to users without premium, and both open the same
        // unlock flow.
        unlockButton1.setVisibility(isUnlocked ? 8 : 0);
        unlockButton2.setVisibility(isUnlocked ? 8 : 0);

        // When no choice has been stored yet, music starts selected and the other three types
        // start unselected.
        musicEnabled = prefs.getFlag(AppPreferences.effectTypeMusicKey, true);
        ringtoneEnabled = prefs.getFlag(AppPreferences.effectTypeRingtoneKey, false);
        alarmEnabled = prefs.getFlag(AppPreferences.effectTypeAlarmKey, false);
        podcastEnabled = prefs.getFlag(AppPreferences.effectTypePodcastKey, false);

        folderText.setText(StorageConstants.effectFallbackPath);
        // The restored name is run through AppUtils.formatFileName before it is shown. Because the
        // watcher is not attached yet, this text does not pass through the illegal-character
        // check.
        nameEditText.setText(AppUtils.formatFileName(fileName));
    }

    /**
     * Each toggle flips its flag, saves it at once, and repaints all four cards. The View
     * parameter is not used.
     */
    private void toggleMusic(AppPreferences prefs, View view) {
        musicEnabled = !musicEnabled;
        prefs.putFlag(AppPreferences.effectTypeMusicKey, musicEnabled);
        updateTypeColors();
    }

    private void toggleRingtone(AppPreferences prefs, View view) {
        ringtoneEnabled = !ringtoneEnabled;
        prefs.putFlag(AppPreferences.effectTypeRingtoneKey, ringtoneEnabled);
        updateTypeColors();
    }

    private void toggleAlarm(AppPreferences prefs, View view) {
        alarmEnabled = !alarmEnabled;
        prefs.putFlag(AppPreferences.effectTypeAlarmKey, alarmEnabled);
        updateTypeColors();
    }

    private void togglePodcast(AppPreferences prefs, View view) {
        podcastEnabled = !podcastEnabled;
        prefs.putFlag(AppPreferences.effectTypePodcastKey, podcastEnabled);
        updateTypeColors();
    }

    private void onInfoClick(View view) {
        showAudioTagDialog();
    }

    /**
     * Inflates a separate info layout into a plain AlertDialog whose only button closes it. The
     * save dialog stays open underneath.
     */
    private void showAudioTagDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_audio_tag_info, null, false);
        new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setTitle(R.string.audio_tag)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }
}
