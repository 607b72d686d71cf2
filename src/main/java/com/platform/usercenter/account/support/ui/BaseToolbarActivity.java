/*
 * Builds the shared activity chrome. onCreate inflates one toolbar layout and initBaseView looks
 * up the toolbar, app bar, content container and network-error view. After layout, the content
 * container is padded by the measured app bar height so content starts below the bar. Subclasses
 * add their own layout with setContentResource and toggle the error view with showNetworkError and
 * hideNetworkError. The toolbar, app bar, divider and translucent-bar flag are fields inherited
 * from the parent class. Each lifecycle callback reports to ActivityInjector before calling super.
 */
package com.platform.usercenter.account.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.log.LogUtil;
import com.jalrovik.device.DeviceUtil;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.tracker.inject.ActivityInjector;

public class BaseToolbarActivity extends BaseCommonActivity {
    protected ConstraintLayout mContentLayout;
    protected View mNetErrorView;
    private View mTryRefreshDataBtn;


    /**
     * An empty or null title becomes "", so setTitle always receives a non-null string.
     */
    protected String getWindowTitle() {
        CharSequence cs = getTitle();
        if (TextUtils.isEmpty(cs)) {
            return "";
        }
        return cs.toString();
    }

    /**
     * Subclasses return false to keep the toolbar out of the action-bar role. This also skips the
     * home-as-up setup and the status-bar padding.
     */
    protected boolean supportToolBarAsActionBar() {
        return true;
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    protected void hideNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * This must run after the toolbar layout is set. The layout has to contain error_loading_view,
     * because its retry button is looked up on that view without a null check.
     */
    protected void initBaseView() {
        mToolbar = findViewById(R.id.toolbar);

        TextView titleTv = findViewById(R.id.toolbar_title);
        // toolbar_title shows the application name for this package, independent of the toolbar
        // title that is set later.
        String title = AppInfoUtil.getAppName(this, getPackageName());
        titleTv.setText(title);

        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        mDivider = findViewById(R.id.divider_line);

        mNetErrorView = findViewById(R.id.error_loading_view);
        mTryRefreshDataBtn = mNetErrorView.findViewById(R.id.empty_setting_btn);

        // Posting waits until the app bar has been measured. For example, a 168 px app bar gives
        // the container a 168 px top padding. Turning clipping off lets the content scroll under
        // the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, layoutHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            }
        });

        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setTitle(getWindowTitle());
            // When a redraw under a translucent status bar is wanted and the device supports it,
            // the app bar is pushed down by the status-bar height.
            if (mIsNeedRedrawTranslucentBar && DeviceUtil.supportsTranslucentBar()) {
                mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
            }
        }
        hideDivider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate( "Account", "Common", "BaseToolbarActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_usercenter_ui_activity_fragment_toolbar);
        initBaseView();
    }

    /**
     * Both views must exist, otherwise the call is only logged. The padding is recomputed after
     * the next layout. GONE sets it to 0, while INVISIBLE keeps the measured height, so the
     * content stays offset.
     */
    public void setAppBarVisibility(final int visibility) {
        if (mColorAppBarLayout == null || mContentLayout == null) {
            LogUtil.log("appbarLayout or contentLayout is null");
            return;
        }
        mColorAppBarLayout.setVisibility(visibility);
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutHeight = mColorAppBarLayout.getMeasuredHeight();
                if (visibility == View.GONE) {
                    layoutHeight = 0;
                }
                mContentLayout.setPadding(0, layoutHeight, 0, 0);
            }
        });
    }

    /**
     * The layout is inflated without a parent, so MATCH_PARENT params are supplied when adding it.
     * Without the container, the whole content view is replaced, toolbar included.
     */
    protected void setContentResource(@LayoutRes int contentResId) {
        if (mContentLayout != null) {
            View contentView = LayoutInflater.from(this).inflate(contentResId, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, params);
        } else {
            setContentView(contentResId);
        }
    }

    /**
     * This only acts when the toolbar is the action bar, because getSupportActionBar is used
     * directly.
     */
    protected void setDisplayHomeAsUpEnabled(boolean isEnabled) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);
        }
    }

    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    public void setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    protected void setNetworkError(INetworkError networkError) {
        // A null listener or a missing button leaves any earlier click binding in place.
        if (networkError != null && mTryRefreshDataBtn != null) {
            mTryRefreshDataBtn.setOnClickListener(view -> networkError.onTryRefreshData());
        }
    }


    public void setSubtitle(String subTitile) {
        mToolbar.setSubtitle(subTitile);
    }

    /**
     * The divider drawable is passed to setNavigationDivider only for a non-empty title;
     * subclasses can override that hook to apply it.
     */
    protected void setTitle(String title) {
        mToolbar.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    protected void showNetworkError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationIcon(Drawable resId) {
        mToolbar.setNavigationIcon(resId);
    }

    protected void setNavigationDivider(Drawable drawable) {

    }

/**
 * 网络错误view的网络重试接口
 */
protected interface INetworkError {

    /**
     * Invoked each time the retry button in the network-error view is clicked, once
     * setNetworkError has bound it.
     */
    void onTryRefreshData();
}

/**
 * Each lifecycle hook reports the event with this class name before delegating to super.
 */
@Override protected void onDestroy() {
    ActivityInjector.INSTANCE.injectOnDestroy( "Account", "Common", "BaseToolbarActivity");
    super.onDestroy();
}

@Override protected void onPause() {
    ActivityInjector.INSTANCE.injectOnPause( "Account", "Common", "BaseToolbarActivity");
    super.onPause();
}

@Override protected void onResume() {
    ActivityInjector.INSTANCE.injectOnResume( "Account", "Common", "BaseToolbarActivity");
    super.onResume();
}

@Override protected void onStart() {
    ActivityInjector.INSTANCE.injectOnStart( "Account", "Common", "BaseToolbarActivity");
    super.onStart();
}

@Override protected void onStop() {
    ActivityInjector.INSTANCE.injectOnStop( "Account", "Common", "BaseToolbarActivity");
    super.onStop();
}
}
