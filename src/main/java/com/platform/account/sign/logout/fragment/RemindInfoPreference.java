/*
 * A list row for one reminder item. populateRemindItems creates it with the item, a pixel icon
 * size and a divider flag. Binding makes the icon a square of that size, shows it and its parent,
 * and loads the item's iconLink into it. When the row view is a COUICardListSelectedItemLayout,
 * binding also resets that layout's margins and padding. The fragment reference is used only to
 * read dimension resources.
 */
package com.platform.account.sign.logout.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.preference.COUIPreference;
import androidx.preference.PreferenceViewHolder;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

public final class RemindInfoPreference extends COUIPreference {
    public final AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment parentFragment;
    public final int iconSize;
    public final AcRemindInfoListResponse.RemindInfoItem remindInfo;
    /**
     * Set by populateRemindItems and false only for the last item; drawDivider returns it
     * unchanged.
     */
    public final boolean showDivider;
    public RemindInfoPreference(AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment,
                                Context context, int iconSize,
                                AcRemindInfoListResponse.RemindInfoItem remindInfo, boolean showDivider) {
        super(context, null);
        this.parentFragment = fragment;
        this.iconSize = iconSize;
        this.remindInfo = remindInfo;
        this.showDivider = showDivider;
    }

    @Override
    public boolean drawDivider(){
        return showDivider;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The bound layout must contain a view with android.R.id.icon. Its width and height both
        // become iconSize, for example the 36dp dimension converted to pixels.
        ImageView localImageView = (ImageView) holder.findViewById(android.R.id.icon);

        int margin = this.iconSize;
        ViewGroup.LayoutParams layoutParams = localImageView.getLayoutParams();
        int width = margin;
        layoutParams.width = width;
        localImageView.getLayoutParams().height = margin;
        localImageView.setLayoutParams(layoutParams);
        // The parent is made visible as well, so the icon is shown even if its container was
        // hidden.
        ViewParent parent = localImageView.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        ImageLoader.getInstance(context).loadView(context, this.remindInfo.iconLink, R.drawable.ac_icon_round_default, localImageView);
        localImageView.setVisibility(View.VISIBLE);

        View itemView = holder.itemView;
        // Other row layouts keep their own spacing. For this layout the horizontal margin becomes
        // 0, start padding 16dp and end padding 0dp, while top and bottom padding stay as they
        // were.
        if (itemView instanceof COUICardListSelectedItemLayout) {
            COUICardListSelectedItemLayout itemLayout = (COUICardListSelectedItemLayout) itemView;
            itemLayout.setMarginHorizontal(0);
            itemLayout.invalidate();

            itemLayout.setPositionInGroup(2);
            Fragment fragment = this.parentFragment;
            itemView.setPaddingRelative(
                    fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp),
                    itemView.getPaddingTop(),
                    fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_0_dp),
                    itemView.getPaddingBottom());
            itemLayout.setMarginHorizontal(
                    fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_0_dp));
        }
    }
}
