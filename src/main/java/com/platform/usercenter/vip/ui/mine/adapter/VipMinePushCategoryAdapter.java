/*
 * Lists push-notification categories by registering two delegates on the base multi-type adapter:
 * type 4 draws title rows and type 5 draws switch rows. The switch delegate gets the fragment as
 * its callback and the adapter's own list from getDatas, so it works on the same items the adapter
 * shows.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;

import com.jalrovik.push.PushSwitchDelegate;
import com.jalrovik.push.PushTitleDelegate;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.platform.usercenter.vip.ui.mine.MinePushCategoryListFragment;

import java.util.List;

public final class VipMinePushCategoryAdapter extends MultiItemTypeAdapter<Object> {
    public VipMinePushCategoryAdapter(
            Context context,
            List<Object> dataList,
            MinePushCategoryListFragment iUpdatePushSwitch) {
        super(context, dataList);
        // 选择列表中 title
        addItemViewDelegate(4, new PushTitleDelegate());
        // 选择列表中 switch 控件
        List<Object> list = getDatas();
        addItemViewDelegate(5, new PushSwitchDelegate(iUpdatePushSwitch, list));
    }

    /**
     * There is no payload, and no two items ever count as the same item or the same contents, so
     * any comparison by the base class treats every item as changed.
     */
    @Override
    public Object getChangePayload(List<Object> oldList, int oldPosition,
                    List<Object> newList, int newPosition) {
        return null;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return false;
    }
}
