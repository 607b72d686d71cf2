/*
 * Binds a titled grid section whose items come from an UnSlideBean and are shown by
 * VipMineLanternGridItemAdapter in four columns. bindData hides the grid for missing or empty
 * contents and shows the title only when present. It creates the adapter and layout manager on the
 * first bind and afterwards only hands the new bean to updateData, then reports the item titles
 * with the bean's position and card code. initViews applies horizontal padding that depends on how
 * many grid columns the screen provides.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrovik.br.ReportParams;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineLanternGridItemAdapter;

import java.util.List;

public class VipMineLanternGridHolder extends BaseVH<MineListVo.UnSlideBean> {
    
    public VipMineLanternGridHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Computed once when the class is loaded, so AppContext.context must already be set by then.
     */
    private static final int itemPadding = DimenUtil.dpToPx(AppContext.context, 10f);
    private NearRecyclerView recyclerView;
    private TextView titleView;

    private VipMineLanternGridItemAdapter adapter;

    private void reportExposure(int pos, final String cardCode, final List<MineListVo.UnSlideBean.Contents> contentsList) {
        StringBuilder resultBuilder = new StringBuilder();
        // Null entries and empty titles are left out of the report, and the titles are joined with
        // commas; for example, titles A, B and C give "A,B,C".
        for (int i = 0; i < contentsList.size(); i++) {
            MineListVo.UnSlideBean.Contents contents = contentsList.get(i);
            if (contents == null) {
                continue;
            }
            if (TextUtils.isEmpty(contents.title)) {
                continue;
            }
            resultBuilder.append(contents.title);
            if (i != contentsList.size() - 1) {
                resultBuilder.append(",");
            }
        }

        // The position is sent as text alongside the joined titles and the card code.
        CtaReporter.report(ReportParams.lanternExposure(resultBuilder.toString(), String.valueOf(pos), cardCode));
    }

    @Override
    protected void initViews() {
        titleView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_lantern_grid_title);
        recyclerView = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_lantern_grid_title_rv);
        applyPadding();
    }

    public void applyPadding() {
        int columns = GridUtils.getGridColumns(AppContext.context);
        // With 8 or more grid columns the grid gets no padding; with fewer it gets 10dp on the
        // left and on the right.
        if (columns >= 8) {
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            recyclerView.setPadding(itemPadding, 0, itemPadding, 0);
        }
    }

    @Override
    public void bindData(MineListVo.UnSlideBean unSlideCardBean) {
        // Null data, null contents and empty contents all hide only the grid; the title view is
        // left as it was.
        if (unSlideCardBean == null || unSlideCardBean.getContents() == null || unSlideCardBean.getContents().size() == 0) {
            Logger2.log("VipMineLanternGridHolder", "lantern data is valid");
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        final List<MineListVo.UnSlideBean.Contents> contentsList = unSlideCardBean.getContents();
        if (!TextUtils.isEmpty(unSlideCardBean.title)) {
            titleView.setText(unSlideCardBean.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (adapter == null) {
            // The adapter takes the whole bean, not just contentsList, and later binds pass the
            // whole bean to updateData as well.
            adapter = new VipMineLanternGridItemAdapter(context, unSlideCardBean);
            recyclerView.setAdapter(adapter);
            // The span count is fixed at 4, whatever column count applyPadding used.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            adapter.updateData(unSlideCardBean);
        }
        // Exposure is reported on every bind, including rebinds.
        reportExposure(unSlideCardBean.pos, unSlideCardBean.cardCode, contentsList);
    }

}
