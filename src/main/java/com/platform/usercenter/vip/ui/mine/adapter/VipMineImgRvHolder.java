/*
 * Binds a card that shows its images in a horizontally scrolling list instead of a pager. bindData
 * hides the list when there are no contents. On the first bind it creates a
 * VipMineImgRvItemAdapter and a horizontal LinearLayoutManager; later binds only refresh the
 * adapter. Every bind sends an exposure report through VipMineImgPageHolder.reportExposure.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;

import java.util.List;

/**
 * 展示RecyclerView轮播的卡片
 */
public class VipMineImgRvHolder extends BaseVH<MineListVo.ResourceSwiperBean> {
    private NearRecyclerView recyclerView;
    private VipMineImgRvItemAdapter adapter;

    public VipMineImgRvHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        recyclerView = itemView
                .findViewById(R.id.ucvip_portal_mine_fragment_rv_img_rv);
    }

    @Override
    public void bindData(MineListVo.ResourceSwiperBean item) {
        // A null item, null contents or empty contents hide the list and skip the exposure report.
        if (item == null || item.getContents() == null || item.getContents().size() == 0) {
            Logger2.debug("VipMineImgRvHolder", "img rv data is valid");
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        List<MineListVo.ResourceSwiperBean.Contents> lists = item.getContents();
        // The layout manager is set only with the first adapter; later binds keep both and just
        // swap the data.
        if (adapter == null) {
            adapter = new VipMineImgRvItemAdapter(context, item);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            adapter.refreshData(item);
        }

        // 曝光上报
        VipMineImgPageHolder.reportExposure(item.cardCode, lists);
    }
}
