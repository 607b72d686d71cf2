package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * Base of the credits and vip screens. It is the account module's base activity (loading dialog,
 * message handler, status bar, toolbar set-up) under the names these screens use: the toolbar and
 * app bar as {@link #toolbar} and {@link #appBarLayout}, {@link #useTranslucentBar} for a
 * transparent status bar, and {@link #context} for the activity itself.
 */
public abstract class BaseCommonActivity extends com.platform.usercenter.account.support.ui.BaseCommonActivity {

    public NearToolbar toolbar;
    public NearAppBarLayout appBarLayout;

    /**
     * Set before super.onCreate to draw the content under a transparent status bar.
     */
    protected boolean useTranslucentBar;

    /**
     * This activity, set in onCreate.
     */
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        mIsNeedRedrawTranslucentBar = useTranslucentBar;
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the toolbar of the layout as the action bar with a back arrow; with toolBarInScrollView
     * the content scrolls under a transparent status bar. container is the scrolling content.
     */
    protected void initToolbar(boolean toolBarInScrollView, ViewGroup container, int toolbarId) {
        setToolBar(toolBarInScrollView, container);
        NearToolbar found = findViewById(toolbarId);
        toolbar = found != null ? found : mToolbar;
        appBarLayout = mColorAppBarLayout;
    }

    public Activity getThis() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }
}
