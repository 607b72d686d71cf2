/*
 * Shows a category heading in the services-control list. initViews looks up the title TextView
 * once, and bindData sets its text to the bound string.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

/**
 * 设置里面的分类标题父类
 */
public class VipMineServicesTitleHolder extends BaseVH<String> {
    private TextView titleView;

    public VipMineServicesTitleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        titleView = ViewUtil.findView(itemView, R.id.ucvip_portal_item_vip_mine_services_control_title);
    }

    @Override
    public void bindData(String bean) {
        titleView.setText(bean);
    }
}
