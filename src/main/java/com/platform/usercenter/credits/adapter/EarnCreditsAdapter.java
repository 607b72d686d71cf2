/*
 * Feeds a RecyclerView that lists the credit-earning task modules, with room for a loading-more
 * row after them. Items that are EarnCreditsTabData.EarnModule with a non-empty task list get view
 * type 15. Other items get -1 and show an empty row. The trailing row gets type 1. As in the
 * spending adapter, each bind writes the 1-based "pos" into one shared extraParams map, and
 * nothing is shown until setItems has run.
 */
package com.platform.usercenter.credits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.util.CollectionUtils;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.ui.viewHolder.BaseVH;
import com.platform.usercenter.credits.ui.viewHolder.SignEarnCreditTaskVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赚积分的adapter
 */
public class EarnCreditsAdapter<T> extends RecyclerView.Adapter<BaseVH> {

    private Context context;
    private List<T> items;
    private boolean footerVisible;
    private HashMap<String, String> extraParams;


    public EarnCreditsAdapter(Context context, HashMap<String, String> extraParams) {
        this.context = context;
        this.extraParams = extraParams;
    }

    /**
     * Type 15 inflates the task layout and type 1 the loading-more layout. Every other type,
     * including -1, reuses LoadMoreVH with the empty loading_null layout, so an unusable module
     * leaves a blank row instead of failing.
     */
    private BaseVH buildViewHolder(ViewGroup parent, int viewType) {
        BaseVH viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                //加载更多
                viewHolder = new LoadMoreVH(context, inflater.inflate(R.layout.layout_foot_loading_more, parent, false));
                break;
            case 15:
                viewHolder = new SignEarnCreditTaskVH(context, inflater.inflate(R.layout.layout_sign_earn_credit_tab_task, parent, false));
                break;
            default:
                viewHolder = new LoadMoreVH(context, inflater.inflate(R.layout.layout_loading_null, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseVH holder, int position) {
        // Item rows get their entry and the updated map. A position past the items is the trailing
        // row, bound with a null item.
        if (position < items.size()) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put("pos", ""+ (position+1));
            holder.bind(extraParams, items.get(position), position);
        } else if (holder instanceof LoadMoreVH){
            holder.bind(extraParams, null, position);
        }
    }

    /**
     * Copies the entries into the adapter's own list and refreshes everything. A null argument
     * clears the rows.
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

    @Override
    public int getItemCount() {
        // Adds one row for the loading-more footer when footerVisible is true. This stays 0 while
        // no list has been set.
        return items == null ? 0 : footerVisible ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an EarnModule with two tasks gives 15, the same module with no tasks gives
        // -1, and position items.size() gives 1.
        if (position < items.size()) {
            T item = items.get(position);
            if (item instanceof EarnCreditsTabData.EarnModule) {
                if (!CollectionUtils.isEmpty(((EarnCreditsTabData.EarnModule) item).tasks)) {
                    return 15;
                }
            }
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Holder with no views or binding, used for both the loading-more row and the empty fallback
     * row.
     */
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
