/*
 * A preference row for an address list that uses its own layout and fills in an address tag and a
 * mobile number each time it is bound. Both values come from fields that are read only during
 * binding. Empty values hide their views: GONE for the tag and INVISIBLE for the mobile number.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

/**
 * 收货地址列表item
 *
 */

public class UserAddressItemPreference extends NearPreference {
    /**
     * Read on every bind; a null or empty tag removes the tag view from the layout.
     */
    private String addressTag;
    private String mobile;

    public UserAddressItemPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserAddressItemPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every instance uses the address layout instead of the
     * default preference layout.
     */
    private void init() {
        setLayoutResource(R.layout.layout_preference_address_item);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The standard preference views are bound first, and the two extra views are filled in
        // afterwards.
        super.onBindViewHolder(holder);
        TextView addressTagView = (TextView) holder.itemView.findViewById(R.id.address_tag);
        TextView mobileView = (TextView) holder.itemView.findViewById(R.id.mobile);
        // Visibility is set in both branches because a reused holder can still have the state of
        // the row it showed before.
        if (TextUtils.isEmpty(addressTag)) {
            addressTagView.setVisibility(View.GONE);
        } else {
            addressTagView.setVisibility(View.VISIBLE);
            addressTagView.setText(addressTag);
        }
        if (TextUtils.isEmpty(mobile)) {
            // An empty mobile uses INVISIBLE rather than GONE so the row keeps its layout space.
            // The else branch shows it again when the row is bound with a number.
            mobileView.setVisibility(View.INVISIBLE);
        } else {
            mobileView.setVisibility(View.VISIBLE);
            mobileView.setText(mobile);
        }
    }
}
