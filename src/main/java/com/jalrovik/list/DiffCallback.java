/*
 * Compares list rows for DiffUtil. Two rows count as the same item when their itemId fields match,
 * and their contents count as unchanged when equals holds. Any item that is not an
 * AcRecyclerViewItemBaseBean makes the cast throw ClassCastException.
 */
package com.jalrovik.list;

import androidx.recyclerview.widget.DiffUtil;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

public final class DiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((AcRecyclerViewItemBaseBean) oldItem).equals((AcRecyclerViewItemBaseBean) newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        AcRecyclerViewItemBaseBean acRecyclerViewItemBaseBean = (AcRecyclerViewItemBaseBean) oldItem;
        AcRecyclerViewItemBaseBean acRecyclerViewItemBaseBean2 = (AcRecyclerViewItemBaseBean) newItem;
        return acRecyclerViewItemBaseBean.itemId == acRecyclerViewItemBaseBean2.itemId;
    }
}
