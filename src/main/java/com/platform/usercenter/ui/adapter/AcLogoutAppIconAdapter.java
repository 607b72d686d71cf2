/*
 * Shows app icons with their app names in a RecyclerView, one row per AppIconData, each inflated
 * from item_logout_app_icon. The adapter owns its list: updateAppIcons replaces the contents and
 * rebinds every row.
 */
package com.platform.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.AppIconData;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销剩余App Icon
 */
public class AcLogoutAppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null after construction, and filled only by copying in updateAppIcons, so later
     * changes to the caller's list are not shown.
     */
    private List<AppIconData> appIcons;

    public AcLogoutAppIconAdapter(Context context) {
        this.context = context;
        // The field has no initializer, so this check is always true here and an empty list exists
        // before the first update.
        if (appIcons == null) {
            appIcons = new ArrayList<>();
        }
    }

    /**
     * Clears and then copies, so the argument must not be null; an empty list leaves the adapter
     * with zero items.
     */
    public void updateAppIcons(List<AppIconData> appIcons) {
        this.appIcons.clear();
        this.appIcons.addAll(appIcons);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return appIcons == null ? 0 : appIcons.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AppIconViewHolder instances.
        AppIconViewHolder mHolder = (AppIconViewHolder) holder;
        AppIconData icon = appIcons.get(position);
        mHolder.icon.setImageDrawable(icon.mIcon);
        mHolder.title.setText(icon.mAppName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_logout_app_icon, parent, false);
        return new AppIconViewHolder(view);
    }

    static class AppIconViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        AppIconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_icon_title);
        }
    }
}
