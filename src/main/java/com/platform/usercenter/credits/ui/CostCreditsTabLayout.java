/*
 * Shows the spend-credits tab as a lazily built list. Construction inflates only a shell holding a
 * ViewStub; the recycler view, scroll-to-top button and fade strip are inflated on the first
 * ensureContent call. Data passed to setData before then is kept and handed to the adapter during
 * setup, and afterwards goes straight to the adapter. A scroll listener keeps a running vertical
 * offset that drives both the button's visibility and the strip's fade.
 */
package com.platform.usercenter.credits.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.util.CollectionUtils;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.adapter.CostCreditsAdapter;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;

import java.util.List;

public class CostCreditsTabLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    protected NearRecyclerView recyclerView;
    private boolean singleTabType   = false;
    /**
     * Running sum of scroll deltas since setup; positive means scrolled down.
     */
    private  int    scrollOffset    = 0;
    private ImageView scrollToTopView;
    private View gradualView;
    private List<CostCreditsTabData.CostModule> data;
    private CostCreditsAdapter adapter;

    public CostCreditsTabLayout(Context context) {
        super(context);
        init(context);
    }

    public CostCreditsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CostCreditsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void ensureContent() {
        setupContent();
    }

    /**
     * Runs only once: a non-null recyclerView marks the stub as inflated, and a ViewStub cannot be
     * inflated twice because it leaves the hierarchy on the first inflate.
     */
    private void setupContent() {
        if (recyclerView != null) {
            return;
        }
        ViewStub viewStub = (ViewStub) ViewUtil.findChildView(this,R.id.vs_cost_layout);
        viewStub.inflate();

        recyclerView = (NearRecyclerView) ViewUtil.findChildView(this,R.id.rv_list);
        scrollToTopView = (ImageView) ViewUtil.findChildView(this,R.id.scoll_to_top);
        gradualView = ViewUtil.findChildView(this,R.id.single_tab_gradual);
        LinearLayoutManager mayLayoutManager = new LinearLayoutManager(getContext());
        mayLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mayLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter = new CostCreditsAdapter(context,null);
        adapter.setFooterVisible(true);
        recyclerView.setAdapter(adapter);
        // Applies data that arrived through setData before the views existed.
        if(!CollectionUtils.isEmpty(data)) {
            adapter.setItems(data);
        }
        scrollToTopView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the sum passes 1500 and hides again at 1500 or below;
                // visibility is only written when it changes.
                scrollOffset += dy;
                // 判断visible
                if (scrollOffset > 1500) {

                    if (scrollToTopView.getVisibility() == View.GONE) {
                        scrollToTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (scrollToTopView.getVisibility() == View.VISIBLE) {
                        scrollToTopView.setVisibility(View.GONE);
                    }
                }
                // 渐变
                float alpha =(float) Math.min(scrollOffset, 60) / 60;
                // For example, an offset of 30 gives alpha 0.5, and any offset of 60 or more gives
                // 1.
                gradualView.setAlpha(alpha);
            }
        });
        // Reapplies the flag stored before inflation.
        setSingleTabType(singleTabType);
    }

    private void init(Context context) {
        this.context = context;
        RelativeLayout.inflate(getContext(), R.layout.credit_sign_cost_layout,this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.scoll_to_top) {
            // Scrolls up by more than the distance travelled so the list reaches its start; an
            // offset of 2000 gives scrollBy(0, -3500).
            recyclerView.scrollBy(0, -scrollOffset - 1500);
        }
    }

    /**
     * Before setup only the field changes; setupContent applies it later.
     */
    public void setData(List data) {
        this.data = data;
        if (null != adapter) {
            adapter.setItems(data);
        }
    }

    public void setSingleTabType(boolean b) {
        this.singleTabType = b;
    }
}
