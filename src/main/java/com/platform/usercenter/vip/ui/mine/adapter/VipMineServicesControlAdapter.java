/*
 * Lists the service-control screen as a mix of title rows, service rows and blank rows, choosing
 * each row's holder from the item's runtime class. A String item becomes a title, a
 * MineServicesControlEntity a service row and a MineEmptyEntity a blank row; anything else, null
 * included, gets an empty holder. setItems replaces the whole list and rebinds it, and every bound
 * holder is marked non-recyclable.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineEmptyEntity;
import com.platform.usercenter.vip.net.entity.mine.MineServicesControlEntity;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.home.holder.EmptyVH;
import com.platform.usercenter.vip.ui.mine.holder.VipMineEmptyHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipMineServicesContenHolder;
import com.platform.usercenter.vip.ui.mine.holder.VipMineServicesTitleHolder;

import java.util.ArrayList;
import java.util.List;

public class VipMineServicesControlAdapter<T> extends RecyclerView.Adapter<BaseVH<T>> implements LifecycleObserver {
    /**
     * Items of different classes share this list; getItemViewType tells them apart with
     * instanceof, so T only fixes the element type callers pass in.
     */
    private final List<T> items = new ArrayList<>();
    private final Context context;
    private RecyclerView recyclerView;

    public VipMineServicesControlAdapter(List<T> items, Context context) {
        // A null list is accepted and leaves the adapter empty.
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    @Override
    @NonNull
    public BaseVH<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches getItemViewType: 1 is a title, 2 a service row, 3 a blank row.
        BaseVH holder = null;
        switch (viewType) {
            case 2:
                holder = new VipMineServicesContenHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.ucvip_portal_item_vip_mine_services_control, parent, false));
                break;
            case 1:
                holder = new VipMineServicesTitleHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.ucvip_portal_item_vip_mine_services_control_title, parent, false));
                break;
            case 3:
                holder = new VipMineEmptyHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.vip_item_mine_empty, parent, false));
                break;
            default:
                // -1 and any other value get a bare View with nothing to show.
                holder = new EmptyVH(context, new View(context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH<T> holder, int position) {
        holder.bind(items.get(position));
        // Called after bind, so the row is filled before RecyclerView is told not to return this
        // holder to its pool; rows coming on screen then get newly created holders instead of
        // reused ones.
        holder.setIsRecyclable(false);
    }

    public void setItems(List<T> items) {
        // A null list leaves the current rows unchanged.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        if (item instanceof MineServicesControlEntity) {
            return 2;
        } else if (item instanceof String) {
            //标题头
            return 1;
        } else if (item instanceof MineEmptyEntity) {
            //空白部分
            return 3;
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The super call is given the argument, the RecyclerView being attached.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared on detach so no reference to the old RecyclerView is kept.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

}
