/*
 * Preference row that shows a circular icon and an optional arrow. The icon is loaded from a URL
 * when one is set, and otherwise from a drawable resource. Each setter stores its value and calls
 * notifyChanged so the row is bound again, and onBindViewHolder then copies all three fields into
 * the inflated layout. Every constructor calls init, so the custom layout is always used.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.support.widget.ViewExt;
import com.platform.usercenter.family.R;

public class UCCircleNetImageJumpPreference extends NearPreference {

    private boolean showArrow;
    private String imageUrl;
    private int imageResId;

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.widget_familyshare_circle_net_image_preference);
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
        notifyChanged();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyChanged();
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageView iv_arrow = (ImageView) holder.itemView.findViewById(R.id.iv_arrow);
        // GONE rather than INVISIBLE, so the arrow takes no space when showArrow is false.
        iv_arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.icon);
        // The URL takes priority. A null or empty URL falls back to the resource id. An id of zero
        // or below leaves whatever image the view already holds.
        if (iconView != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ViewExt.setCircularImage(iconView, imageUrl, 100);
            } else if (imageResId > 0) {
                iconView.setImageResource(imageResId);
            }
        }
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }
    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context) {
        super(context);
        init();
    }
}
