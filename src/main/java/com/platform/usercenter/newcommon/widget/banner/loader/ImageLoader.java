/*
 * Base loader that fixes the created view to a plain ImageView; subclasses supply displayImage for
 * items of type P.
 */
package com.platform.usercenter.newcommon.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader<P> implements ImageLoaderInterface<ImageView, P> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
