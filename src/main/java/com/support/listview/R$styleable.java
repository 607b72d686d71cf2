/*
 * Holds one attribute-id array of three scrollbar settings, which a reader fetches by position;
 * the private constructor blocks instances.
 */
package com.support.listview;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    public static final int[] COUIListView = {
        R.attr.couiScrollbarSize,
        R.attr.couiScrollbarThumbVertical,
        R.attr.couiScrollbars
    };
}
