package com.jalrovik.push;

import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.vip.R;

/**
 * Header row of the push settings list: a plain text line.
 */
public final class PushTitleDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ucvip_portal_item_vip_mine_notification_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String;
    }

    @Override
    public void convert(LfpViewHolder holder, Object item, int position) {
        holder.setText(R.id.ucvip_portal_item_vip_mine_notification_title, (String) item);
    }
}
