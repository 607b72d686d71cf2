/*
 * Decides for the adapter's AsyncListDiffer which rows are the same entry and whether an entry
 * changed, using item ids for identity and the bean's equals for contents.
 */
package com.jalrovik.usercenter3;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.platform.account.userinfo.data.AcUserCenterListItemBean;

/**
 * 列表Item变化比较器
 */
public final class UserCenterItemDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((AcUserCenterListItemBean) oldItem).equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        AcUserCenterListItemBean oldBean = (AcUserCenterListItemBean) oldItem;
        AcUserCenterListItemBean newBean = (AcUserCenterListItemBean) newItem;
        // Example: two -311 rows with node ids "a" and "a" match; with "" and "" they do not, so
        // the row is removed and reinserted.
        return oldBean.getItemId() == newBean.getItemId() &&
                // itemId为-311的条目还需nodeId相同
                !(newBean.getItemId() == -311 &&
                        (TextUtils.isEmpty(oldBean.nodeId) || !oldBean.nodeId.equals(newBean.nodeId)));
    }
}
