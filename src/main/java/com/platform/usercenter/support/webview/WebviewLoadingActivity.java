/*
 * Hosts a web page whose address comes from a subclass's getUrl, either inside a panel or as a
 * full-screen page under a toolbar, chosen by the subclass's isPanel. In the full-screen path
 * onCreate inflates the layout, binds the toolbar, app bar and containerLayout, sets up system
 * bars and app bar padding, then calls createWebFragment followed by addWebFragment.
 * addWebFragment needs webFragment to be set first. applyAppBarPadding and onDestroy work on the
 * same containerLayout and webFragment fields.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.listener.AppBarLayoutListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.x1.g0;
import com.jalrovik.x1.n0;
import com.heytap.usercenter.R;
import com.platform.usercenter.support.ui.WebviewBaseActivity;

import java.util.WeakHashMap;

public abstract class WebviewLoadingActivity extends WebviewBaseActivity {

	public WebViewFragment webFragment;
	public RelativeLayout containerLayout;
	public WebviewPanelFragment panelFragment;
	public com.garberex.appcompat.panel.e panel;

	/**
	 * Subclasses can override this to supply a different fragment; addWebFragment uses whatever it
	 * leaves in webFragment.
	 */
	public void createWebFragment() {
		webFragment = new WebViewFragment();
	}

	/**
	 * Uses the app bar's measured height, so it only gives a real offset after layout; before the
	 * first measure pass the height is 0 and no offset results.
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
		// TextUtils.isEmpty is true for both null and "", so either one ends the activity instead
		// of loading a blank fragment.
		if (!TextUtils.isEmpty(getUrl())) {
			Bundle arguments = new Bundle();
			arguments.putString("web_view_init_url", getUrl());
			webFragment.setArguments(arguments);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.replace(R.id.activity_fragment_frame_layout, webFragment, null);
			// Adding to the back stack means the first Back pops the fragment before the activity
			// itself is left.
			transaction.addToBackStack(null);
			// Allowing state loss lets the commit go through even if state has already been saved,
			// at the cost of the transaction being lost if the activity is then restored.
			transaction.commitAllowingStateLoss();
		} else {
			Logger2.d("url is empty.");
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isPanel()) {
			panelFragment = WebviewPanelFragment.newInstance(getUrl());
			com.garberex.appcompat.panel.e newPanel = new com.garberex.appcompat.panel.e();
			this.panel = newPanel;
			newPanel.v();
			this.panel.v = panelFragment;
			this.panel.show(getSupportFragmentManager(), "WebviewLoadingActivity");
			com.garberex.appcompat.panel.e panel = this.panel;
			float density = getResources().getDisplayMetrics().density;
			// Large screen (at least 800dp high and 480dp wide): compute the panel size
			if ((((int) (getResources().getDisplayMetrics().heightPixels / density)) >= 800) && (((int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density)) >= 480)) {
				// Height is the screen height minus twelve times the 40dp dimension; for example
				// at density 2.0 that dimension is 80px, so a 2400px screen gives 2400 - 960 =
				// 1440.
				panel.Q = (int) (WindowUtils.getScreenHeight(this) - ((getResources().getDimension(R.dimen.ac_dimen_common_40_dp) * 2.0f) * 6.0f));
				if (panel.q != null) {
					panel.u();
				}
				if (panel.v != null) {
					panel.w(panel.w, panel.L);
				}
			} else {
				panel.L = true;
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
			this.getSupportActionBar().p();

			// Set system bars
			Window window = this.getWindow();
			AppContextHolder contextHolder = AppContextHolder.Holder.INSTANCE;
			Context context = contextHolder.context;
			// On supported OS versions with navigation bar support the transparent navigation bar
			// wins, and the immersive window flags are not applied.
			if (BuildInfo.isSupportedOsVersion() && NavigationBarUtils.isSupported(context)) {
				WindowUtils.applyTransparentNavigationBar(this);
			} else if (immersive) {
				window.getDecorView().setSystemUiVisibility(1024);
				window.setStatusBarColor(0);
			}

			// Layout the container relative to app bar.
			WeakHashMap<View, n0> viewMap = g0.a;
			g0.d.t(containerLayout, true);
			this.appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppBarLayoutListener(this, immersive, containerLayout));

			// Background of app bar
			if (immersive) {
				this.appBarLayout.setBackgroundColor(this.getResources().getColor(R.color.ac_transparent));
			}

			// Top padding of app bar
			if (!immersive) {
				Context context2 = contextHolder.context;
				// Without immersive mode the status-bar padding is applied only on the same
				// supported setups that got the transparent navigation bar.
				if (BuildInfo.isSupportedOsVersion() && NavigationBarUtils.isSupported(context2)) {
					this.appBarLayout.setPadding(0, NavigationBarUtils.getStatusBarHeight(), 0, 0);
				}
			} else {
				this.appBarLayout.setPadding(0, NavigationBarUtils.getStatusBarHeight(), 0, 0);
			}

			NavigationBarUtils.setStatusBarMode(this, NavigationBarUtils.getStatusBarMode(this));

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
		// The fragment's onDestroy is called directly and the reference dropped before the
		// activity's own teardown, so later code sees webFragment as null.
		if (webFragment != null) {
			webFragment.onDestroy();
			webFragment = null;
		}
		super.onDestroy();
	}
}
