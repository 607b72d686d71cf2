// Stand-in for the multi-type adapter of the open-source base RecyclerView adapter library the app
// bundles (com.lfp lfp_base_recycleview_library; not served by any registry). Rows are drawn by the
// ItemViewDelegate registered for their view type; clicks go to an OnItemClickListener; setList
// replaces the list and tells the RecyclerView only what changed, judged by areItemsTheSame,
// areContentsTheSame and getChangePayload (which subclasses override).
package com.lfp.lfp_base_recycleview_library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<LfpViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /** Registers delegate under the next free view type. */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        int viewType = delegates.size();
        while (delegates.containsKey(viewType)) {
            viewType++;
        }
        delegates.put(viewType, delegate);
        return this;
    }

    /** Registers delegate under viewType, replacing one registered there before. */
    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    /** The list the adapter shows; changes to it show after a notify call. */
    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows list from now on (the adapter keeps this list object) and tells the RecyclerView the
     * rows that were removed, inserted, moved or changed against the list shown before.
     */
    public void setList(List<T> list) {
        final List<T> oldList = mDatas;
        final List<T> newList = list == null ? new ArrayList<>() : list;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return MultiItemTypeAdapter.this.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return MultiItemTypeAdapter.this.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return MultiItemTypeAdapter.this.getChangePayload(oldList, oldItemPosition, newList, newItemPosition);
            }
        });
        mDatas = newList;
        result.dispatchUpdatesTo(this);
    }

    /** Whether the two items stand for the same row; by default the same object. */
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return oldItem == newItem;
    }

    /** Whether a row kept across setList shows the same content; by default equals. */
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    /** The payload (an item) for a changed row; null rebinds the whole row. */
    public T getChangePayload(List<T> oldItems, int oldItemPosition, List<T> newItems, int newItemPosition) {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (delegates.size() == 0) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @NonNull
    @Override
    public LfpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No ItemViewDelegate for view type " + viewType);
        }
        final LfpViewHolder holder = LfpViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LfpViewHolder holder, int position) {
        T item = mDatas.get(position);
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.convert(holder, item, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Told of clicks and long clicks on rows; a long click is not consumed unless overridden. */
    public abstract static class OnItemClickListener {

        public abstract void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
