package com.jalrovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;
import com.jalrovik.callbacks.ResponseCallback;
import com.platform.account.sign.boot.bean.AcBootGuideListBean;

import java.util.List;

/**
 * Rows of the boot guide list: title, detail and icon of each entry. A tap on a row hands the
 * entry to {@link #itemListener}; {@link #drawDivider} decides whether rows draw the list divider.
 */
public final class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.ItemHolder> {
    public final List<AcBootGuideListBean> items;
    public final boolean drawDivider;
    public final ResponseCallback itemListener;

    public AppIconAdapter(List<AcBootGuideListBean> items, boolean drawDivider, ResponseCallback itemListener) {
        this.items = items;
        this.drawDivider = drawDivider;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_layout_item_boot_guide_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AcBootGuideListBean item = items.get(position);
        holder.title.setText(item.titleRes);
        holder.detail.setText(item.contentRes);
        if (item.iconRes != 0) {
            holder.icon.setImageResource(item.iconRes);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onResponse(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public final TextView title;
        public final TextView detail;
        public final ImageView icon;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.boot_title);
            detail = itemView.findViewById(R.id.boot_detail);
            icon = itemView.findViewById(R.id.left_icon_boot);
        }

        @Override
        public boolean drawDivider() {
            return drawDivider;
        }

        @Override
        public View getDividerStartAlignView() {
            return title;
        }

        @Override
        public View getDividerEndAlignView() {
            return detail;
        }
    }
}
