/*
 * Builds a fragment screen headed by a toolbar. onCreateView inflates a base layout, installs its
 * toolbar as the host activity's action bar, can size a status-bar spacer, inflates a subclass
 * layout into the content container and can pad that container below the app bar once the bar is
 * measured. Subclasses steer this through getLayout, getContentResource, needStatusBar and
 * needPaddingTop. onCreate must run before onCreateView, because the view setup reads
 * hostActivity.
 */
package com.platform.usercenter.support.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.statusbar.StatusBarUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.support.widget.UcNetStatusErrorView;
import com.platform.usercenter.ui.R;

abstract public class BaseToolbarFragment extends BaseCommonFragment {
    public NearToolbar toolbar;
    public View statusBarView;
    protected NearAppBarLayout appBarLayout;
    protected ConstraintLayout contentLayout;
    protected BaseCommonActivity hostActivity;
    protected View rootView;
    /**
     * Set only on Q and later when needPaddingTop is true, and held so onDestroyView can
     * unregister it.
     */
    private ViewTreeObserver.OnDrawListener appBarDrawListener;

    private void initAppBarLayout() {
        appBarLayout = rootView.findViewById(R.id.abl);
        if (needPaddingTop()) {
            // On Q and later a draw listener retries the padding on each frame until it takes
            // hold. Earlier releases post one runnable that runs after the layout pass, so a
            // height that is still zero then is never corrected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appBarDrawListener = () -> {
                    // A top padding of zero means padding is not yet applied. If the measured
                    // height is still 0, padding stays 0 and the next draw tries again. A positive
                    // height stops later calls.
                    if (contentLayout != null && appBarLayout != null && contentLayout.getPaddingTop() == 0) {
                        setAppBarPadding();
                    }
                };
                appBarLayout.getViewTreeObserver().addOnDrawListener(appBarDrawListener);
            } else {
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarPadding();
                    }
                });
            }
        }
    }

    private void initContentLayout() {
        contentLayout = rootView.findViewById(R.id.container);
        int contentResource = getContentResource();
        if (contentResource != 0 && contentLayout != null) {
            // Inflated with a null parent, so the layout's own root params are dropped; the
            // match-parent params below take their place.
            View mParentView = LayoutInflater.from(rootView.getContext()).inflate(contentResource, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(mParentView, layoutParams);
        }
    }

    private void setAppBarPadding() {
        // The measured height is 0 before the first measure pass, which is why both callers wait
        // for drawing or layout.
        int toolbarHeight = appBarLayout.getMeasuredHeight();
        contentLayout.setPadding(0, toolbarHeight, 0, 0);
        // Lets scrolling content draw into the padded strip behind the app bar instead of being
        // cut off there.
        contentLayout.setClipToPadding(false);
    }

    public NearAppBarLayout getColorAppBarLayout() {
        return appBarLayout;
    }

    protected @LayoutRes
    int getLayout() {
        return R.layout.usercenter_ui_activity_fragment_toolbar;
    }

    /**
     * Layout resource inflated into the content container.
     *
     * @return layout resource id, or 0 for none
     */
    protected int getContentResource() {
        return 0;
    }

    public ActionBar getSupportActionBar() {
        return hostActivity.getSupportActionBar();
    }

    protected void hideDivider() {
        toolbar.hideDivider();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that is not a BaseCommonActivity makes this cast throw a ClassCastException.
        hostActivity = (BaseCommonActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so it is not attached to container here.
        rootView = inflater.inflate(getLayout(), container, false);
        UcNetStatusErrorView mLoadingFailLayout = rootView.findViewById(R.id.error_loading_view);
        toolbar = rootView.findViewById(R.id.toolbar);
        hostActivity.setSupportActionBar(toolbar);
        toolbar.setItemSpacing(DimenUtil.dp2px(getContext(), 6.0F));
        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(AppInfoUtil2.getAppName(getContext(), getContext().getPackageName()));
        }
        if (needStatusBar()) {
            statusBarView = rootView.findViewById(R.id.status_bar);
            statusBarView.setVisibility(View.VISIBLE);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The spacer is exactly as tall as the system status bar and is transparent, so it
            // only reserves space.
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.common_business_transparent));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        View divider_line = rootView.findViewById(R.id.divider_line);
        // The content container is found before the app bar is set up, so the padding callbacks
        // can reach contentLayout.
        initContentLayout();
        initAppBarLayout();
        Window window = getActivity().getWindow();
        // Picks the status bar mode from the current night mode.
        StatusBarUtil.setStatusBarMode(window, DimenUtil.isNightMode(getActivity()));
        // Runs on every screen, so the divider stays hidden unless a subclass overrides
        // hideDivider.
        hideDivider();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The listener was merged into the window's observer on attach, and the fragment view may
        // already be detached here, so it is removed through the window's decor view.
        if (appBarDrawListener != null && hostActivity != null) {
            ViewTreeObserver observer = hostActivity.getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnDrawListener(appBarDrawListener);
            }
            appBarDrawListener = null;
        }
        super.onDestroyView();
    }

    public void setDisplayHomeAsUpEnabled(boolean isCanBack) {
        hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(isCanBack);
    }

    /**
     * With the default false no padding is applied and no draw listener is registered.
     */
    protected boolean needPaddingTop() {
        return false;
    }

    /**
     * @return true if need status bar view, else false..
     */
    protected boolean needStatusBar() {
        return false;
    }
}
