/*
 * Renders a folder browser's entries in an ad-aware list built on NativeAdAdapter. Each ToggleItem
 * is a folder when isChecked() is true and a file otherwise. Folders open through
 * FilesFragment.openFolder with the item's title. Files go to onFileClick unless MediaLibrary
 * reports their format unsupported, in which case a toast appears instead. The title is also
 * compared with the storage root, and the subtitle is the label shown for every other entry.
 * Enabled folders get a blue song-folders note and a music-folder icon.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.fragment.FilesFragment;
import com.valrirex.voicechanger2.UI.model.ToggleItem;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.provider.MediaLibrary;
import com.valrirex.voicechanger2.utils.StorageConstants;

public class FileAdapter extends NativeAdAdapter {
    private FilesFragment fragment;
    public FileAdapter(FilesFragment fragment) {
        this.fragment=fragment;
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameText;
        TextView subtitleText;
        TextView descriptionText;
        ImageView folderIcon;

        public FileViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.folderCardView);
            nameText = (TextView) itemView.findViewById(R.id.folderName);
            subtitleText = (TextView) itemView.findViewById(R.id.songNumber);
            descriptionText = (TextView) itemView.findViewById(R.id.folderDes);
            folderIcon = (ImageView) itemView.findViewById(R.id.icon_folder);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileViewHolder viewHolder=(FileViewHolder)holder;
        final ToggleItem item = (ToggleItem)getItem(position);
        // The storage root is labelled with the sd_card string instead of its subtitle.
        if(item.getTitle().equals(StorageConstants.externalStorageRoot)){
            viewHolder.nameText.setText(R.string.sd_card);
        }else{
            viewHolder.nameText.setText(item.getSubtitle());
        }
        // Cleared on every bind so a recycled row shows no leftover text.
        viewHolder.subtitleText.setText("");

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders navigate straight away, while files have their format checked first.
                if(item.isChecked()){
                    fragment.openFolder(item.getTitle());
                }else{
                    if(MediaLibrary.isUnsupportedFormat(item.getTitle())){
                        Toast.makeText(v.getContext(), R.string.file_is_not_support,
                                Toast.LENGTH_SHORT).show();
                    }else{
                        fragment.onFileClick(item);
                        // Rebinds every row after the fragment has handled the file.
                        notifyDataSetChanged();
                    }

                }
            }
        });
        // There are three looks: an enabled folder has a blue note and a music-folder icon, any
        // other folder has a plain icon and no note, and a file has a track icon and no note. Each
        // branch sets both the icon and the note visibility so recycled views stay correct.
        if(item.isChecked()){
            if(item.isEnabled()){
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                viewHolder.descriptionText.setTextColor(Color.BLUE);
                viewHolder.descriptionText.setText(R.string.song_folders);
                viewHolder.folderIcon.setImageResource(R.drawable.ic_folder_music);
            }else{
                viewHolder.descriptionText.setVisibility(View.GONE);
                viewHolder.folderIcon.setImageResource(R.drawable.ic_folder);
            }
        }else{
            viewHolder.descriptionText.setVisibility(View.GONE);
            viewHolder.folderIcon.setImageResource(R.drawable.ic_track);
        }

        // Two grey shades alternate, with the darker one on odd positions. fragment.getActivity()
        // supplies the context, so binding assumes the fragment is attached.
        if(position%2==1){
            viewHolder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(fragment.getActivity(), R.color.md_grey_100));
        }else{
            viewHolder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(fragment.getActivity(),R.color.md_grey_50));
        }
    }

}
