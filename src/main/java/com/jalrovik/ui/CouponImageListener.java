package com.jalrovik.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.image.ImageLoadListener;
import com.platform.usercenter.credits.ui.viewHolder.SignGiftItemVH;

/**
 * Hands the loaded coupon image of a gift record to its row, which sizes the image view to the
 * picture; a failed load changes nothing.
 */
public class CouponImageListener implements ImageLoadListener {

    private final SignGiftItemVH holder;

    public CouponImageListener(SignGiftItemVH holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource) {
        return resource != null && SignGiftItemVH.onCouponLoaded(holder, resource);
    }
}
