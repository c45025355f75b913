/*
 * Lists media folders from the MediaLibrary singleton, one card per CountedLabel showing its
 * detail text and a song count taken from getClickCount(). Taps go through onFolderClick to
 * FoldersActivity.openFolder. Because rows read only the adapter's copy, reload() is how library
 * changes appear.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.FoldersActivity;
import com.valrirex.voicechanger2.UI.model.CountedLabel;
import com.valrirex.voicechanger2.provider.MediaLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list is copied from MediaLibrary at construction and again in reload().
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Rows index into this copy, which keeps the library's order as of the last load.
     */
    List<CountedLabel> folders=new ArrayList<>();
    FoldersActivity activity;

    public FolderAdapter(FoldersActivity activity) {
        this.activity = activity;
        folders.addAll(MediaLibrary.getInstance().getFolders());

    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView songNumberText;
        CardView cardView;

        FolderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.folderName);
            songNumberText = (TextView) itemView.findViewById(R.id.songNumber);
            cardView = (CardView) itemView.findViewById(R.id.folderCardView);
        }
    }

    /**
     * Forwards the tapped folder to the activity.
     */
    private void onFolderClick(CountedLabel folder, View view) {
        activity.openFolder(folder);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final CountedLabel folder=folders.get(position);
        // getDetail supplies the label, and getClickCount supplies the number fed into
        // format_song_number.
        holder.nameText.setText(folder.getDetail());
        holder.songNumberText.setText(activity.getString(R.string.format_song_number,folder.getClickCount()));
        // The lambda captures this bind's folder, so each rebind replaces the listener with the
        // current row.
        holder.cardView.setOnClickListener(view -> onFolderClick(folder, view));
        // Odd positions are grey and even ones white. Both are set on every bind so recycled cards
        // take the right stripe.
        if (position%2==1){
            holder.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.md_grey_50));
        }else{
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }

    }

    /**
     * Replaces the copy and rebinds all rows.
     */
    public void reload() {
        folders.clear();
        folders.addAll(MediaLibrary.getInstance().getFolders());
        notifyDataSetChanged();
    }
}
