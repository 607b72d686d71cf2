package com.jalrovik.push;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.lfp.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.lfp.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;

import java.util.List;

/**
 * Row of one push category: title, description and switch. The switch can be used only in the
 * normal state (display type 3); while system notifications are off (1) or the list could not be
 * loaded (2) it only shows the last known state. A tap is passed on with the switch already
 * flipped.
 */
public final class PushSwitchDelegate implements ItemViewDelegate<Object> {

    private static final int DISPLAY_NORMAL = 3;

    private final PushCategoryCallback.OnSwitchChangeListener listener;
    private final List<Object> data;

    public PushSwitchDelegate(PushCategoryCallback.OnSwitchChangeListener listener, List<Object> data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ucvip_portal_item_vip_mine_notification_switch;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof MineNotificationEntity;
    }

    @Override
    public void convert(LfpViewHolder holder, Object item, int position) {
        MineNotificationEntity entity = (MineNotificationEntity) item;
        holder.setText(R.id.ucvip_portal_item_vip_mine_notification_switch_title, entity.getTitle());
        View descView = holder.getView(R.id.ucvip_portal_item_vip_mine_notification_switch_desc);
        holder.setText(R.id.ucvip_portal_item_vip_mine_notification_switch_desc, entity.getDesc());
        descView.setVisibility(TextUtils.isEmpty(entity.getDesc()) ? View.GONE : View.VISIBLE);
        CompoundButton switchView = holder.getView(R.id.ucvip_portal_item_vip_mine_notification_switch);
        switchView.setChecked(entity.getSwitchStatus());
        switchView.setEnabled(entity.getDisplayType() == DISPLAY_NORMAL);
        switchView.setOnClickListener(v -> {
            if (listener != null) {
                int adapterPosition = holder.getAdapterPosition();
                listener.onSwitchChanged(entity, switchView, data,
                        adapterPosition == -1 ? position : adapterPosition);
            }
        });
    }
}
