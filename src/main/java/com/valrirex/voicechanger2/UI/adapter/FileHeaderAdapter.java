/*
 * Draws the path bar above the file list, with one header per directory given to setFiles. Tapping
 * a header opens that directory in FilesFragment. The last entry is drawn in black and earlier
 * ones in grey, and the storage root shows the sd_card label instead of its name.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.fragment.FilesFragment;
import com.valrirex.voicechanger2.utils.StorageConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileHeaderAdapter extends RecyclerView.Adapter<FileHeaderAdapter.FileHeaderViewHolder> {
    /**
     * Adapter-owned list; setFiles replaces its whole content.
     */
    private List<File> files = new ArrayList<>();
    private FilesFragment fragment;
    public FileHeaderAdapter(FilesFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter, then
     * rebinds all rows.
     */
    public void setFiles(List<File> files) {
        this.files.clear();
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class FileHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView arrowIcon;
        View headerView;

        public FileHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_next);
            headerView = itemView.findViewById(R.id.btn_file_header);
        }
    }

    @Override
    public void onBindViewHolder(FileHeaderViewHolder holder, final int position) {
        final File file=files.get(position);
        // Matching is on the absolute path, so only the exact root path shows the sd_card label.
        if (file.getAbsolutePath().equals(StorageConstants.externalStorageRoot)){
            holder.titleText.setText(R.string.sd_card);
        }else{
            holder.titleText.setText(file.getName());
        }
        holder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the header's absolute path through the same openFolder call the file list
                // uses.
                fragment.openFolder(file.getAbsolutePath());
            }
        });
        // Only the last header is black: with three files, positions 0 and 1 are grey and 2 is
        // black. requireContext throws if the fragment is detached.
        if(position==files.size()-1){
            holder.titleText.setTextColor(Color.BLACK);
            holder.arrowIcon.setColorFilter(Color.BLACK);
        }else{
            holder.arrowIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(fragment.requireContext(),R.color.md_grey_500));
            holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(),R.color.md_grey_500));
        }
    }

    @Override
    public FileHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_header, parent, false);
        return new FileHeaderViewHolder(view);
    }
}
