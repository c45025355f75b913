/*
 * Shows the user's saved studio recordings mixed with native ad rows, and drives per-track actions
 * and a multi-select mode. The items list holds both kinds; getTracks filters out the tracks
 * whenever a count or selection is needed, so ads never take part in selection. Track rows play on
 * tap, open a popup menu from the more button and enter selection mode on long press. Each track
 * keeps its own selected flag, while selectedCount and selectionMode live on the adapter and are
 * reported to MyStudioActivity. Renames move the file on disk and then update its MediaStore row.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MyStudioActivity;
import com.valrirex.voicechanger2.UI.manager.PlayQueue;
import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.ads.native2.NativeAdManager;
import com.valrirex.voicechanger2.base.base_adapter.AdItem;
import com.valrirex.voicechanger2.base.base_adapter.AdapterItem;
import com.valrirex.voicechanger2.databinding.ItemNormalNativeAdBinding;
import com.valrirex.voicechanger2.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyStudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tints for the equalizer icon, shared by all instances and set up by the first adapter built.
     */
    private static ColorStateList normalColor;
    private static ColorStateList selectedColor;
    private MyStudioActivity activity;
    private ArrayList<AdapterItem> items = new ArrayList<>();
    /**
     * Number of tracks marked selected; kept in step by hand on each toggle, long press and
     * selectAll rather than recounted.
     */
    private int selectedCount = 0;
    /**
     * When true, rows show checkboxes instead of the more button and a tap toggles selection
     * instead of playing.
     */
    public boolean selectionMode = false;

    public MyStudioAdapter(MyStudioActivity activity) {
        this.activity = activity;

        if (normalColor == null || selectedColor == null) {
            initColors(activity);
        }
    }

    private static void initColors(Context context) {
        normalColor = ColorStateList.valueOf(context.getResources().getColor(R.color.md_grey_700));
        selectedColor = ColorStateList.valueOf(context.getResources().getColor(R.color.md_blue_500));
    }

    /**
     * Always returns true so the popup treats the click as handled; menu ids not listed here fall
     * through to a toast.
     */
    private boolean onMenuItemClicked(StudioTrack track, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                activity.deleteTrack(track);
                break;
            case R.id.menu_effect:
                activity.openEffectPlayer(track);
                break;
            case R.id.menu_rename:
                showRenameDialog(track);
                break;
            case R.id.menu_set_ringstone:
                // From Android 6.0 changing the ringtone needs the write-settings permission;
                // without it the user is sent to the system screen that grants it for this
                // package, and the ringtone is not set on this tap. A failure to start that screen
                // is swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this.activity)) {
                        MyStudioActivity.setAsRingtone(this.activity, track);
                    } else {       // Create intent to open Can modify system settings in the app
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                } else {
                    MyStudioActivity.setAsRingtone(this.activity, track);
                }
                break;
            case R.id.menu_share:
                MyStudioActivity.shareTrack(this.activity, track);
                break;
            default:
                ToastUtils.showLongToastText(this.activity, "We will update this function soon");
        }
        return true;
    }

    /**
     * Each menu click is routed to onMenuItemClicked together with this row's track.
     */
    private void showPopupMenu(View anchor, StudioTrack track) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.my_studio_track_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> onMenuItemClicked(track, menuItem));
        popup.show();
    }

    private void showRenameDialog(StudioTrack track) {
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_rename_track_file, null, false);
        // The positive button gets an empty listener here and its real one only after show,
        // because AlertDialog closes itself on any click of a button set through the builder;
        // replacing the button's own listener lets the dialog stay open when the input is
        // rejected.
        AlertDialog alertDialog = new AlertDialog.Builder(this.activity).setView(dialogView).setTitle(R.string.rename).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).create();
        final EditText editText = dialogView.findViewById(R.id.trackEditText);
        editText.setText(track.getTitle());
        final AlertDialog dialog = alertDialog;
        final StudioTrack studioTrack = track;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // -1 is DialogInterface.BUTTON_POSITIVE; getButton returns the button only once the dialog
        // is shown, which is why show comes first.
        dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String newFileName = editText.getText().toString();
                // An unchanged name just closes the dialog; an empty name leaves it open with a
                // hint.
                if (newFileName.equals(track.getTitle())) {
                    dialog.cancel();
                } else if (TextUtils.isEmpty(newFileName)) {
                    ToastUtils.showShortToastRes(MyStudioAdapter.this.activity, R.string.please_enter_file_name);
                } else {
                    String oldURL = studioTrack.getUrl();
                    // Only a path with at least one slash is renamed; otherwise the click does
                    // nothing and the dialog stays open.
                    if (oldURL.lastIndexOf("/") != -1) {
                        int dotIndex = oldURL.lastIndexOf(".");
                        // The extension is kept only when the last dot comes after the last slash:
                        // renaming "/music/a.mp3" to "voice" gives "/music/voice.mp3", while
                        // "/my.dir/a" gives "/my.dir/voice".
                        String ext = dotIndex > oldURL.lastIndexOf("/") ? oldURL.substring(dotIndex) : "";
                        Log.d("StudioRename", ext);
                        String newURL = oldURL.substring(0, oldURL.lastIndexOf("/") + 1) + newFileName + ext;
                        // A name clash keeps the dialog open so the user can pick another name.
                        if (new File(newURL).exists()) {
                            ToastUtils.showShortToastRes(MyStudioAdapter.this.activity, R.string.file_name_is_already_exists);
                        } else {
                            // The track is updated only after the file move succeeds, then its
                            // MediaStore row gets the new title and path; on success or failure
                            // the dialog then closes.
                            if (new File(track.getUrl()).renameTo(new File(newURL))) {
                                track.setTitle(newFileName);
                                track.setUrl(newURL);
                                MyStudioAdapter.this.updateMediaStore(track);
                                ToastUtils.showShortToastRes(MyStudioAdapter.this.activity, R.string.file_successfully_renamed);
                                MyStudioAdapter.this.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToastRes(MyStudioAdapter.this.activity, R.string.file_not_successfully_renamed);
                            }
                            dialog.cancel();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new list from each track's own selected flag, so it does not depend on
     * selectedCount.
     */
    public ArrayList<StudioTrack> getSelectedTracks() {
        ArrayList<StudioTrack> selectedTracks = new ArrayList<>();
        for (StudioTrack track : getTracks()) {
            if (track.isSelected()) {
                selectedTracks.add(track);
            }
        }
        return selectedTracks;
    }

    /**
     * Rebuilt on every call by skipping non-track items, so callers get a fresh list each time and
     * the cost grows with the list.
     */
    List<StudioTrack> getTracks() {
        List<StudioTrack> tracks = new ArrayList<>();
        for (AdapterItem item : this.items) {
            if (item instanceof StudioTrack) {
                tracks.add((StudioTrack) item);
            }
        }
        return tracks;
    }

    /**
     * Does nothing outside selection mode; otherwise leaves it, unmarks every track and redraws so
     * the checkboxes hide.
     */
    public void clearSelection() {
        if (!this.selectionMode) {
            return;
        }
        this.selectionMode = false;
        for (StudioTrack track : getTracks()) {
            track.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * isChecked is unboxed, so it must not be null. With five tracks and true, selectedCount
     * becomes 5 and the activity is told 5; with false it becomes 0.
     */
    public void selectAll(Boolean isChecked) {
        for (StudioTrack track : getTracks()) {
            track.setSelected(isChecked);
        }
        this.selectedCount = isChecked.booleanValue() ? getTracks().size() : 0;
        this.activity.updateSelectedCount(this.selectedCount);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, tracks and ads alike, and redraws.
     */
    public void setItems(ArrayList<AdapterItem> items2) {
        this.items.clear();
        this.items.addAll(items2);
        notifyDataSetChanged();
    }

    /**
     * Writes the track's current title and file path to the external audio row whose _id equals
     * the track id, and returns how many rows changed, 0 if none matched.
     */
    public int updateMediaStore(StudioTrack track) {
        ContentValues values = new ContentValues();
        values.put("title", track.getTitle());
        values.put("_data", track.getUrl());
        String selection = "_id = ?";
        return this.activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, selection, new String[]{"" + track.getId()});
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Type 0 is a track row and 1 any other item; onCreateViewHolder and onBindViewHolder rely on
     * this split, and binding casts every non-track item to AdItem.
     */
    public int getItemViewType(int position) {
        AdapterItem item = (AdapterItem) this.items.get(position);
        return item instanceof StudioTrack ? 0 : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = this.items.get(position);
        if (item instanceof StudioTrack) {
            ((TrackViewHolder) holder).bind((StudioTrack) item, position);
        } else {
            ((AdViewHolder) holder).bind((AdItem) item);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_my_studio_track, parent, false);
            return new TrackViewHolder(view);
        }
        ItemNormalNativeAdBinding itemNormalNativeAdBinding = ItemNormalNativeAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AdViewHolder(itemNormalNativeAdBinding);
    }

    class TrackViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        LinearLayout clickLayout;
        TextView durationView;
        ImageView hdIcon;
        LinearLayout itemLayout;
        AppCompatImageView moreButton;
        ImageView playingIcon;
        TextView titleView;

        public TrackViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.durationView = (TextView) itemView.findViewById(R.id.duration);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            this.clickLayout = (LinearLayout) itemView.findViewById(R.id.itemLayoutClick);
            this.moreButton = (AppCompatImageView) itemView.findViewById(R.id.buttonMore);
            this.playingIcon = (ImageView) itemView.findViewById(R.id.playingState);
            this.hdIcon = (ImageView) itemView.findViewById(R.id.iv_hd);
            this.checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkBox);
        }

        public void bind(StudioTrack track, int position) {
            this.titleView.setText(track.getTitle());
            // The HD badge shows only for a ".wav" extension, taken as the text from the last dot
            // of the path.
            if (track.getUrl().lastIndexOf(".") != -1) {
                String prefix = track.getUrl().substring(track.getUrl().lastIndexOf("."));
                if (prefix.equals(".wav")) {
                    this.hdIcon.setVisibility(View.VISIBLE);
                } else {
                    this.hdIcon.setVisibility(View.GONE);
                }
            }
            // Odd positions get the lighter grey, giving striped rows.
            if ((position & 1) == 1) {
                this.itemLayout.setBackgroundColor(ContextCompat.getColor(MyStudioAdapter.this.activity, R.color.md_grey_50));
            } else {
                this.itemLayout.setBackgroundColor(ContextCompat.getColor(MyStudioAdapter.this.activity, R.color.md_grey_100));
            }
            // The track whose id matches PlayQueue.currentId is shown in blue with an equalizer
            // icon, animated with the selected tint while media plays and left still with the
            // normal tint when paused.
            if (track.getId() == PlayQueue.currentId) {
                this.titleView.setTextColor(ContextCompat.getColor(MyStudioAdapter.this.activity, R.color.md_blue_500));
                this.playingIcon.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(MyStudioAdapter.this.activity, R.drawable.ic_equalizer_anim);
                if (MyStudioAdapter.this.activity.isMediaPlaying()) {
                    DrawableCompat.setTintList(animationDrawable, MyStudioAdapter.selectedColor);
                    this.playingIcon.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                } else {
                    DrawableCompat.setTintList(animationDrawable, MyStudioAdapter.normalColor);
                    this.playingIcon.setImageDrawable(animationDrawable);
                }
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(MyStudioAdapter.this.activity, R.color.md_grey_700));
                this.playingIcon.setVisibility(View.GONE);
            }
            // Duration is in milliseconds, cut to whole seconds and shown as two-digit minutes and
            // seconds: 125000 ms gives 125 s, min 2, sec 5, "02:05". Minutes past 99 print all
            // their digits, so 6000 s gives "100:00".
            int duration = (int) (track.getDuration() / 1000);
            int sec = duration % 60;
            int min = duration / 60;
            this.durationView.setText("" + (min / 10) + (min % 10) + ":" + (sec / 10) + (sec % 10));
            // A long press starts selection mode with this track as the only one selected, so
            // allSelected is true only when there is a single track; notifyDataSetChanged redraws
            // every row to show the checkboxes. In selection mode it returns false so the press is
            // not consumed.
            this.clickLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (MyStudioAdapter.this.selectionMode) {
                        return false;
                    }
                    MyStudioAdapter.this.activity.setMultiSelectMode(true);
                    MyStudioAdapter.this.selectedCount = 1;
                    MyStudioActivity studioActivity = MyStudioAdapter.this.activity;
                    int count = MyStudioAdapter.this.selectedCount;
                    boolean allSelected = MyStudioAdapter.this.getTracks().size() == 1;
                    studioActivity.updateSelectionUi(count, allSelected);
                    MyStudioAdapter.this.selectionMode = true;
                    track.setSelected(true);
                    MyStudioAdapter.this.notifyDataSetChanged();
                    return true;
                }
            });
            // Both branches set visibility because holders are recycled between modes.
            if (MyStudioAdapter.this.selectionMode) {
                this.checkBox.setVisibility(View.VISIBLE);
                this.moreButton.setVisibility(View.GONE);
                this.checkBox.setChecked(track.isSelected());
            } else {
                this.checkBox.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.VISIBLE);
            }
            // Toggles this track and moves the count by one; allSelected is reported true only
            // when the new count equals the number of tracks, for example the third tick among
            // three.
            this.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean allSelected = false;
                    if (track.isSelected()) {
                        MyStudioAdapter.this.selectedCount--;
                        track.setSelected(false);
                        MyStudioActivity studioActivity = MyStudioAdapter.this.activity;
                        int count = MyStudioAdapter.this.selectedCount;
                        if (MyStudioAdapter.this.selectedCount == MyStudioAdapter.this.getTracks().size()) {
                            allSelected = true;
                        }
                        studioActivity.updateSelectionUi(count, allSelected);
                        return;
                    }
                    MyStudioAdapter.this.selectedCount++;
                    track.setSelected(true);
                    MyStudioActivity studioActivity2 = MyStudioAdapter.this.activity;
                    int count2 = MyStudioAdapter.this.selectedCount;
                    if (MyStudioAdapter.this.selectedCount == MyStudioAdapter.this.getTracks().size()) {
                        allSelected = true;
                    }
                    studioActivity2.updateSelectionUi(count2, allSelected);
                }
            });
            // Outside selection mode a tap plays this track with all tracks as the queue; inside
            // it the tap toggles selection like the checkbox and also updates the checkbox, since
            // the row itself was tapped.
            this.clickLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!MyStudioAdapter.this.selectionMode) {
                        MyStudioAdapter.this.activity.playTrack(track, MyStudioAdapter.this.getTracks());
                    } else if (track.isSelected()) {
                        MyStudioAdapter.this.selectedCount--;
                        track.setSelected(false);
                        TrackViewHolder.this.checkBox.setChecked(track.isSelected());
                        MyStudioActivity studioActivity = MyStudioAdapter.this.activity;
                        int count = MyStudioAdapter.this.selectedCount;
                        boolean allSelected = MyStudioAdapter.this.selectedCount == MyStudioAdapter.this.getTracks().size();
                        studioActivity.updateSelectionUi(count, allSelected);
                    } else {
                        MyStudioAdapter.this.selectedCount++;
                        track.setSelected(true);
                        TrackViewHolder.this.checkBox.setChecked(track.isSelected());
                        MyStudioActivity studioActivity2 = MyStudioAdapter.this.activity;
                        int count2 = MyStudioAdapter.this.selectedCount;
                        boolean allSelected2 = MyStudioAdapter.this.selectedCount == MyStudioAdapter.this.getTracks().size();
                        studioActivity2.updateSelectionUi(count2, allSelected2);
                    }
                }
            });
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MyStudioAdapter.this.showPopupMenu(v, track);
                }
            });
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        private ItemNormalNativeAdBinding binding;

        public AdViewHolder(ItemNormalNativeAdBinding itemNormalNativeAdBinding) {
            super(itemNormalNativeAdBinding.getRoot());
            this.binding = itemNormalNativeAdBinding;
        }

        /**
         * The ad is taken from NativeAdManager once per item and stored on it, so rebinding the
         * row shows the same ad; if none is available the template stays unbound and the next bind
         * tries again.
         */
        public void bind(AdItem adItem) {
            if (adItem.getNativeAd() == null) {
                adItem.setNativeAd(NativeAdManager.Companion.getInstance().takeNativeAd());
            }
            if (adItem.getNativeAd() != null) {
                this.binding.normalNativeTemplate.bindNativeAd(adItem.getNativeAd());
            }
        }
    }
}
