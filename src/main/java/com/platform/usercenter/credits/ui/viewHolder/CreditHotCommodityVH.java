/*
 * Shows a hot-commodity module as a staggered grid that does not scroll vertically. bind puts the
 * module title in the description view, stores the module and hands its commodities to an inner
 * adapter. The adapter creates a commodity card holder for each Commodity item and an empty
 * placeholder holder for anything else. Each card gets the stored module's type, so the card knows
 * which click event to report. Each card is bound with a copy of the adapter's extras that carries
 * its position. The module must be stored before the adapter creates holders, and bind does this
 * by setting it before setItems.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrovik.stat.StatEvents;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.util.GridUtils;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.report.CtaReporter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.Commodity;
import com.platform.usercenter.credits.data.response.CostCreditsTabData.CostModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title：热门商品
 */
public class CreditHotCommodityVH extends BaseVH<CostModule> {

    private TextView titleView;
    private TextView descView;
    private NearRecyclerView recyclerView;
    private CommodityAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private CostModule module;

    public CreditHotCommodityVH(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        titleView = ViewUtil.find(itemView, R.id.title);
        // The shared title view is hidden, and this module shows its title in the description view
        // instead.
        titleView.setVisibility(View.GONE);

        descView = ViewUtil.find(itemView, R.id.tv_title_desc);
        descView.setVisibility(View.VISIBLE);

        recyclerView = ViewUtil.find(itemView, R.id.rv_list);
        adapter = new CommodityAdapter<>(context);
        recyclerView.setAdapter(adapter);
        // Caps the recycled pool for view type 0, the commodity cards, at two spare holders.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 2);

        // The column count is fixed when views are created; bind does not recompute it.
        final int spanCount = getSpanCount();
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // The grid never scrolls vertically itself, so vertical drags are left to its
                // parent views.
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollEnable(false);
    }

    @Override
    public void bind(Map<String, String> extras, CostModule data, int position) {
        // A null or empty commodity list leaves the previous content and stored module in place.
        if (data == null || CollectionUtils.isEmpty(data.commodities)) {
            return;
        }
        // This must be set before setItems, because holders created for the new items read
        // module.moduleType.
        this.module = data;

        descView.setText(data.moduleTitle);

        adapter.setItems(data.commodities);
        adapter.notifyDataSetChanged();

        CtaReporter.report(StatEvents.moduleShow(data.moduleType, data.moduleTitle, "pay_tab"));
    }

    /**
     * Maps the grid column count from GridUtils to a span count. 12 or more gives 4, 8 to 11 gives
     * 3, and anything lower, for example 4, gives 2. Every branch overwrites the initial 4.
     */
    private int getSpanCount() {
        int colCount = 4;
        int screenWidth = GridUtils.getGridColumns(context);
        if (screenWidth >= 12) {
            colCount = 4;
        } else if (screenWidth >= 8) {
            colCount = 3;
        } else {
            colCount = 2;
        }
        return colCount;
    }

    /**
     * A non-static inner class, so it reads the outer holder's module when it builds card holders.
     */
    private class CommodityAdapter<T> extends RecyclerView.Adapter<BaseVH> {

        public CommodityAdapter(Context context) {
            this.context = context;
        }

        private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
            BaseVH viewHolder;
            // Type 0 means a Commodity. Every other type, including -1 from getItemViewType, gets
            // the empty placeholder layout.
            if (viewType != 0) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.layout_loading_null, parent, false);
                viewHolder = new LoadingVH(context, itemView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.credit_sign_tab_goods_item, parent, false);
                viewHolder = new CreditItemCommodityVH(context, itemView, module.moduleType);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BaseVH holder, int position) {
            // The position is written into the adapter's extras map, and a copy of it is passed
            // to the holder, which keeps it for its click report, as its "pos" value.
            if (position < items.size()) {
                // One map is reused for all binds and only "pos" is overwritten. The copy keeps
                // each holder's stored position from changing when a later item is bound.
                if (extras == null) {
                    extras = new HashMap<>();
                }
                extras.put("pos", position + "");
                holder.bind(new HashMap<>(extras), items.get(position), position);
            }
        }

        @Override
        public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(@NonNull BaseVH holder) {
            super.onViewRecycled(holder);
            if (holder instanceof CreditItemCommodityVH) {
                CreditItemCommodityVH vh = (CreditItemCommodityVH) holder;
            }
        }

        /**
         * This adapter's own list, filled by setItems. It stays null until the first setItems
         * call, and getItemCount treats that as empty.
         */
        private List<T> items;
        private final Context context;

        private HashMap<String, String> extras;

        public void setItems(List<T> items) {
            // The caller's items are copied into this list, so later changes to the caller's list
            // are not seen here.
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
            // Positions past the end of the list yield null, which maps to the placeholder type
            // -1.
            T info = position < items.size() ? items.get(position) : null;
            int dispatchViewType;

            if (info instanceof Commodity) {
                dispatchViewType = 0;
            } else {
                dispatchViewType = -1;
            }
            return dispatchViewType;
        }

        /**
         * Empty holder for items that are not commodities; it finds no views and binds nothing.
         */
        private class LoadingVH extends BaseVH {

            public LoadingVH(Context context, @NonNull View itemView) {
                super(context, itemView);
            }

            @Override
            protected void initViews() {
            }

            @Override
            public void bind(Map extras, Object data, int position) {
            }
        }

    }

}
