/*
 * Builds the repair home list by registering four item delegates on a MultiItemTypeAdapter, keyed
 * 1 to 4 for the top card, order, history and shop rows. It reports no two items as the same or as
 * having equal contents, gives no change payload, and holds its RecyclerView only while attached.
 */
package com.platform.usercenter.vip.ui.device.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.devicedelegate.MaintenanceHistoryItemDelegate;
import com.jalrovik.devicedelegate.MaintenanceOrderItemDelegate;
import com.jalrovik.devicedelegate.MaintenanceTopCardDelegate;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;

import java.util.List;

/**
 * 维修首页适配器
 */
public class DeviceMaintenanceAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private RecyclerView recyclerView;

    public DeviceMaintenanceAdapter(Context context, List<T> data) {
        super(context, data);
        // 顶部卡片
        addItemViewDelegate(1, new MaintenanceTopCardDelegate<>());
        // 订单item
        addItemViewDelegate(2, new MaintenanceOrderItemDelegate<>());
        // 历史纪录
        addItemViewDelegate(3, new MaintenanceHistoryItemDelegate<>());
        // 维修门店
        addItemViewDelegate(4, new com.jalrovik.devicedelegate.MaintenanceShopItemDelegate<>());
    }


    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public T getChangePayload(List<T> oldItems, int oldItemPosition, List<T> newItems,
        int newItemPosition) {
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // 传入的是当前参数
        super.onAttachedToRecyclerView(recyclerView);
        // Super gets the view being attached, and it is stored afterwards.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared before super runs, which reverses the attach order, where the field is set after
        // super.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
