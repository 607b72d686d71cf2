package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;

import com.jalrovik.au.s;
import com.heytap.nearx.uikit.widget.NearCheckBox;

import kotlin.Metadata;

@Metadata
public final class NearCheckBoxTheme5 extends NearCheckBoxDelegate {

    /**
     * Theme 5 adds no decoration; only the arguments are checked.
     */
    @Override
    public void decorateBackground(Context context, NearCheckBox checkbox) {
        s.f(context, "context");
        s.f(checkbox, "checkbox");
    }
}
