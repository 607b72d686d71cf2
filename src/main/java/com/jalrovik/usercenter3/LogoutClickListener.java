/*
 * Debounced click on the logout row that forwards the bean bound to its holder to the adapter's
 * item listener, cast to UserCenterItemClickHandler, and does nothing while no listener is set.
 */
package com.jalrovik.usercenter3;

import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.usercenter2.UserCenterItemClickHandler;

/**
 * 退出登录按钮点击
 */
public final class LogoutClickListener extends NoDoubleClickListener {

    public final UserCenterAdapter.LogoutViewHolder holder;

    public LogoutClickListener(UserCenterAdapter.LogoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDebouncedClick() {
        if (holder.adapter().itemClickListener != null) {
            ((UserCenterItemClickHandler) holder.adapter().itemClickListener).onItemClick(holder.bean);
        }
    }
}
