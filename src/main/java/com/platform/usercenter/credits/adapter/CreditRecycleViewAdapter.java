/*
 * Lists sign-in gift records in a RecyclerView that grows page by page through addItems, with an
 * optional loading-more footer after the last item. getItemViewType maps gift records to type 6
 * and positions past the list to type 1, and every other type is built as an empty LoadMoreVH.
 * Each bind passes the item along with a shared parameter map whose pos entry holds the one-based
 * position.
 */
package com.platform.usercenter.credits.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.GetSignPageInfoData;
import com.platform.usercenter.credits.data.response.SignGiftRecord;
import com.platform.usercenter.credits.ui.viewHolder.BaseVH;
import com.platform.usercenter.credits.ui.viewHolder.SignGiftItemVH;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用的RecycleView Adapter
 *
 */
public class CreditRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseVH> {

    private final Context context;
    private List<T> items;
    private boolean footerVisible;
    private Map<String, String> extraParams;

    public CreditRecycleViewAdapter(Context context, Map<String, String> extraParams) {
        this.context = context;
        this.extraParams = extraParams;
    }

    private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
        BaseVH viewHolder;
        LayoutInflater inflate = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                //加载更多
                viewHolder = new LoadMoreVH(context, inflate.inflate(R.layout.layout_foot_loading_more, parent, false));
                break;
            case 6:
                viewHolder = new SignGiftItemVH(context, inflate.inflate(R.layout.layout_sign_gift_item, parent, false));
                break;

            default:
                viewHolder = new LoadMoreVH(context,inflate.inflate(R.layout.layout_foot_loading_more, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate pages; the whole list is redrawn
     * afterwards.
     */
    public void addItems(List<T> moreItems) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(moreItems);
        notifyDataSetChanged();
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseVH holder, int position) {
        // Past the end of the list only the footer holder is bound, and it gets a null item.
        if (position < items.size()) {
            if (extraParams == null) {
                extraParams = new ArrayMap<>();
            }
            // The same map object is used for every row and overwritten on each bind, so pos is
            // current only during the bind call.
            extraParams.put("pos", ""+ (position+1));
            holder.bind(extraParams, items.get(position), position);
        } else if (holder instanceof LoadMoreVH){
            holder.bind(extraParams, null, position);
        }
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : footerVisible ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // GetSignPageInfoData yields 2 and anything else yields -1; neither has its own case in
        // buildViewHolder, so both fall through to the empty LoadMoreVH.
        return position < items.size()
                ? (position < items.size() ? items.get(position) : null) instanceof GetSignPageInfoData
                ? 2
                : ((position < items.size() ? items.get(position) : null)) instanceof SignGiftRecord
                ? 6 : -1
                : 1;
    }

    private static class LoadMoreVH extends BaseVH<Object> {

        public LoadMoreVH(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void initViews() {

        }

        @Override
        public void bind(Map<String, String> stringStringMap, Object object, int pos) {

        }
    }
}
