/*
 * Shows a menu of five buttons inside the audio picker. Each click passes the clicked view's id to
 * the picker activity's showAdThenOpenScreen, so the id alone picks the screen. The list hooks
 * inherited from AudioPickerFragment are empty: loadItems and getAdapter return null, and loading,
 * results and data loading do nothing.
 */
package com.valrirex.voicechanger2.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.base.base_adapter.NativeAdAdapter;

import java.util.List;

public class MoreFragment extends AudioPickerFragment<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    /**
     * All five handlers share this body, and only the view id differs between them, so changing a
     * button id in the layout changes which screen opens.
     */
    private void onArtistClick(View view) {
      getPickerActivity().showAdThenOpenScreen(view.getId());
    }

    private void onPlaylistClick(View view) {
        getPickerActivity().showAdThenOpenScreen(view.getId());
    }

    private void onFolderClick(View view) {
        getPickerActivity().showAdThenOpenScreen(view.getId());
    }

    private void onYearsClick(View view) {
        getPickerActivity().showAdThenOpenScreen(view.getId());
    }

    private void onGenresClick(View view) {
        getPickerActivity().showAdThenOpenScreen(view.getId());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    List<Object> loadItems() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final View btnArtists = view.findViewById(R.id.btn_artist);
        final View btnPlayLists = view.findViewById(R.id.btn_playlist);
        final View btnFolders = view.findViewById(R.id.btn_folder);
        final View yearButton = view.findViewById(R.id.btn_years);
        final View genresButton = view.findViewById(R.id.btn_genres);
        btnPlayLists.setOnClickListener(v -> onPlaylistClick(v));
        btnArtists.setOnClickListener(v -> onArtistClick(v));
        btnFolders.setOnClickListener(v -> onFolderClick(v));
        yearButton.setOnClickListener(v -> onYearsClick(v));
        genresButton.setOnClickListener(v -> onGenresClick(v));
        // The listeners are attached before the base class sees the view.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * With no list, there is no loading state or result to show.
     */
    @Override
    void showLoading() {

    }

    @Override
    void showResults(List<Object> items) {

    }

    @Override
    void loadData() {

    }

    /**
     * No adapter backs this screen, so the base class receives null here.
     */
    @Override
    protected NativeAdAdapter getAdapter() {
        return null;
    }
}
