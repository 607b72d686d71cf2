/*
 * Contract for a loader that creates a view of type T and fills it from an item of type P, marked
 * Serializable.
 */
package com.platform.usercenter.newcommon.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View, P> extends Serializable {
    void displayImage(Context context, P p, T t);

    T createImageView(Context context);
}
