/*
 * Shows a row of asset entries, each a title and a value, in a grid whose column count equals the
 * number of entries shown, at most three. A null bean, null content or an empty list hides the
 * list instead. The adapter is created on the first bind and reused on later binds through
 * setContents. Every successful bind also reports the shown entries.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.log.Logger2;
import com.jalrovik.report.ReportParams;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * MineTextRecyclerView
 */
public class VipMineTextRvHolder extends BaseVH<MineListVo.AssetAllocationBean> {
    private RecyclerView recyclerView;
    private VipMineTextAdapter adapter;

    public VipMineTextRvHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private void reportAssets(List<MineListVo.AssetAllocationBean.Contents> contentsList) {
        // Builds "title,value" for each non-null entry, with no separator between entries and
        // empty fields turned into "". For example, ("A","1") and ("B", null) give "A,1B,".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < contentsList.size(); i++) {
            MineListVo.AssetAllocationBean.Contents contents = contentsList.get(i);
            if (contents != null) {
                String title = contents.title;
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String assetValue = contents.assetValue;
                if (TextUtils.isEmpty(assetValue)) {
                    assetValue = "";
                }
                stringBuilder.append(title).append(",").append(assetValue);
            }
        }
        CtaReporter.report(ReportParams.pageParams("user_assets", stringBuilder.toString()));
    }

    @Override
    protected void initViews() {
        recyclerView = ViewUtil.findView(itemView, R.id.ucvip_portal_mine_fragment_rv_text_rv);
    }

    @Override
    public void bindData(MineListVo.AssetAllocationBean bean) {
        if (bean != null) {
            if (bean.getContents() != null) {
                if (bean.getContents().size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);

                    List<MineListVo.AssetAllocationBean.Contents> list = bean.getContents();
                    // A list of four or more is copied and then cut to its first three entries, so
                    // the bean's own list stays untouched. A list of three passes through
                    // unchanged, since subList(0, 3) would return all of it anyway.
                    if (list.size() > 2) {
                        //最多只能现实3列,大于3列的数据需要截取前3个
                        list = new ArrayList<>(list).subList(0, 3);
                    }

                    //设置显示的列数,数据列数决定了显示几列
                    recyclerView.setLayoutManager(new GridLayoutManager(context, list.size()));
                    // Reusing the adapter avoids a new one on each rebind; a new layout manager is
                    // still set every time, so the column count follows the new size.
                    if (adapter == null) {
                        adapter = new VipMineTextAdapter(context, list);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setContents(list);
                    }

                    // Runs on every bind, including rebinds of the same data.
                    reportAssets(list);
                    return;
                }
            }
        }
        Logger2.info("VipMineTextRvHolder", "text rv data is valid");
        recyclerView.setVisibility(View.GONE);
    }
}
