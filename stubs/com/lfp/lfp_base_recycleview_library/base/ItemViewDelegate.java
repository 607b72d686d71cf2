// Stand-in for the item-view delegate of the open-source base RecyclerView adapter library the app
// bundles (com.lfp lfp_base_recycleview_library; not served by any registry): one kind of row of a
// MultiItemTypeAdapter, with its layout, the rows it draws and how it binds them.
package com.lfp.lfp_base_recycleview_library.base;

public interface ItemViewDelegate<T> {

    /** The layout that rows of this kind are inflated from. */
    int getItemViewLayoutId();

    /** Whether this delegate draws item at position. */
    boolean isForViewType(T item, int position);

    /** Binds item (at position) to the views of holder. */
    void convert(LfpViewHolder holder, T t, int position);
}
