/*
 * Lists other apps, each with a title, an icon loaded by Glide from its URL and an install button.
 * setApps replaces the whole list and redraws. A tap on the install button asks MainActivity to
 * open the store page for that app's package name.
 */
package com.valrirex.voicechanger2.UI.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrirex.voicechanger.R;
import com.valrirex.voicechanger2.UI.activity.MainActivity;
import com.valtano.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppViewHolder> {

    private MainActivity activity;
    private List<AppInfo> apps = new ArrayList<>();

    public MoreAppsAdapter(MainActivity activity) {
        this.activity = activity;
    }

    private void openApp(AppInfo app, View view) {
        activity.openStoreLink(app.getPackageName());
    }

    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_moreapp_fragment, parent, false));
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until the next setApps call.
     */
    public void setApps(List<AppInfo> apps2) {
        apps.clear();
        apps.addAll(apps2);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return apps.size();
    }

    public void onBindViewHolder(MoreAppViewHolder holder, int position) {
        final AppInfo app = apps.get(position);

        holder.titleView.setText(app.getTitle());
        // Glide is tied to the activity, so loads stop with its lifecycle, and into replaces any
        // load still pending for a recycled icon view.
        Glide.with(activity).load(app.getIconUrl()).into(holder.iconView);
        holder.installButton.setOnClickListener(view -> openApp(app, view));
    }

    public static class MoreAppViewHolder extends RecyclerView.ViewHolder {
        View installButton;
        ImageView iconView;
        TextView titleView;

        public MoreAppViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            installButton = view.findViewById(R.id.btn_app);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
