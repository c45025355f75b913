/*
 * A dialog fragment that asks for a file name and output settings, then passes the confirmed name
 * to its host. onViewCreated takes the name from saved state or from the arguments, binds the
 * views, and loads quality and audio-type flags from AppPreferences, capping the quality for
 * non-premium users. Each click writes its setting straight to preferences. A text watcher strips
 * illegal characters and keeps the last clean text in currentFileName, which onSaveInstanceState
 * stores. OK hands the field text to OnSaveListener, but only when the attached context implements
 * it.
 */
package com.valrirex.voicechanger2.UI.ambient_sound;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.valrirex.voicechanger2.UI.activity.UpdatePremiumActivity;
import com.valrirex.voicechanger2.utils.AppPreferences;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;
import com.valrirex.voicechanger2.utils.TextSanitizer;
import com.valrirex.voicechanger2.utils.ToastUtils;

import java.util.ArrayList;

public class SaveAmbientFileDialog extends DialogFragment {


    /**
     * This one key serves both the arguments Bundle and the saved-state Bundle, so the two paths
     * in onViewCreated read the same entry.
     */
    public static String fileNameArg = "filename";

    /**
     * Only the text watcher updates this, and only with text that passes the illegal-character
     * check. It can be null when the Bundle it was read from lacks the key.
     */
    private String currentFileName = "";
    /**
     * refreshViews reads this to show or hide the quality label and both quality rows together.
     */
    private boolean qualityVisible = true;
    /**
     * Stays null unless the host context implements OnSaveListener. In that case OK only
     * dismisses.
     */
    private OnSaveListener listener = null;
    TextView okButton;
    View cancelButton;
    EditText nameEditText;
    TextView folderText;
    /**
     * These hold in-memory copies of the four audio-type preference flags. refreshViews loads them
     * and the toggle methods flip them. Several types can be on at once.
     */
    boolean musicEnabled;
    boolean ringtoneEnabled;
    boolean alarmEnabled;
    boolean podcastEnabled;
    /**
     * Clicks land on these buttons, while the selected state is drawn on the matching background
     * views on the next line.
     */
    View mediumQualityButton, standardQualityButton, highQualityButton, hqQualityButton;
    View mediumQualityBg, standardQualityBg, highQualityBg, hqQualityBg;
    /**
     * refreshViews hides both buttons for premium users.
     */
    View unlockButton1, unlockButton2;
    CardView musicTypeCard, ringtoneTypeCard, alarmTypeCard, podcastTypeCard;

    TextView musicTypeText, alarmTypeText, ringtoneTypeText, podcastTypeText;
    View infoButton;
    View fileTypeLayout;
    View qualityLabel, quality1Layout, quality2Layout;

    /**
     * The name travels in the arguments Bundle under fileNameArg. onViewCreated falls back to it
     * when there is no saved state.
     */
    public synchronized static SaveAmbientFileDialog newInstance(String fileName) {
        SaveAmbientFileDialog fragment = new SaveAmbientFileDialog();
        Bundle args = new Bundle();
        args.putString(fileNameArg, fileName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the name as last accepted by the watcher, so after recreation onViewCreated restores
     * the edited name instead of the original argument.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(fileNameArg, this.currentFileName);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Back press or an outside touch then dismisses the dialog without calling the listener.
        this.setCancelable(true);
        // Sizes the window to full width (-1, MATCH_PARENT) and wraps its height (-2,
        // WRAP_CONTENT). This runs in onStart, when the dialog window exists. requireDialog throws
        // if the fragment is not shown as a dialog.
        this.requireDialog().getWindow().setLayout(-1, -2);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        this.requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dialog_save_ambient_file, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The instanceof check means a host that does not implement the interface is ignored
            // rather than failing with a ClassCastException.
            if (context instanceof OnSaveListener) {
                listener = (OnSaveListener) context;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When getActivity() is null nothing below runs, so no view is bound and no listener is
        // attached.
        if (getActivity() == null) {
            return;
        }

        // Saved state takes priority over the arguments, so after recreation the name typed by the
        // user comes back instead of the original one.
        if (savedInstanceState != null) {
            currentFileName = savedInstanceState.getString(fileNameArg);
        } else {
            if (getArguments() != null) {
                currentFileName = getArguments().getString(fileNameArg);
            }
        }

        // bindViews must run first, because every later call dereferences the view fields it
        // assigns.
        bindViews(view);
        refreshViews();
        // This must come after refreshViews, which loads the four type flags that it colours.
        updateTypeColors();
        // Listeners attach last. As a result, the setText in refreshViews does not pass through
        // the text watcher, and currentFileName keeps the unformatted name until the user edits
        // the field.
        setupListeners();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < StorageConstants.genreLabelIds.length; ++i) {
            items.add(getString(StorageConstants.genreLabelIds[i]));
        }

    }

    private void setupListeners() {
        // All click lambdas share this one preferences object. getActivity is known to be non-null
        // here because of the early return in onViewCreated.
        AppPreferences prefs = new AppPreferences(getActivity());
        musicTypeCard.setOnClickListener((view) -> {
            toggleMusic(prefs, view);
        });
        ringtoneTypeCard.setOnClickListener((view) -> {
            toggleRingtone(prefs, view);
        });
        alarmTypeCard.setOnClickListener((view) -> {
            toggleAlarm(prefs, view);
        });
        podcastTypeCard.setOnClickListener((view) -> {
            togglePodcast(prefs, view);
        });

        infoButton.setOnClickListener((view) -> {
            onInfoClicked(view);
        });

        unlockButton1.setOnClickListener((view) -> {
            onUnlock1Clicked(view);
        });
        unlockButton2.setOnClickListener((view) -> {
            onUnlock2Clicked(view);
        });
        mediumQualityButton.setOnClickListener((view) -> {
            selectMediumQuality(prefs, view);
        });
        standardQualityButton.setOnClickListener((view) -> {
            selectStandardQuality(prefs, view);
        });
        highQualityButton.setOnClickListener((view) -> {
            selectHighQuality(prefs, view);
        });
        hqQualityButton.setOnClickListener((view) -> {
            selectHqQuality(prefs, view);
        });

        okButton.setOnClickListener((view) -> {
            onOkClicked(view);
        });

        cancelButton.setOnClickListener((view) -> {
            onCancelClicked(view);
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On illegal input, the field is overwritten with the stripped text. That setText
                // fires onTextChanged again with the new text. currentFileName is updated on that
                // second pass only if containsIllegalChars then reports the text as clean.
                if (TextSanitizer.INSTANCE.containsIllegalChars(s.toString())) {
                    Log.d("hehehehe", "beforeTextChanged: " + s.toString());
                    String illegalChars = TextSanitizer.INSTANCE.illegalCharsOf(s.toString());
                    // The toast shows illegalCharsOf's result, while the field receives
                    // stripIllegalChars's result. These are two separate calls.
                    Toast.makeText(requireContext(), getString(R.string.illegal_text, illegalChars), Toast.LENGTH_SHORT).show();
                    String validText = TextSanitizer.INSTANCE.stripIllegalChars(s.toString());
                    Log.d("hehehehe", "validText: " + validText);
                    nameEditText.setText(validText);
                    // setText puts the cursor at the start, so it is moved back to the end to let
                    // typing continue.
                    nameEditText.setSelection(validText.length());
                } else {
                    // Only clean text is recorded, so currentFileName never holds a value the
                    // check rejected.
                    currentFileName = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Enabled types get the accent background with white text. Disabled ones get a white
     * background with grey text. Each toggle calls this after flipping its flag, so the colours
     * always track the four fields.
     */
    private void updateTypeColors() {
        int accentColor = ContextCompat.getColor(requireContext(), R.color.md_blue_500);
        int unselectedTextColor = ContextCompat.getColor(requireContext(), R.color.md_grey_800);
        int musicBgColor = musicEnabled ? accentColor : Color.WHITE;
        int musicTextColor = musicEnabled ? Color.WHITE : unselectedTextColor;
        musicTypeCard.setCardBackgroundColor(musicBgColor);
        musicTypeText.setTextColor(musicTextColor);
        int alarmBgColor = alarmEnabled ? accentColor : Color.WHITE;
        int alarmTextColor = alarmEnabled ? Color.WHITE : unselectedTextColor;
        alarmTypeCard.setCardBackgroundColor(alarmBgColor);
        alarmTypeText.setTextColor(alarmTextColor);
        int podcastBgColor = podcastEnabled ? accentColor : Color.WHITE;
        int podcastTextColor = podcastEnabled ? Color.WHITE : unselectedTextColor;
        podcastTypeCard.setCardBackgroundColor(podcastBgColor);
        podcastTypeText.setTextColor(podcastTextColor);
        int ringtoneBgColor = ringtoneEnabled ? accentColor : Color.WHITE;
        int ringtoneTextColor = ringtoneEnabled ? Color.WHITE : unselectedTextColor;
        ringtoneTypeCard.setCardBackgroundColor(ringtoneBgColor);
        ringtoneTypeText.setTextColor(ringtoneTextColor);
    }

    private void refreshViews() {
        if (qualityVisible) {
            qualityLabel.setVisibility(View.VISIBLE);
            quality1Layout.setVisibility(View.VISIBLE);
            quality2Layout.setVisibility(View.VISIBLE);
        } else {
            qualityLabel.setVisibility(View.GONE);
            quality1Layout.setVisibility(View.GONE);
            quality2Layout.setVisibility(View.GONE);
        }
        // The file-type section is shown or hidden by AppUtils, independently of the quality
        // views.
        fileTypeLayout.setVisibility(AppUtils.isFileTypeHidden() ? View.GONE : View.VISIBLE);
        boolean isUpdatedPremium = AppUtils.isPremium(requireContext());
        AppPreferences prefs = new AppPreferences(requireContext());
        int savedQuality = prefs.getSavedQuality();
        // Non-premium users are limited to standard quality
        if (!isUpdatedPremium && savedQuality > 1) {
            savedQuality = 1;
            // The cap is written back to preferences, so the stored value stays corrected. For
            // example, a stored 3 for a non-premium user becomes 1, and standardQualityBg is
            // selected.
            prefs.putInt("saved_quality", savedQuality);
        }

        // Only the matching background is set to selected, and the others are not cleared. This
        // relies on a freshly inflated view where all four start unselected. A value outside 0 to
        // 3 leaves none selected.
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

        unlockButton1.setVisibility(isUpdatedPremium ? View.GONE : View.VISIBLE);
        unlockButton2.setVisibility(isUpdatedPremium ? View.GONE : View.VISIBLE);
        // When no flag has been stored yet, music defaults to on and the other three default to
        // off.
        musicEnabled = prefs.getFlag(AppPreferences.effectTypeMusicKey, true);
        ringtoneEnabled = prefs.getFlag(AppPreferences.effectTypeRingtoneKey, false);
        alarmEnabled = prefs.getFlag(AppPreferences.effectTypeAlarmKey, false);
        podcastEnabled = prefs.getFlag(AppPreferences.effectTypePodcastKey, false);
        folderText.setText(StorageConstants.effectFallbackPath);
        // The watcher is not attached yet, so this formatted text is not checked for illegal
        // characters and does not update currentFileName.
        nameEditText.setText(AppUtils.formatFileName(currentFileName));
    }

    private void bindViews(View view) {
        // findViewById returns null for an id missing from the layout. The later calls in
        // onViewCreated would then throw on that field.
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

    // The first unlock button has no action
    private static void onUnlock1Clicked(View view) {
    }

    /**
     * This is the only path to openPremiumActivity, and refreshViews hides this button for premium
     * users.
     */
    private void onUnlock2Clicked(View view) {
        openPremiumActivity();
    }

    private void onInfoClicked(View view) {
        showInfoDialog();
    }

    /**
     * Each toggle persists the new flag immediately, so Cancel does not undo it. The same holds
     * for the other three toggles.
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

    /**
     * Each quality method clears the other three backgrounds and stores its own index (medium 0,
     * standard 1, high 2, hq 3) at once, not when OK is pressed.
     */
    private void selectMediumQuality(AppPreferences prefs, View view) {
        mediumQualityBg.setSelected(true);
        standardQualityBg.setSelected(false);
        highQualityBg.setSelected(false);
        hqQualityBg.setSelected(false);
        prefs.putInt("saved_quality", 0);
    }

    private void selectStandardQuality(AppPreferences prefs, View view) {
        mediumQualityBg.setSelected(false);
        standardQualityBg.setSelected(true);
        highQualityBg.setSelected(false);
        hqQualityBg.setSelected(false);
        prefs.putInt("saved_quality", 1);
    }

    private void selectHighQuality(AppPreferences prefs, View view) {
        mediumQualityBg.setSelected(false);
        standardQualityBg.setSelected(false);
        highQualityBg.setSelected(true);
        hqQualityBg.setSelected(false);
        prefs.putInt("saved_quality", 2);
    }

    private void selectHqQuality(AppPreferences prefs, View view) {
        mediumQualityBg.setSelected(false);
        standardQualityBg.setSelected(false);
        highQualityBg.setSelected(false);
        hqQualityBg.setSelected(true);
        prefs.putInt("saved_quality", 3);
    }

    /**
     * Reads the field text rather than currentFileName. An empty field shows a toast and keeps the
     * dialog open. Whitespace-only text is not empty by TextUtils.isEmpty, so it is passed on. The
     * dialog is dismissed even when there is no listener.
     */
    private void onOkClicked(View view) {
        String fileName = nameEditText.getText().toString();
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.showToastRes(requireActivity(), R.string.file_name_notnull_msg, Toast.LENGTH_SHORT);
        } else {
            if (listener != null) {
                listener.onFileNameConfirmed(fileName);
            }

            dismiss();
        }
    }

    /**
     * Closes the dialog without calling the listener. Settings already written to preferences stay
     * as they are.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Closes the info AlertDialog passed in, not this fragment.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void showInfoDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container. The info
        // dialog opens on top of this one and leaves it open.
        View infoView = getLayoutInflater().inflate(R.layout.dialog_audio_tag_info, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(infoView)
                .setTitle(R.string.audio_tag)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dismissDialog(dialog, id);
                });
        builder.create().show();
    }

    private void openPremiumActivity() {
        // Dismisses this dialog and shows a long toast before starting UpdatePremiumActivity.
        dismiss();
        ToastUtils.showLongToastRes(requireActivity(), R.string.msg_unlock_premium);
        startActivity(new Intent(requireActivity(), UpdatePremiumActivity.class));
    }

    /**
     * Implemented by the host context (see onAttach). It receives the non-empty field text when OK
     * is pressed.
     */
    interface OnSaveListener {
        void onFileNameConfirmed(String fileName);
    }
}
