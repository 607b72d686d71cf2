package com.jalrovik.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ListUpdateCallback;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base adapter that keeps its items in an AsyncListDiffer, so the current list is always the
 * differ's read-only list and item changes reach RecyclerView through the diff.
 */
public abstract class AdapterBase<T extends AcRecyclerViewItemBaseBean>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AsyncListDiffer<T> differ;

    public AdapterBase() {
        DiffCallback diffCallback = new DiffCallback();
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        // The shared diff executor is created lazily under the builder's lock, so adapters built
        // at the same time never start two pools; all adapters share the one pool of two threads.
        AsyncDifferConfig<T> config = new AsyncDifferConfig.Builder<T>(diffCallback).build();
        differ = new AsyncListDiffer<>(updateCallback, config);
    }

    /**
     * Sorts the list in place and rewrites head and tail flags on the caller's items before
     * handing the same list to the differ. A null list clears the adapter, and an empty list still
     * goes through the differ. An item of the current list whose flags change here is compared
     * with itself by the diff, so its row is rebound once the new list is committed.
     */
    public final void submitList(@Nullable List<T> list) {
        List<T> regrouped = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, (o1, o2) -> Integer.compare(o1.getGroupId(), o2.getGroupId()));
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                boolean wasHead = item.isHead();
                boolean wasTail = item.isTail();
                // 如果上一个和当前项的 groupId 相同，head 设置为 false，否则为 true
                if (i != 0 && list.get(i - 1).getGroupId() == item.getGroupId()) {
                    item.setHead(false);
                } else {
                    item.setHead(true);
                }
                // 如果下一个和当前项的 groupId 相同，tail 设置为 false，否则为 true
                if (i != list.size() - 1 && list.get(i + 1).getGroupId() == item.getGroupId()) {
                    item.setTail(false);
                } else {
                    item.setTail(true);
                }
                if ((wasHead != item.isHead() || wasTail != item.isTail()) && differ.getCurrentList().contains(item)) {
                    regrouped.add(item);
                }
            }
        }
        // Every call raises the scheduled generation, including calls that end up doing nothing,
        // so a diff computed for an older submission can be told apart from the newest one.
        // Passing the same list instance again is ignored, so an in-place edit of the current list
        // triggers no diff; only the rows whose head and tail flags changed above get rebound. A
        // null list clears all old rows in one range; otherwise the diff runs on the background
        // executor.
        differ.submitList(list, () -> {
            for (T item : regrouped) {
                notifyItemChanged(differ.getCurrentList().indexOf(item));
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The count comes from the read-only list, which is empty when no list is set.
        return differ.getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, differ.getCurrentList().get(position));
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List<Object> payloads) {
        // A bind with no payloads falls back to a full bind; a bind with payloads reads the item
        // and does nothing else.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AcRecyclerViewItemBaseBean bean = differ.getCurrentList().get(position);
        }
    }

    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull T item);
}
