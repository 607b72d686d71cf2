/*
 * Shows a cost module's commodities in a staggered grid that does not scroll by itself. Its column
 * count follows the screen's grid columns. initViews builds the grid and its inner adapter once.
 * bind hands the commodities to the adapter and reports the module as shown on the pay tab. The
 * inner adapter creates a commodity holder for Commodity items and an empty holder for anything
 * else, and binds each one with a copy of a map holding its position.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.util.GridUtils;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.CostModule;
import com.platform.usercenter.credits.ui.vm.SignViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCanExchangeVH extends BaseVH<CostModule> implements View.OnClickListener {
    private TextView titleView;
    private TextView moreView;
    private NearRecyclerView listView;
    private CommodityAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private CostModule module;

    ViewModelProvider.Factory factory;

    public CreditCanExchangeVH(Context context, View itemView) {
        super(context, itemView);
        SignViewModel viewModel = ViewModelProviders.of((FragmentActivity) context, factory)
                .get(SignViewModel.class);
    }

    /**
     * Maps grid columns to spans: 12 or more gives 4, 8 to 11 gives 3, and fewer gives 2. For
     * example, 8 columns give 3 spans.
     */
    private int spanCount() {
        int screenSize = GridUtils.getGridColumns(context);
        if (screenSize >= 12) {
            return 4;
        }
        return screenSize >= 8 ? 3 : 2;
    }

    @Override
    protected void initViews() {
        titleView = ViewUtil.findView(itemView, R.id.title);
        moreView = ViewUtil.findView(itemView, R.id.more);
        moreView.setOnClickListener(this);
        listView = ViewUtil.findView(itemView, R.id.rv_list);
        adapter = new CommodityAdapter(context);
        listView.setAdapter(adapter);
        // The span count is fixed here, when the views are built, and is not recalculated on bind.
        // Returning false keeps the grid from scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(spanCount(), StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listView.setLayoutManager(layoutManager);
    }

    @Override
    public void bind(Map<String, String> params, CostModule data, int pos) {
        // Missing or empty commodities return early, leaving the old title and items shown.
        if (data == null || CollectionUtils.isEmpty(data.commodities)) {
            return;
        }
        this.module = data;
        titleView.setText(module.moduleTitle);
        adapter.setItems(data.commodities);
        adapter.notifyDataSetChanged();
        CtaReporter.report(StatEvents.moduleShow(data.moduleType, data.moduleTitle, "pay_tab"));
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Reads the outer module when it creates commodity holders, so bind must have set module
     * before any commodity row is created.
     */
    private class CommodityAdapter<T> extends RecyclerView.Adapter<BaseVH> {
        private final Context context;
        private List<T> items;
        private HashMap<String, String> params;

        public CommodityAdapter(Context context) {
            this.context = context;
        }

        private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
            BaseVH holder;
            // View type 0 builds a commodity holder tagged with the module type. Any other type,
            // including -1 from getItemViewType, builds the empty holder on layout_loading_null.
            switch (viewType) {
                case 0:
                    View itemView = LayoutInflater.from(context).inflate(R.layout.credit_can_exchange_item,
                            parent, false);
                    holder = new CreditItemCommodityVH(context, itemView, module.moduleType);
                    break;
                default:
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_null,
                            parent, false);
                    holder = new EmptyVH2(context, view);
                    break;
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(BaseVH holder, int pos) {
            // The params map is filled with the position, and a copy of it is passed to the
            // holder, which keeps it for its click report.
            if (pos < items.size()) {
                if (params == null) {
                    params = new HashMap<>();
                }
                // params is reused across binds, so "pos" holds the latest position. The copy
                // keeps later binds from changing a map that an earlier holder kept.
                params.put("pos", pos + "");
                holder.bind(new HashMap<>(params), items.get(pos), pos);
            }
        }

        @Override
        public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        /**
         * Copies the caller's list into the adapter's own list, so later changes to the caller's
         * list do not show here. A null argument would fail in addAll.
         */
        public void setItems(List<T> items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Items that are not Commodity instances, and positions past the list, get -1 and so
            // use the empty holder.
            int viewType = -1;
            if (position < items.size()) {
                if (items.get(position) instanceof CostCreditsTabData.Commodity) {
                    viewType = 0;
                }
            }
            return viewType;
        }

        /**
         * Its bind and initViews do nothing, so a non-commodity entry shows the loading-null
         * layout unchanged.
         */
        private class EmptyVH2<T> extends BaseVH<T> {
            public EmptyVH2(Context context, View itemView) {
                super(context, itemView);
            }

            @Override
            public void bind(Map<String, String> params, T data, int pos) {
            }

            @Override
            protected void initViews() {
            }
        }
    }
}
