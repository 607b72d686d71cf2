/*
 * Adds a toolbar and an app bar on top of the preference list activity. onCreate applies the
 * status-bar padding, sets the content layout, finds the toolbar, app bar and error view, and
 * optionally makes the toolbar the action bar. Once the preference list view exists,
 * onCreateFragmentViewForActivity pads the list by the app bar height after layout and then calls
 * the onLayoutReady hook. Each lifecycle callback reports to ActivityInjector before calling
 * super.
 */
package com.platform.usercenter.account.support.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.preference.UCBasePreferenceActivity;
import com.platform.usercenter.account.util.NavigationCommonUtils;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tracker.inject.ActivityInjector;

public class UCBasePreferenceToolbarActivity extends UCBasePreferenceActivity {
    protected RecyclerView mContentLayout;
    protected NearAppBarLayout mColorAppBarLayout;
    protected NearToolbar mToolbar;
    protected UwsNetStatusErrorView mErrorView;
    protected boolean mIsNeedRedrawTranslucentBar;

    /**
     * An overriding layout must still contain toolbar, abl and error_loading_view, because
     * onCreate looks them up.
     */
    protected int getContentResource() {
        return R.layout.ac_preference_list_toolbar;
    }


    protected boolean supportToolBarAsActionBar() {
        return true;
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate( "Account", "Common", "UCBasePreferenceToolbarActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // The status-bar padding is applied to the decor view before the content view is set.
        NavigationCommonUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView());
        setContentView(getContentResource());
        mErrorView = (UwsNetStatusErrorView) ViewUtil.findView(this, R.id.error_loading_view);
        mToolbar = findViewById(R.id.toolbar);
        mColorAppBarLayout = findViewById(R.id.abl);

        // This mirrors the toolbar setup in BaseToolbarActivity: home-as-up on, the built-in title
        // hidden, and the title taken from getWindowTitle.
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setTitle(getWindowTitle());
        }

        hideDivider();
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        mContentLayout = getListView();
        ViewCompat.setNestedScrollingEnabled(getListView(), true);
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int abHeight = mColorAppBarLayout.getMeasuredHeight();
                RecyclerView listView = getListViewV2();
                if (listView != null) {
                    listView.setPadding(0, abHeight, 0, 0);
                    listView.setClipToPadding(false);
                }
                onLayoutReady();
            }
        });
        // Overscroll is disabled so the padded list does not show an overscroll effect at its
        // edges.
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * Subclasses override this to act once the list padding has been applied.
     */
    protected void onLayoutReady(){

    }

    protected void setDisplayHomeAsUpEnabled(boolean isEnabled) {
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);
        }
    }


    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    public void setSubtitle(String subTitile) {
        mToolbar.setSubtitle(subTitile);
    }


    protected void setTitle(String title) {
        mToolbar.setTitle(title);
    }

/**
 * Each lifecycle hook reports the event with this class name before delegating to super.
 */
@Override protected void onDestroy() {
    ActivityInjector.INSTANCE.injectOnDestroy( "Account", "Common", "UCBasePreferenceToolbarActivity");
    super.onDestroy();
}

@Override protected void onPause() {
    ActivityInjector.INSTANCE.injectOnPause( "Account", "Common", "UCBasePreferenceToolbarActivity");
    super.onPause();
}

@Override protected void onResume() {
    ActivityInjector.INSTANCE.injectOnResume( "Account", "Common", "UCBasePreferenceToolbarActivity");
    super.onResume();
}

@Override protected void onStart() {
    ActivityInjector.INSTANCE.injectOnStart( "Account", "Common", "UCBasePreferenceToolbarActivity");
    super.onStart();
}

@Override protected void onStop() {
    ActivityInjector.INSTANCE.injectOnStop( "Account", "Common", "UCBasePreferenceToolbarActivity");
    super.onStop();
}
}
