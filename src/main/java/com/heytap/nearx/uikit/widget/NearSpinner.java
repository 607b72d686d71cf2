package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The kit's spinner. The mode is {@link #MODE_DIALOG} (choices in a dialog) or
 * {@link #MODE_DROPDOWN} (choices in a drop-down list under the spinner).
 */
public class NearSpinner extends AppCompatSpinner {

    public NearSpinner(Context context) {
        super(context);
    }

    public NearSpinner(Context context, int mode) {
        super(context, mode);
    }

    public NearSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }
}
