/*
 * Binds a jump-style preference row that can show a red-dot badge, then gives the row a list-item
 * selector background.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.platform.usercenter.account.userinfo.R;

/**
 * 带红点的跳转 Preference
 */
public class UCBadgeStatusJumpPreference extends NearPreference {

    /**
     * Starts false, so the badge stays GONE unless this is set before binding.
     */
    private boolean showRedDot;

    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        NearHintRedDot redDotView = (NearHintRedDot) holder.findViewById(R.id.preference_red_dot);
        // The red dot is looked up by id and skipped when the bound layout has no such view.
        if (redDotView != null) {
            redDotView.setPointMode(1);
            redDotView.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
    }
}
