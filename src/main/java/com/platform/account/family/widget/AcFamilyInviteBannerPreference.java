/*
 * A member-list row that shows a fixed invite banner layout and binds no data into it.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

/**
 * 成员列表 邀请banner Preference
 **/
public class AcFamilyInviteBannerPreference extends Preference {
    public AcFamilyInviteBannerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the banner layout. A row inflated from XML through the other
     * constructor keeps whatever layout its attributes give.
     */
    public AcFamilyInviteBannerPreference(Context context) {
        this(context, null);
        setLayoutResource(com.heytap.usercenter.R.layout.ac_layout_preference_family_invite_banner);
    }

    /**
     * Does not call super, so no title, summary or icon views are filled in; the layout shows as
     * inflated.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
    }

}
