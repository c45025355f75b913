/*
 * Renders a fixed array of main menu items as a list of tiles and turns a tap on a tile into one
 * call on a MainMenuListener. The adapter only holds the array and the listener it was given. Each
 * holder's bind sets the background, icon, title and premium badge, then hooks the click to
 * dispatchClick, which picks the listener method by comparing the item with the MainMenu
 * constants.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrirex.voicechanger2.UI.model.main.MainMenu;
import com.valrirex.voicechanger2.UI.model.main.MainMenuItem;
import com.valrirex.voicechanger2.databinding.MainItemBinding;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder> {

    /**
     * The array is used as given, so its order is the display order.
     */
    private final MainMenuItem[] items;
    private final MainMenuListener listener;

    public MainMenuAdapter(MainMenuItem[] items, MainMenuListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(MainMenuViewHolder holder, int position) {
        holder.bind(items[position], listener);
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainMenuViewHolder(MainItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface MainMenuListener {
        void onRecordClicked();

        void onMyStudioClicked();

        void onEffectsClicked();

        void onSettingsClicked();

        void onMoreAppsClicked();

        void onShareClicked();
    }

    public static class MainMenuViewHolder extends RecyclerView.ViewHolder {

        private final MainItemBinding binding;

        public MainMenuViewHolder(MainItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Compares the item with each MainMenu entry in turn using equals; the mapping does not
         * follow the names, for example openAudio calls onEffectsClicked, voiceMessage calls
         * onShareClicked and textToSpeech calls onMoreAppsClicked. An item matching none of the
         * six entries does nothing on tap.
         */
        private static void dispatchClick(MainMenuItem item, MainMenuListener listener, View view) {
            if (MainMenu.openAudio.equals(item)) {
                listener.onEffectsClicked();
            } else if (MainMenu.recordAudio.equals(item)) {
                listener.onRecordClicked();
            } else if (MainMenu.myStudio.equals(item)) {
                listener.onMyStudioClicked();
            } else if (MainMenu.settings.equals(item)) {
                listener.onSettingsClicked();
            } else if (MainMenu.voiceMessage.equals(item)) {
                listener.onShareClicked();
            } else if (MainMenu.textToSpeech.equals(item)) {
                listener.onMoreAppsClicked();
            }
        }

        public void bind(MainMenuItem item, MainMenuListener listener) {
            itemView.setBackgroundResource(item.getBackgroundRes());
            binding.ivMainIcon.setImageResource(item.getIconRes());

            // Both branches set visibility because a recycled holder may still show the badge from
            // an earlier item.
            if (item.isPremium()) {
                binding.ivPremium.setVisibility(View.VISIBLE);
            } else {
                binding.ivPremium.setVisibility(View.GONE);
            }

            binding.tvName.setText(item.getTitle());

            itemView.setOnClickListener(view -> dispatchClick(item, listener, view));
        }
    }
}
