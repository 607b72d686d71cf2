/*
 * A jump preference that resizes its icon to a fixed pixel size each time its row is bound.
 */
package com.platform.account.security.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garberex.appcompat.preference.COUIJumpPreference;
import androidx.preference.PreferenceViewHolder;

public final class IconSizeJumpPreference extends COUIJumpPreference {

    public final int iconSize;

    public IconSizeJumpPreference(Context context, int iconSize) {
        super(context, null);
        this.iconSize = iconSize;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // Super runs first, so the resizing is applied on top of whatever the base binding set up.
        super.onBindViewHolder(holder);
        // Forces the icon into a square of iconSize pixels
        ImageView view = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = iconSize;
        params.width = iconSize;
        // Assigning the params back makes the view lay out again. For example, an iconSize of 48
        // yields a 48 by 48 pixel icon whatever the drawable's own size.
        view.setLayoutParams(params);
    }
}
