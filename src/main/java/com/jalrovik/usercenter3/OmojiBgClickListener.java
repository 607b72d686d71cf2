/*
 * Debounced click on the header's create button. Through the header listener, cast to
 * TipsClickCallback, it reaches the fragment and finds the row with item id -306 in the list shown
 * by the fragment's mSettingAdapter. It then starts creation with that row, the tag "omoji_bg" and
 * the fragment's source info.
 */
package com.jalrovik.usercenter3;

import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.usercenter2.TipsClickCallback;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.Iterator;

/**
 * OMOJI背景设置
 */
public final class OmojiBgClickListener extends NoDoubleClickListener {

    public final UserCenterAdapter.HeaderViewHolder holder;

    public OmojiBgClickListener(UserCenterAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDebouncedClick() {
        UserCenterAdapter.OnHeaderItemClickListener listener = holder.adapter().headerItemClickListener;
        // The header listener is read at click time, so a click before one is set does nothing.
        if (listener != null) {
            UserCenterFragment fragment = ((TipsClickCallback) listener).fragment;
            Iterator<AcUserCenterListItemBean> iterator = fragment.mSettingAdapter.differ.getCurrentList().iterator();
            AcUserCenterListItemBean bean;
            // 查找itemId为-306的条目，找不到时为null
            do {
                if (!iterator.hasNext()) {
                    bean = null;
                    break;
                }
                bean = iterator.next();
            } while (bean.itemId != -306);
            fragment.requireActivity();
            fragment.startOmojiCreate(bean, "omoji_bg", fragment.getSourceInfo());
        }
    }
}
