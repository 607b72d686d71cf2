/*
 * Header row that shows a section title string: initViews finds the title text view, and bindData
 * sets the given string on it with no null or empty check.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.widget.TextView;

import com.jalrovik.wo.ViewUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

public class PushNotificationTitleViewHolder extends BaseVH<String> {
    private TextView titleView;

    protected PushNotificationTitleViewHolder() {
        super(null, null);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) ViewUtils.findView(itemView, R.id.ucvip_portal_item_vip_mine_notification_title);
    }

    @Override
    public void bindData(final String title) {
        titleView.setText(title);
    }
}
