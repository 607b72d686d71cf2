/*
 * Long-click listener that returns false, so the long click stays unconsumed and default handling
 * goes on.
 */
package com.platform.usercenter.support.webview;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
