package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The plain AppCompat seek bar under its NearX name, for dynamic layouts. */
public class NearAppCompatSeekBar extends AppCompatSeekBar {

    public NearAppCompatSeekBar(Context context) {
        super(context);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
