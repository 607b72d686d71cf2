/*
 * Activity base that inflates a shared toolbar layout in onCreate, wires its toolbar, app bar,
 * title and content container, and lets subclasses add content into that container with
 * setContentResource. After layout, the container is padded by the app bar's measured height so
 * content starts below the bar. Subclasses adjust it by overriding supportToolBarAsActionBar,
 * setNavigationDivider or hideDivider.
 */
package com.platform.usercenter.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.screen.ScreenUtil;
import com.jalrovik.statusbar.StatusBarUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.ui.R;

/**
 * Base of activity that display a NearAppBarLayout and NearToolbar.
 *
 */
public class BaseToolbarActivity extends BaseCommonActivity {

    protected ConstraintLayout containerLayout;
    protected View errorLoadingView;

    /**
     * get windows title
     *
     * @return window title
     */
    protected String getWindowTitle() {
        // Returns an empty string instead of null when the activity has no title, so setTitle
        // always receives a non-null String from here.
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.toString();
    }

    protected void hideDivider() {
        toolbar.hideDivider();
    }

    protected void initBaseView() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(AppInfoUtil2.getAppName(this, getPackageName()));
        containerLayout = findViewById(R.id.container);
        appBarLayout = findViewById(R.id.abl);
        errorLoadingView = findViewById(R.id.error_loading_view);
        View mLoadingBtn = errorLoadingView.findViewById(R.id.empty_setting_btn);
        // Posted so it runs after a layout pass; before that the app bar's measured height is
        // still 0 and the padding would be 0. With clipToPadding off, content can scroll under the
        // bar.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = appBarLayout.getMeasuredHeight();
                containerLayout.setPadding(0, toolbarHeight, 0, 0);
                containerLayout.setClipToPadding(false);
            }
        });
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // getWindowTitle returns String, so this picks the String overload of setTitle below,
            // not Activity.setTitle.
            setTitle(getWindowTitle());
            if (useTranslucentBar) {
                if (ScreenUtil.hasNotch()) {
                    appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
                }
            }
        }
        hideDivider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseView, which looks up all of its views by id.
        setContentView(R.layout.usercenter_ui_activity_fragment_toolbar);
        initBaseView();
    }

    /**
     * set content
     *
     * @param contentId layout resource of the content
     */
    protected void setContentResource(@LayoutRes int contentId) {
        // containerLayout is set only once initBaseView has run; before that the layout replaces
        // the whole content view. Inflating with a null parent drops the root's XML layout params,
        // so match-parent params are supplied here.
        if (containerLayout != null) {
            View mParentView = LayoutInflater.from(this).inflate(contentId, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            containerLayout.addView(mParentView, layoutParams);
        } else {
            setContentView(contentId);
        }
    }

    /**
     * Empty here; setTitle calls it with the linear divider drawable whenever the title is
     * non-empty.
     */
    protected void setNavigationDivider(Drawable divider) {
    }

    protected void setTitle(String title) {
        toolbar.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    protected boolean supportToolBarAsActionBar() {
        return true;
    }
}
