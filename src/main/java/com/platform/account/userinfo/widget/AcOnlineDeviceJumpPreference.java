/*
 * Online-device row that, after the default binding, sets its icon's width and height to 0 and
 * passes the icon to the image loader with a null source. The protected constructor passes null
 * context and attributes to the parent preference.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;

public class AcOnlineDeviceJumpPreference extends COUIJumpPreference {

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;

        imageView.setLayoutParams(layoutParams);
        Context context = getContext();
        ImageLoader.getInstance(context).loadView(context, (String) null, imageView);

        holder.findViewById(R.id.tag_trust_device);
    }

    protected AcOnlineDeviceJumpPreference() {
        super(null, null);
    }
}
