package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;

/**
 * The kit's check box: a three-state {@link InnerCheckBox} (none, part, all selected).
 */
public class NearCheckBox extends InnerCheckBox {
    public NearCheckBox(Context context) {
        this(context, null);
    }

    public NearCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public NearCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
