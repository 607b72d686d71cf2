/*
 * Ripple background for pressed text, available from API 23. The ripple colour is a colour
 * resource paired with transparent through NearStateListUtil, and the content layer is fully
 * transparent. The mask is a NearTextPressMaskDrawable, which keeps the ripple to a pill fitted to
 * the bounds. Padding from two dimension resources is applied once, in the constructor.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.heytap.nearx.uikit.utils.NearStateListUtil;
import com.platform.usercenter.account.cloud.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NearTextPressRippleDrawable extends RippleDrawable {

    @ColorInt
    private static final int TRANSPARENT = Color.parseColor("#00000000");

    /**
     * Kept only so that initPadding can read the dimension resources.
     */
    private Context mContext;

    public NearTextPressRippleDrawable(@NonNull Context context) {
        super(NearStateListUtil.createColorStateList(context.getResources().getColor(R.color.nx_color_text_ripple_bg_color), TRANSPARENT), new ColorDrawable(TRANSPARENT), new NearTextPressMaskDrawable());
        mContext = context;
        initPadding();
    }

    private void initPadding() {
        int horizontalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.cloud_text_ripple_bg_padding_horizontal);
        int verticalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.cloud_text_ripple_bg_padding_vertical);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
