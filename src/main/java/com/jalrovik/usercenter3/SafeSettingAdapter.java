/*
 * Shows a list of safety suggestions, each row with a title, a description and a link button. The
 * RecyclerView asks for rows through getItemCount, onCreateViewHolder and onBindViewHolder.
 * Binding copies the item's text into the row and wires its button to a debounced handler. A
 * button press looks up the row's current item, records a click statistic and opens the item's
 * link through LinkInfoHelp. The host activity for that link comes from the registered click
 * listener.
 */
package com.jalrovik.usercenter3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.bridge.ItemClickBridge;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SafeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    public List<AcUserSettingSafeListItemResponse> items;
    public SafeSettingAdapter.OnSafeItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SafeSettingAdapter.SafeSettingViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ac_layout_item_setting_safe_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SafeSettingAdapter.SafeSettingViewHolder viewHolder = (SafeSettingAdapter.SafeSettingViewHolder) holder;
        AcUserSettingSafeListItemResponse itemResponse = items.get(position);
        viewHolder.bind(itemResponse);
    }

    @Override
    public int getItemCount() {
        return (null == items) ? 0 : items.size();
    }

    public void setOnItemClickListener(SafeSettingAdapter.OnSafeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final class SafeSettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView summaryView;
        public final COUIButton linkButton;
        /**
         * One listener per holder, kept across rebinds; it reads the item at the current layout
         * position at click time, so a recycled row acts on the item it shows now.
         */
        public final NoDoubleClickListener linkClickListener = new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick() {
                // Does nothing until setOnItemClickListener has supplied a listener.
                if (null != itemClickListener) {
                    int position = getLayoutPosition();
                    AcUserSettingSafeListItemResponse item = items.get(position);
                    // The listener must be an ItemClickBridge whose target is an
                    // AcUserSettingSafeInsideActivity, otherwise these casts throw
                    // ClassCastException.
                    ItemClickBridge bridge = (ItemClickBridge) itemClickListener;
                    AcBaseBizActivity activity = (AcUserSettingSafeInsideActivity) bridge.target;
                    // Items with no link config or an empty link URL ignore the click: nothing is
                    // reported and no page opens.
                    if (item.getLinkConfig() != null && !TextUtils.isEmpty(item.getLinkConfig().linkUrl)) {
                        StatisticsTracker reporter = StatisticsTracker.Holder.INSTANCE;
                        AcSourceInfo sourceInfo = activity.getSourceInfo();
                        String completionType = item.getCompletionType();
                        HashMap map = MapUtils.createMap("log_tag", "safety_advice", 4, "event_id", "msg_detail_click");
                        map.put("type", "click");
                        map.put("msg_type", completionType);
                        // The event carries the activity's source info plus type "click" and the
                        // item's completion type as msg_type.
                        reporter.report(sourceInfo, null, Collections.unmodifiableMap(map));
                        String linkType = item.getLinkConfig().linkType;
                        String linkUrl = item.getLinkConfig().linkUrl;
                        // Only the link type and URL come from the item; the call type is fixed to
                        // "NATIVE", the jump is allowed, and every other field is left null.
                        AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
                        detail.linkType = linkType;
                        detail.linkUrl = linkUrl;
                        detail.appVersion = null;
                        detail.osVersion = null;
                        detail.appName = null;
                        detail.packageName = null;
                        detail.enter_from = null;
                        detail.callType = "NATIVE";
                        detail.trackId = null;
                        detail.canJump = true;
                        LinkInfoHelp.jumpLinkInfo(activity, detail);
                    }
                }
            }
        };

        public SafeSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.R.id.title);
            summaryView = itemView.findViewById(android.R.id.summary);
            linkButton = itemView.findViewById(R.id.button_main);
            COUIButton clearButton = itemView.findViewById(R.id.button_second);
        }

        void bind(AcUserSettingSafeListItemResponse item) {
            String title = item.getTitle();
            titleView.setText(title);
            summaryView.setText(item.getDescribe());
            String linkTitle = item.getLinkTitle();
            linkButton.setText(linkTitle);
            // Set on every bind because the holder may be recycled; the listener itself resolves
            // the item by position.
            linkButton.setOnClickListener(linkClickListener);
        }
    }

    /**
     * Declares no methods; the click handler casts the registered object to ItemClickBridge and
     * uses its target instead.
     */
    public interface OnSafeItemClickListener {
    }
}
