/*
 * Switch preference that can show an icon loaded from a URL. After the parent binds the row,
 * onBindViewHolder finds the standard icon view. When iconUrl is non-empty, it loads that URL into
 * the icon view through GlideManager, passing the same transparent drawable for both resource
 * arguments.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;

/**
 * 自定义图标的开关类型Preference
 */
public class GlideIconSwitchPreference extends NearSwitchPreference {

    private String iconUrl;

    /**
     * Constructs a new GlideIconSwitchPreference object.
     *
     * @param context context
     * @param attrs   attrs
     */
    public GlideIconSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideIconSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // A row without an android.R.id.icon view, or an empty iconUrl, keeps whatever the parent
        // bound.
        ImageView imageView = holder.itemView.findViewById(android.R.id.icon);
        if (null != imageView && !TextUtils.isEmpty(iconUrl)) {
            GlideManager.getInstance().loadView(getContext(), iconUrl, R.drawable.ucvip_portal_transparent_holder_30dp_bg, R.drawable.ucvip_portal_transparent_holder_30dp_bg, imageView);
        }
    }
}
