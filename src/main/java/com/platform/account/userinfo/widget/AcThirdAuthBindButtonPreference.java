/*
 * Renders a preference row for one third-party account link: updateBindInfo copies title, avatar
 * URL, icon resource and bound state from an AcBindResponse into fields, and onBindViewHolder
 * later reads those fields to show either the positive or the negative button and to load the
 * icon. Both buttons route clicks through onClick to the preference's click listener, so that
 * listener tells bind from unbind by checking isBound or bindResponse.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPreference;
import androidx.preference.PreferenceViewHolder;
import com.jalrovik.util.StringUtil;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.api.bean.AcBindResponse;

/** 第三方账号绑定按钮 */
public class AcThirdAuthBindButtonPreference extends COUIPreference implements View.OnClickListener {
    /** ImageView 的宽高（单位：像素）*/
    public final int iconSize;
    public boolean isBound;
    public AcBindResponse bindResponse;
    public int iconRes;
    public String avatarUrl;

    public AcThirdAuthBindButtonPreference(Context context) {
        super(context, null);
        setLayoutResource(R.layout.ac_layout_preference_widget_third_auth_bind_button);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
        // empty drawable as the initial icon, resetting its resource id
        ColorDrawable drawable = new ColorDrawable();
        setIcon(drawable);
        int roundCorner = getContext().getResources().getDimensionPixelSize(R.dimen.coui_round_corner_s);
        setIconRadius(roundCorner);
    }

    /**
     * bindResponse must not be null, as its fields are read right away. The summary shows the
     * nickname, or a generic bound text when the nickname is empty; unbound rows show a no-info
     * text.
     */
    public final void updateBindInfo(AcBindResponse bindResponse) {
        this.bindResponse = bindResponse;
        setTitle(bindResponse.thirdPlatformName);
        avatarUrl = bindResponse.avatarUrl;
        notifyChanged();
        iconRes = bindResponse.icon;
        notifyChanged();
        if (bindResponse.isBind) {
            String subTitle;
            if (StringUtil.isEmptyString(bindResponse.nickname)) {
                subTitle = getContext().getString(R.string.ac_string_userinfo_activity_user_profile_binded);
            } else {
                subTitle = bindResponse.nickname;
            }
            setSummary(subTitle);
            // A redraw is requested here only when the bound state actually flips.
            if(!isBound) {
                isBound = true;
                notifyChanged();
            }
        } else {
            setSummary(getContext().getString(R.string.ac_string_userinfo_activity_user_profile_no_info));
            if(isBound) {
                isBound = false;
                notifyChanged();
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        COUIButton btnPositive = (COUIButton) holder.findViewById(R.id.btn_positive);
        COUIButton btnNegative = (COUIButton) holder.findViewById(R.id.btn_negative);
        if (isBound) {
            btnPositive.setVisibility(View.GONE);
            btnNegative.setVisibility(View.VISIBLE);
        } else {
            btnPositive.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.GONE);
        }
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // The icon view is resized to iconSize on every bind, so the square size from the 36 dp
        // dimension wins over the layout's own size.
        ImageView icon = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        icon.setLayoutParams(layoutParams);
        // A non-empty avatarUrl is loaded with iconRes passed alongside it; otherwise only iconRes
        // is loaded.
        if (TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance(getContext()).loadView(getContext(), iconRes, icon);
        } else {
            ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl, iconRes, icon);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on either button do nothing.
        if (getOnPreferenceClickListener() == null) {
            return;
        }
        getOnPreferenceClickListener().onPreferenceClick(this);
    }

}
