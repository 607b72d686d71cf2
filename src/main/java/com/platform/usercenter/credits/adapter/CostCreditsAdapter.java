/*
 * Feeds a RecyclerView that shows the credit-spending modules, with an optional footer row after
 * them. getItemViewType turns each item into a numeric view type using getModuleViewType,
 * buildViewHolder inflates the matching layout, and onBindViewHolder passes the item and the
 * shared extraParams map to that holder. Items are expected to be CostCreditsTabData.CostModule;
 * other items and modules with empty content get an empty placeholder row. setItems must run
 * before rows appear, because the count stays zero while the list is null, even when the footer is
 * on.
 */
package com.platform.usercenter.credits.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.io.FoldUtils;
import com.jalrovik.support.TrackHelper;
import com.jalrovik.util.CollectionUtils;
import com.jalrovik.util.ViewUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;
import com.platform.usercenter.credits.ui.viewHolder.BaseVH;
import com.platform.usercenter.credits.ui.viewHolder.CreditBannerHolder;
import com.platform.usercenter.credits.ui.viewHolder.CreditCanExchangeVH;
import com.platform.usercenter.credits.ui.viewHolder.CreditFoldBannerVH;
import com.platform.usercenter.credits.ui.viewHolder.CreditGrabTreasureVH;
import com.platform.usercenter.credits.ui.viewHolder.CreditHotCommodityVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开销积分的adapter
 */
public class CostCreditsAdapter<T> extends RecyclerView.Adapter<BaseVH> {

    private Context context;
    /**
     * The adapter's own copy of the rows; it stays null until the first setItems call.
     */
    private List<T> items;
    /**
     * When true, one extra row (view type 1) follows the items.
     */
    private boolean footerVisible;
    /**
     * One map shared by every bind; onBindViewHolder overwrites its "pos" entry before each call.
     */
    private HashMap<String, String> extraParams;

    public CostCreditsAdapter(Context context, HashMap<String, String> extraParams) {
        this.context = context;
        this.extraParams = extraParams;
    }


    /**
     * Maps view types to layouts: 1 footer, 12 banner, 18 fold-screen banner, 16 hot commodities,
     * 17 exchangeable items, 13 treasure. Any other type, including the -1 used for unusable
     * modules, gets an empty LoadingNullVH row.
     */
    private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
        BaseVH viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                viewHolder = new CommodityFooterVH(context, inflater.inflate(R.layout.credit_foot_tab_goods, parent, false));
                break;
            case 12:
                viewHolder = new CreditBannerHolder(context, inflater.inflate(R.layout.layout_sign_credit_banner, parent, false));
                break;
            case 18:
                viewHolder = new CreditFoldBannerVH(context, inflater.inflate(R.layout.layout_sign_fold_banner, parent, false));
                break;
            case 16:
                viewHolder = new CreditHotCommodityVH(context, inflater.inflate(R.layout.layout_sign_hot_commodity, parent, false));
                break;
            case 17:
                viewHolder = new CreditCanExchangeVH(context, inflater.inflate(R.layout.layout_sign_can_exchange, parent, false));
                break;
            case 13:
                viewHolder = new CreditGrabTreasureVH(context, inflater.inflate(R.layout.layout_sign_grab_treasure, parent, false));
                break;
            default:
                viewHolder = new LoadingNullVH(context, inflater.inflate(R.layout.layout_loading_null, parent, false));
        }
        return viewHolder;
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Compares moduleType without regard to case, and a type counts only when its payload is
     * present. For example, "sign_page_hot_commodity" with three commodities gives 16, but with an
     * empty list it falls through to -1. A null module or an unknown type also gives -1.
     */
    public int getModuleViewType(CostCreditsTabData.CostModule costModule) {
        if (costModule == null) {
            return -1;
        }
        String moduleType = costModule.moduleType;

        if ("SIGN_PAGE_BANNER".equalsIgnoreCase(moduleType)) {
            if (!CollectionUtils.isEmpty(costModule.banners)) {
                boolean fold = FoldUtils.isFoldScreen();
                // A fold screen gets type 18, the fold banner layout; any other screen gets 12,
                // the credit banner layout.
                return fold ? 18 : 12;
            }
        } else if ("SIGN_PAGE_CREDITS_TREASURE".equalsIgnoreCase(moduleType)) {
            if (costModule.creditsTreasure != null) {
                return 13;
            }
        } else if ("SIGN_PAGE_HOT_COMMODITY".equalsIgnoreCase(moduleType)) {
            if (!CollectionUtils.isEmpty(costModule.commodities)) {
                return 16;
            }
        } else if ("SIGN_PAGE_I_CAN_EXCHANGE".equalsIgnoreCase(moduleType)) {
            if (!CollectionUtils.isEmpty(costModule.commodities)) {
                return 17;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final BaseVH holder, int position) {
        // Positions past the last item can only be the footer row, which receives a null item.
        if (position < items.size()) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            // "pos" is 1-based, so position 0 is sent as "1". Because the map object is shared, it
            // holds only the latest bound position.
            extraParams.put("pos", ""+ (position+1));
            holder.bind(extraParams, items.get(position), position);
        } else if (holder instanceof CommodityFooterVH){
            holder.bind(extraParams, null, position);
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * have no effect. Null clears the rows.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>(items == null ? 0 : items.size());
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 4 items and the footer on this gives 5. With a null list it gives 0 whatever the
        // footer setting.
        return items == null ? 0 : footerVisible ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() is the footer, type 1. Entries that are null or not
        // CostModule are passed on as null and so become -1.
        return position < items.size()
                ? getModuleViewType((position < items.size() && items.get(position) != null && items.get(position) instanceof CostCreditsTabData.CostModule)
                ? (CostCreditsTabData.CostModule) items.get(position) : null)
                : 1;
    }

    /**
     * Placeholder for modules that cannot be shown; it binds nothing.
     */
    private class LoadingNullVH extends BaseVH<Object> {

        public LoadingNullVH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initViews() {

        }

        @Override
        public void bind(Map<String, String> stringStringMap, Object object, int pos) {

        }
    }

    /**
     * Footer that shows a prompt with the go-to-market phrase coloured and opens the market when
     * tapped.
     */
    private static class CommodityFooterVH extends BaseVH<Object> implements View.OnClickListener {

        private TextView textView;

        public CommodityFooterVH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initViews() {
            textView = (TextView) ViewUtil.findView(itemView, R.id.loading);
            textView.setOnClickListener(this);
            String goMarker = context.getResources().getString(R.string.credit_sign_go_marker);
            // The phrase is placed into the bottom text through a format argument, and its first
            // occurrence is then found so only that part gets the theme colour.
            String commodity_bottom = context.getResources().getString(R.string.credit_sign_commodity_bottom, goMarker);

            int c = context.getResources().getColor(R.color.credit_sign_theme_main_noforceDark);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(c);
            int start = commodity_bottom.indexOf(goMarker);
            int end = start + goMarker.length();
            SpannableString spannableString = new SpannableString(commodity_bottom);
            spannableString.setSpan(foregroundColorSpan1, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

        @Override
        public void bind(Map<String, String> stringStringMap, Object object, int pos) {

        }

        @Override
        public void onClick(View v) {
            // Opens the market with the first-load flag set, then reports a tracking event keyed
            // by the device id.
            Intent intent = new Intent(context, CreditMarketNewActivity.class);
            intent.putExtra("extra_key_is_market_first_load", true);
            context.startActivity(intent);
            TrackHelper.reportEvent(FoldUtils.getDeviceId(context));
        }
    }
}
