package com.jalrovik.listener;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.platform.usercenter.support.webview.WebviewLoadingActivity;

/**
 * Keeps the web content below the app bar once the bar has been laid out: the container is padded
 * down by the bar's height, except in immersive mode, where the content draws under the bar.
 */
public final class AppBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WebviewLoadingActivity activity;
    public final boolean immersive;
    public final RelativeLayout containerLayout;

    public AppBarLayoutListener(WebviewLoadingActivity activity, boolean immersive, RelativeLayout containerLayout) {
        this.activity = activity;
        this.immersive = immersive;
        this.containerLayout = containerLayout;
    }

    @Override
    public void onGlobalLayout() {
        activity.applyAppBarPadding(!immersive);
    }
}
