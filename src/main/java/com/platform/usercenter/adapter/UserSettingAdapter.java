/*
 * Shows the user-settings list in a RecyclerView as a header slot followed by one slot per entry
 * in the items list; adapter position p maps to items.get(p - 1). rebuildVisibleItems keeps an
 * index of the entries that are shown, and onBindViewHolder uses it to pick each row's card
 * background from its neighbours. Every refresh method rebuilds that index before notifying
 * RecyclerView, so bindings always see the current visibility. The header and a shown logout entry
 * reuse the single views given to setHeaderView and setFooterView, and row clicks go to the
 * OnItemClickListener with the bound entry.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.panel.ViewMarginUtils;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.widget.ThreeLineItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 正常显示的item
     */
    private static final int VIEW_TYPE_NORMAL = 546;
    /**
     * 头部item
     */
    private static final int VIEW_TYPE_HEADER = 273;
    /**
     * 底部item
     */
    private static final int VIEW_TYPE_BOTTOM = 819;

    private OnItemClickListener itemClickListener;
    private final Context context;
    /**
     * Must be non-null whenever RecyclerView asks for a count, because getItemCount calls size()
     * on it without a check.
     */
    private List<UserSettingItemBean> items;
    /**
     * 记录可显示的position
     * <p>
     * 用于辅助判断背景
     */
    private HashMap<Integer, Integer> visiblePositions = new HashMap<>();
    /**
     * 仅保存可显示的item
     */
    private List<UserSettingItemBean> visibleItems = new ArrayList<>();

    private View headerView;
    private View footerView;

    public UserSettingAdapter(Context context, List<UserSettingItemBean> items) {
        this.context = context;
        this.items = items;
        rebuildVisibleItems(items);
    }

    /**
     * Maps each shown entry's raw index to its rank among shown entries; the logout entry always
     * counts, even when hidden. E.g. [A shown, B hidden, C shown, logout] gives {0:0, 2:1, 3:2}
     * and visibleItems [A, C, logout]. On null input the old index is kept.
     */
    private void rebuildVisibleItems(List<UserSettingItemBean> items) {
        if (items == null) {
            return;
        }
        visiblePositions.clear();
        visibleItems.clear();
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            UserSettingItemBean item = items.get(i);
            if (item.isShowItem || "logout".equals(item.dlName)) {
                visiblePositions.put(i, index++);
                visibleItems.add(item);
            }
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        refreshItem(0);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // This refreshes adapter position items.size(), which is the last item. Because there is
        // one header slot, the last item sits at items.size().
        refreshItem(items.size());
    }

    public void refresh() {
        rebuildVisibleItems(items);

        super.notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        rebuildVisibleItems(items);

        super.notifyItemChanged(position);
    }

    public void refreshItemWithPayload(int position, @Nullable Object payload) {
        rebuildVisibleItems(items);

        super.notifyItemChanged(position, payload);
    }

    public void refreshItemsExceptHeader() {
        rebuildVisibleItems(items);

        // The range starts after the header and covers items.size() positions. That is every
        // item in the list.
        super.notifyItemRangeChanged(1, items.size());
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header; the footer has no slot of its own and takes the place of
        // the logout entry.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if ("logout".equals(items.get(position - 1).dlName) && items.get(position - 1).isShowItem) {
            return VIEW_TYPE_BOTTOM;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Does not notify RecyclerView; follow with refresh or a refreshItem call to redraw.
     */
    public void setItems(List<UserSettingItemBean> items) {
        this.items = items;
        rebuildVisibleItems(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        // Header and bottom rows show fixed views, so there is nothing to bind.
        if (itemViewType != VIEW_TYPE_NORMAL) {
            return;
        }

        SettingItemViewHolder settingItemViewHolder = (SettingItemViewHolder) holder;
        UserSettingItemBean item = items.get(position - 1);
        // Stored so the click listener reports whatever entry the recycled holder currently shows.
        settingItemViewHolder.boundItem = item;
        settingItemViewHolder.lineItemView.setVisibility(item.isShowItem ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            // Loads the URL as a circular image with a transparent placeholder; otherwise the
            // local iconRes is shown.
            GlideManager.getInstance().setCircularImage(settingItemViewHolder.lineItemView.getIcon(),
                    item.iconUrl, true, 30, R.drawable.transparent, false);
        } else {
            // url为空时设置默认图片
            settingItemViewHolder.lineItemView.getIcon().setImageResource(item.iconRes);
        }
        settingItemViewHolder.lineItemView.setTitle(item.title);
        settingItemViewHolder.lineItemView.setSummary(item.summary);
        settingItemViewHolder.lineItemView.setSubSummary(item.subSummary);
        settingItemViewHolder.lineItemView.setRightSubscript(item.subscript);
        settingItemViewHolder.lineItemView.setRedDotVisible(AcRedDotUtil.hasRedDot(item.nodeId));
        if ("logout".equals(item.dlName)) {
            settingItemViewHolder.lineItemView.hideArrow();
        } else {
            settingItemViewHolder.lineItemView.showArrow();
        }
        // 未安装云服务时隐藏摘要
        if ((TextUtils.equals("ocloud", item.dlName) || TextUtils.equals("find_phone", item.dlName))
                && !AppInfoUtil2.isPackageInstalled(context, PackageNameUtil.getCloudServicePackageName())) {
            settingItemViewHolder.summaryView.setVisibility(View.GONE);
            settingItemViewHolder.subSummaryView.setVisibility(View.GONE);
        }
        // 设置背景
        if (!item.isShowItem) {
            NearCardListHelper.setItemCardBackground(holder.itemView, 0);
            ViewMarginUtils.setMargin(holder.itemView, 3, 0);
            return;
        }
        // One-based rank among shown entries, which is also the index in visibleItems of the next
        // shown entry, so visibleItems.get(visiblePosition) looks one row ahead. For [A, C,
        // logout], C has rank 1, so visiblePosition is 2.
        int visiblePosition = visiblePositions.get(position - 1) + 1;
        if (item.isShowLine) {
            // The first test is true only when a next entry exists and is not the final one in
            // visibleItems, which keeps the lookup within bounds.
            if (visiblePosition < visibleItems.size() - 1 && !visibleItems.get(visiblePosition).isShowLine) {
                // 分割线与下层卡片保持在一个卡片背景
                NearCardListHelper.setItemCardBackground(holder.itemView, 1);
                ViewMarginUtils.setMargin(holder.itemView, 3, 0);
            } else {
                NearCardListHelper.setItemCardBackground(holder.itemView, 4);
                ViewMarginUtils.setMargin(holder.itemView, 3, context.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
            }
        } else {
            // With A from [A, C, logout] where C.isShowLine is false: visiblePosition 1, 1 < 2, so
            // A gets type 1 and zero margin.
            if (visiblePosition == 1) {
                // 第一个item
                if (visiblePosition < visibleItems.size() - 1 && !visibleItems.get(visiblePosition).isShowLine) {
                    // 分割线与下层卡片保持在一个卡片背景
                    NearCardListHelper.setItemCardBackground(holder.itemView, 1);
                    ViewMarginUtils.setMargin(holder.itemView, 3, 0);
                } else {
                    NearCardListHelper.setItemCardBackground(holder.itemView, 4);
                    ViewMarginUtils.setMargin(holder.itemView, 3, context.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                }
            } else {
                // True when the next entry has isShowLine set, or when only the final visible
                // entry follows; with [A, C, logout], C has visiblePosition 2 == size - 1 and gets
                // type 3 with the 16dp margin.
                if ((visiblePosition < visibleItems.size() - 1 && visibleItems.get(visiblePosition).isShowLine) || visiblePosition == visibleItems.size() - 1) {
                    // 分割线与上下层卡片分隔开，或为最后一个item
                    NearCardListHelper.setItemCardBackground(holder.itemView, 3);
                    ViewMarginUtils.setMargin(holder.itemView, 3, context.getResources().getDimensionPixelOffset(R.dimen.uc_16_dp));
                } else {
                    // 普通item
                    NearCardListHelper.setItemCardBackground(holder.itemView, 2);
                    ViewMarginUtils.setMargin(holder.itemView, 3, 0);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Wraps the one headerView instance, so it has to be set before the list first lays
            // out.
            return new HeaderViewHolder(headerView);
        } else if (viewType == VIEW_TYPE_BOTTOM) {
            return new BottomViewHolder(footerView);
        } else {
            // Only normal rows are inflated here and get their own view for each holder.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_user_setting, parent, false);
            return new SettingItemViewHolder(inflate);
        }
    }

    /**
     * Until this is called, row clicks are ignored because the listener null check fails.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SettingItemViewHolder extends RecyclerView.ViewHolder {

        private final ThreeLineItemView lineItemView;
        private final TextView summaryView;
        private final TextView subSummaryView;
        private UserSettingItemBean boundItem;

        public SettingItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.user_setting_line);
            lineItemView = itemView.findViewById(R.id.user_setting_item);
            summaryView = itemView.findViewById(R.id.summary);
            subSummaryView = itemView.findViewById(R.id.sub_summary);

            // NoDoubleClickListener filters repeated taps, so each accepted tap calls onItemClick
            // once with boundItem.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(boundItem);
                    }
                }
            });
        }
    }

    /**
     * Receives the entry from the items list bound to the tapped row; header and footer rows have
     * no listener here.
     */
    public interface OnItemClickListener {
        void onItemClick(UserSettingItemBean item);
    }

}
