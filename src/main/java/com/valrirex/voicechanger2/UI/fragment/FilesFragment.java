/*
 * Lets the user browse folders from the external storage root inside the audio picker and open a
 * chosen file in the effect screen. openFolder is the navigation step: it stores currentPath,
 * fills the breadcrumb header from the path parts, sets the title, query and state (0 at the root,
 * 1 below it) and submits the folder's contents. handleBack walks up one level through the same
 * method. loadItems rebuilds the shared items list from currentPath, so loadData and openFolder
 * both show the current folder.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.adapter.FileAdapter;
import com.valrirex.voicechanger2.UI.adapter.FileHeaderAdapter;
import com.valrirex.voicechanger2.UI.model.ToggleItem;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;
import com.valrirex.voicechanger2.utils.AppUtils;
import com.valrirex.voicechanger2.utils.StorageConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FilesFragment extends AudioPickerFragment<ToggleItem> {
    private FileAdapter folderAdapter;
    private FileHeaderAdapter headerAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private RecyclerView recyclerView, headerRecycler;
    private ProgressBar progressBar;
    private TextView emptyView;
    private String currentPath;
    private ArrayList<ToggleItem> items = new ArrayList<>();

    @Override
    List<ToggleItem> loadItems() {
        // The same list instance is cleared, refilled and returned, so any caller holding it sees
        // its contents change on the next load.
        items.clear();
        items.addAll(AppUtils.getFolderItems(getContext(), currentPath));
        return items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        headerRecycler = view.findViewById(R.id.rv_files_header);
        progressBar = view.findViewById(R.id.progressbar);
        emptyView = view.findViewById(R.id.noSong);
        folderAdapter = new FileAdapter(this);
        recyclerView.setAdapter(folderAdapter);
        headerAdapter = new FileHeaderAdapter(this);
        headerRecycler.setAdapter(headerAdapter);
        // The root is opened before super, so currentPath, state and the title are already set.
        // openFolder needs headerAdapter, which is created just above.
        openFolder(StorageConstants.externalStorageRoot);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected NativeAdAdapter getAdapter() {
        return folderAdapter;
    }

    @Override
    public void handleBack() {
        if (getPickerActivity() == null)
            return;
        // At the root (state 0), Back falls through to the activity's own handling. Below the
        // root, the parent folder opens instead.
        if (state == 0)
            getPickerActivity().superBackPressed();
        else {

            // For example, "/root/Music/Rock" leads to "/root/Music". When currentPath equals the
            // root, the literal "folderDefault" is passed to openFolder.
            String folder = "folderDefault";
            if (currentPath == null)
                return;
            if (!currentPath.equals(StorageConstants.externalStorageRoot))
                folder = currentPath.substring(0, currentPath.lastIndexOf("/"));
            openFolder(folder);
        }
    }

    @Override
    void loadData() {
        showResults(loadItems());
    }

    @Override
    void showResults(List<ToggleItem> result) {
        if (result.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        submitItems(result);
    }

    @Override
    void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Clicks are ignored once getActivity() returns null.
     */
    public void onFileClick(ToggleItem zFile) {
        if (getActivity() == null)
            return;
        getPickerActivity().openEffectScreen(AppUtils.convertFile(zFile, getActivity()));
    }

    public void openFolder(String mCurrentPath) {
        currentPath = mCurrentPath;
        items.clear();
        // The header scrolls to its last part so that the deepest folder name stays visible.
        headerAdapter.setFiles(AppUtils.getPathParts(mCurrentPath));
        if (headerAdapter.getItemCount() > 0) {
            headerRecycler.scrollToPosition(headerAdapter.getItemCount() - 1);
        }
        // loadItems at the end clears and rereads items for the same path, so this fill is
        // replaced before anything is submitted.
        items.addAll(AppUtils.getFolderItems(getContext(), currentPath));
        // query becomes the sd_card string at the root, and otherwise the last path segment, so
        // "/root/Music" gives "Music".
        if (mCurrentPath.equals(StorageConstants.externalStorageRoot))
            query = getString(R.string.sd_card);
        else
            query = mCurrentPath.substring(mCurrentPath.lastIndexOf("/") + 1);
        if (mCurrentPath.equals(StorageConstants.externalStorageRoot)) {
            state = 0;
            getPickerActivity().resetTitle();
        } else {
            state = 1;
            getPickerActivity().setScreenTitle(query);
        }
        submitItems(loadItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_files, container, false);
    }
}
