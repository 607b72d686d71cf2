package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;

import com.heytap.nearx.uikit.widget.NearCheckBox;


/**
 * Per-theme hook for checkbox backgrounds; each theme supplies its own subclass.
 */
public abstract class NearCheckBoxDelegate {

    /**
     * decorate background of checkbox
     * @param context context
     * @param checkbox self
     */
    public abstract void decorateBackground(Context context, NearCheckBox checkbox);
}
