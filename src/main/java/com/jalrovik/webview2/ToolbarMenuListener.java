/*
 * Handles a toolbar menu tap in the loading web activity by asking the current page to run its own
 * next() function, if it defines one.
 */
package com.jalrovik.webview2;

import android.view.MenuItem;

import com.platform.usercenter.support.webview.UcLoadingWebActivity;

public final class ToolbarMenuListener implements MenuItem.OnMenuItemClickListener {

    public final UcLoadingWebActivity activity;

    public ToolbarMenuListener(UcLoadingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no web fragment the script is skipped, but the tap still counts as handled.
        if (activity.webFragment != null)
            activity.webFragment.runJavascript("javascript:if(window.next){next()}");
        return true;
    }
}
