/*
 * Binds AppIconData entries to rows, each a single label with the app icon drawn above the app
 * name, and supplies an item decoration that spaces every row the same way.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.AppIconData;

import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppIconData> apps;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_icon,parent,false);
        return new AppIconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppIconHolder iconHolder = (AppIconHolder) holder;
        AppIconData appIconData = apps.get(position);
        // setCompoundDrawables draws the icon with whatever bounds it already has, so the icon
        // needs its bounds set before binding or nothing is drawn.
        iconHolder.label.setCompoundDrawables(null,appIconData.mIcon,null,null);
        iconHolder.label.setText(appIconData.mAppName);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (apps == null) {
            return 0;
        } else {
            return apps.size();
        }
    }

    static class AppIconHolder extends RecyclerView.ViewHolder {
        private TextView label;

        AppIconHolder(@NonNull View itemView) {
            super(itemView);
            // The label is looked up once per holder and reused on every later bind.
            this.label = itemView.findViewById(R.id.app_icon);
        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private Rect offsets = new Rect();

        /**
         * Copies each side of the decoration's own rectangle, so every item gets the same spacing.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = offsets.bottom;
            outRect.left = offsets.left;
            outRect.right = offsets.right;
            outRect.top = offsets.top;
        }
    }
}
