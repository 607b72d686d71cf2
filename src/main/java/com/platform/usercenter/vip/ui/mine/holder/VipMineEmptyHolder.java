/*
 * Spacer row that sets the height of its inner layout from the bound entity.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.view.View;

import com.jalrovik.wo.ViewUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineEmptyEntity;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

public class VipMineEmptyHolder extends BaseVH<MineEmptyEntity> {
    private View itemLayout;

    @Override
    protected void initViews() {
        itemLayout = ViewUtils.findView(itemView, R.id.item_layout);
    }

    @Override
    public void bindData(final MineEmptyEntity data) {
        // The height goes straight into the existing layout params, which treat it as pixels; data
        // must be non-null because it is read without a check.
        itemLayout.getLayoutParams().height = data.getHeightItem();
    }

    public VipMineEmptyHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
