/*
 * Binds a preference row that shows an image, either loaded from a URL through
 * ViewExt.setCircularImage or taken from a placeholder resource. Every constructor sets the custom
 * row layout before the preference is bound.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.support.widget.ViewExt;
import com.platform.usercenter.account.userinfo.R;

/**
 * 头像预览条目
 *
 */
public class UCCircleNetImageJumpPreference extends NearPreference {
    private String imageUrl;
    /**
     * A value of 0 or less means no placeholder, leaving the icon as the base binding set it.
     */
    private int placeholderRes;


    public UCCircleNetImageJumpPreference(Context context) {
        super(context);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not forwarded, so this constructor behaves like the three-argument one.
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.widget_circle_net_image_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView iconView = (ImageView)holder.itemView.findViewById(R.id.icon);
        if (iconView != null) {
            // A non-empty URL takes priority over the placeholder, and the URL and the constant 26
            // are passed to ViewExt.setCircularImage.
            if (!TextUtils.isEmpty(imageUrl)) {
                ViewExt.setCircularImage(iconView, imageUrl, 26);
            } else {
                if (placeholderRes > 0) {
                    iconView.setImageResource(placeholderRes);
                }
            }
        }
    }

}
