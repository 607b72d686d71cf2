/*
 * Shows a preference row whose widget layout holds a red dot, visible only while a stored badge
 * flag is true. Every constructor sets that widget layout, and hasBadge stores the flag and calls
 * notifyChanged so the row is rebound. onBindViewHolder then reads the flag to show or hide the
 * dot.
 */
package com.platform.usercenter.newcommon.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

public class UCBadgeStatusJumpPreference extends NearPreference {

    /**
     * Defaults to false, so no dot shows until hasBadge(true) is called.
     */
    private boolean mHasBadge;

    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCBadgeStatusJumpPreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWidgetLayoutResource(com.platform.usercenter.account.userinfo.R.layout.layout_preference_status2_badge);
    }

    /**
     * @param hasBadge 是否显示红点
     */
    public void hasBadge(boolean hasBadge) {
        this.mHasBadge = hasBadge;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        NearHintRedDot redDot = (NearHintRedDot) holder.itemView.findViewById(com.platform.usercenter.account.userinfo.R.id.preference_red_dot);
        // The dot is looked up in the bound row, and the step is skipped if the layout lacks it.
        if (redDot != null) {
            redDot.setPointMode(1);
            redDot.setVisibility(mHasBadge ? View.VISIBLE : View.GONE);
        }
    }
}
