// Stand-in for the single-layout adapter of the open-source base RecyclerView adapter library the
// app bundles (com.lfp lfp_base_recycleview_library; not served by any registry): every row is
// inflated from one layout and bound by the subclass's convert.
package com.lfp.lfp_base_recycleview_library;

import android.content.Context;

import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;

import java.util.List;

public abstract class HytchAdapter<T> extends MultiItemTypeAdapter<T> {

    protected final int mLayoutId;

    public HytchAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(LfpViewHolder holder, T t, int position) {
                HytchAdapter.this.convert(holder, t, position);
            }
        });
    }

    /** Binds t (at position) to the views of holder. */
    protected abstract void convert(LfpViewHolder holder, T t, int position);
}
