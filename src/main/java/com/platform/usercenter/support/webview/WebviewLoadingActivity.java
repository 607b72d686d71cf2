/*
 * Hosts a web page either in a bottom-sheet panel or in a full activity with a toolbar, and the
 * subclass's isPanel() picks which. In panel mode onCreate wraps a WebviewPanelFragment built from
 * getUrl() in a bottom sheet and sizes it by screen size. Otherwise it inflates a layout, wires
 * the toolbar and system bars, then calls createWebFragment() and then addWebFragment() to place a
 * WebViewFragment in the frame layout. Subclasses supply isPanel() and getUrl(), and may override
 * createWebFragment() to supply another fragment before it is attached.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.listener.AppBarLayoutListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.usercenter.support.ui.WebviewBaseActivity;


public abstract class WebviewLoadingActivity extends WebviewBaseActivity {

	/**
	 * Set by createWebFragment() in non-panel mode and cleared in onDestroy(); it stays null in
	 * panel mode.
	 */
	public WebViewFragment webFragment;
	public RelativeLayout containerLayout;
	public WebviewPanelFragment panelFragment;
	public COUIBottomSheetDialogFragment panel;

	/**
	 * Overridable hook; addWebFragment() relies on this having set webFragment, and onCreate calls
	 * the two in that order.
	 */
	public void createWebFragment() {
		webFragment = new WebViewFragment();
	}

	/**
	 * Offsets the container by the app bar's measured height, which is nonzero only once the app
	 * bar has been measured; passing false removes the offset.
	 */
	public final void applyAppBarPadding(final boolean withPadding) {
		if (withPadding) {
			int measuredHeight = appBarLayout.getMeasuredHeight();
			containerLayout.setPadding(0, measuredHeight, 0, 0);
		} else {
			containerLayout.setPadding(0, 0, 0, 0);
		}
	}

	public void addWebFragment() {
		// A null or empty URL ends the activity instead of attaching a blank page; otherwise the
		// URL reaches the fragment under the key web_view_init_url.
		if (!TextUtils.isEmpty(getUrl())) {
			Bundle arguments = new Bundle();
			arguments.putString("web_view_init_url", getUrl());
			webFragment.setArguments(arguments);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			// The transaction replaces whatever is in the frame layout and commits; webFragment
			// must already exist, so createWebFragment() has to run first.
			androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.activity_fragment_frame_layout, webFragment, null);
			transaction.commitAllowingStateLoss();
		} else {
			Logger2.d("url is empty.");
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Panel mode skips the activity layout, so containerLayout, webFragment and the toolbar
		// views stay unset.
		if (isPanel()) {
			panelFragment = WebviewPanelFragment.newInstance(getUrl());
			COUIBottomSheetDialogFragment newPanel = new COUIBottomSheetDialogFragment();
			this.panel = newPanel;
			this.panel.setMainPanelFragment(panelFragment);
			// A panel restored after recreation is dismissed, so only the new one shows.
			androidx.fragment.app.Fragment restoredPanel = getSupportFragmentManager().findFragmentByTag("WebviewLoadingActivity");
			if (restoredPanel instanceof COUIBottomSheetDialogFragment) {
				((COUIBottomSheetDialogFragment) restoredPanel).dismissAllowingStateLoss();
			}
			this.panel.show(getSupportFragmentManager(), "WebviewLoadingActivity");
			COUIBottomSheetDialogFragment panel = this.panel;
			// Screen size is tested in dp, truncated to int: 2400x1080 pixels at density 3 gives
			// 800x360dp, which fails the width test and falls through to max height.
			float density = getResources().getDisplayMetrics().density;
			// Large screen (at least 800dp high and 480dp wide): compute the panel size
			if ((((int) (getResources().getDisplayMetrics().heightPixels / density)) >= 800) && (((int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density)) >= 480)) {
				// The panel is the window height less twelve times the dimension; with that
				// dimension at 120px, a 2400px window gives a 960px panel.
				panel.setHeight((int) (WindowUtils.getWindowHeight(this) - ((getResources().getDimension(R.dimen.ac_dimen_common_40_dp) * 2.0f) * 6.0f)));
			} else {
				panel.setIsShowInMaxHeight(true);
			}
		} else {
			this.setContentView(R.layout.ac_layout_activity_diff_webview_web_client_fragment_container);

			// Find container layout
			RelativeLayout containerLayout = this.findViewById(R.id.container);
			this.containerLayout = containerLayout;

			// Read immersive flag
			boolean immersive = this.immersive;

			// Find views by id
			this.toolbar = this.findViewById(R.id.tb);
			this.shadowView = this.findViewById(R.id.divider_line);
			this.appBarLayout = this.findViewById(R.id.abl);

			// Set toolbar as actionbar
			this.setSupportActionBar(this.toolbar);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setDisplayShowTitleEnabled(false);

			// Set system bars
			Window window = this.getWindow();
			AppContextHolder contextHolder = AppContextHolder.Holder.INSTANCE;
			Context context = contextHolder.context;
			// Gesture navigation on a supported OS takes precedence and only makes the navigation
			// bar transparent; the immersive full-screen flag and transparent status bar apply
			// only when that test fails.
			if (BuildInfo.isSupportedOsVersion() && NavigationBarUtils.isGestureNavigation(context)) {
				WindowUtils.setTransparentNavigationBar(this);
			} else if (immersive) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.setStatusBarColor(Color.TRANSPARENT);
			}

			// Layout the container relative to app bar.
			ViewCompat.setNestedScrollingEnabled(containerLayout, true);
			// The listener is called on every layout pass and receives the immersive flag and the
			// container.
			this.appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppBarLayoutListener(this, immersive, containerLayout));

			// Background of app bar
			if (immersive) {
				this.appBarLayout.setBackgroundColor(this.getResources().getColor(R.color.ac_transparent));
			}

			// Top padding of app bar
			if (!immersive) {
				Context context2 = contextHolder.context;
				if (BuildInfo.isSupportedOsVersion() && NavigationBarUtils.isGestureNavigation(context2)) {
					this.appBarLayout.setPadding(0, NavigationBarUtils.getStatusBarHeight(), 0, 0);
				}
			} else {
				this.appBarLayout.setPadding(0, NavigationBarUtils.getStatusBarHeight(), 0, 0);
			}

			NavigationBarUtils.setLightStatusBar(this, NavigationBarUtils.isLightMode(this));

			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_fragment_frame_layout);
			shadowView = findViewById(R.id.divider_line);
			createWebFragment();
			addWebFragment();
		}
	}

	public abstract boolean isPanel();

	public abstract String getUrl();

	@Override
	public void onDestroy() {
		// Drops the fragment reference before the superclass teardown so the activity no longer
		// holds it.
		webFragment = null;
		super.onDestroy();
	}
}
