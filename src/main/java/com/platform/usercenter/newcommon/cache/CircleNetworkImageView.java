/*
 * ImageView subclass that adds no behaviour: its three constructors only pass their arguments to
 * the matching ImageView constructors, so it can be built in code or inflated from XML.
 */
package com.platform.usercenter.newcommon.cache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleNetworkImageView extends ImageView {
    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
