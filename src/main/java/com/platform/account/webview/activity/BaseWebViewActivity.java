/*
 * Base activity for web pages that run in one of two modes, chosen by the "is_panel" extra. In
 * panel mode the window is made transparent and the subclass shows its own panel fragment.
 * Otherwise a layout is inflated and the subclass's web fragment is added to a container. That
 * mode also sets up inset listeners, since the window draws edge to edge. The keyboard listener
 * sets the container's bottom margin, and the content listener pads the root view for the
 * navigation bar. When finish runs and a ResultReceiver was passed in, it is sent RESULT_CANCELED.
 */
package com.platform.account.webview.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.R;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.webview.fragment.BaseWebViewFragment;

@Keep
public abstract class BaseWebViewActivity<T extends BaseWebViewFragment> extends WebExtActivity {

    private static final String TAG = "BaseWebViewActivity";
    /**
     * Set once in onCreate from the intent; decides whether a layout is inflated at all.
     */
    private boolean mIsPanel = false;
    private ResultReceiver mResultReceiver;
    /**
     * Stays null in panel mode, so setMainContentViewPadding installs nothing there.
     */
    private View mRootView;

    /**
     * 键盘弹出时，主动做底部遮挡
     */
    private void fixKeyboardOcclusion(View targetView) {
        if (targetView == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(targetView, (v, insets) -> applyKeyboardInsets(targetView, v, insets));
    }

    private WindowInsetsCompat applyKeyboardInsets(View targetView, View thisView, WindowInsetsCompat insets) {
        // Type mask 8 is the IME. Without gesture navigation the navigation-bar inset (mask 2) is
        // taken off, and the result is clamped at zero. For example, IME bottom 900 and bar 120
        // give a margin of 780.
        int imeInset = insets.getInsets(8).bottom;
        if (!NavigationBarUtils.isGestureNavigation(this)) {
            imeInset = imeInset - insets.getInsets(2).bottom;
            if (imeInset < 0) {
                imeInset = 0;
            }
        }
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Only margin-type params can carry the margin; other params leave the view untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
            mlp.bottomMargin = imeInset;
            targetView.setLayoutParams(mlp);
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    /**
     * 内容设置距离底部padding
     */
    public void setMainContentViewPadding() {
        if (mRootView == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(mRootView, this::applyContentInsets);
    }

    private WindowInsetsCompat applyContentInsets(View thisView, WindowInsetsCompat insets) {
        // Mask 2 covers only the navigation bars, so left, top, right and bottom padding all come
        // from them.
        Insets systemBarsInsets = insets.getInsets(2);
        int padBottom = systemBarsInsets.bottom;
        if (NavigationBarUtils.isGestureNavigation(this)) {
            // With gesture navigation, the bottom padding is dropped unless
            // AppFeatureProviderUtils.a returns true and the bar is at least 30dp. At density 3
            // the limit is 90px, so a 63px bar gets no padding.
            if (!AppFeatureProviderUtils.a(getContentResolver())
                    || padBottom < ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics()))) {
                padBottom = 0;
            }
        }
        thisView.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, padBottom);
        return insets;
    }

    private void parseParams() {
        mIsPanel = getIntent().getBooleanExtra("is_panel", false);
        // The receiver is optional; when absent, finish only logs.
        mResultReceiver = getIntent().getParcelableExtra("key_result_receiver");
    }

    private void setNavigationStyle() {
        getWindow().setNavigationBarContrastEnforced(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on edge-to-edge drawing; the listeners below then apply the insets themselves.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setNavigationStyle();
        parseParams();

        // Runs before either mode is set up, so the subclass can style both paths.
        applyThemeOverlays();
        if (isPanel()) {
            Drawable background;
            background = ContextCompat.getDrawable(this, R.drawable.web_sdk_transparent);
            getWindow().setBackgroundDrawable(background);
            showPanelFragment(getSupportFragmentManager(), getIntent().getExtras());
        } else {
            setContentView(R.layout.activity_base_webview);
            View containViewInner = findViewById(R.id.fragment_container_view);
            mRootView = findViewById(R.id.root_view);
            //add webView fragment
            if (savedInstanceState == null) {
                showWebViewFragment(getSupportFragmentManager(), R.id.fragment_container_view,
                        getIntent().getExtras());
            }
            // The keyboard margin goes on the container, while the navigation padding goes on the
            // root view.
            fixKeyboardOcclusion(containViewInner);
            setMainContentViewPadding();
        }
    }

    /**
     * Static forwarders let outside code call the private inset handlers for a given instance.
     */
    public static WindowInsetsCompat handleKeyboardInsets(BaseWebViewActivity instance, View targetView, View thisView, WindowInsetsCompat insets) {
        return instance.applyKeyboardInsets(targetView, thisView, insets);
    }

    public static WindowInsetsCompat handleContentInsets(BaseWebViewActivity instance, View thisView, WindowInsetsCompat insets) {
        return instance.applyContentInsets(thisView, insets);
    }

    public abstract void showPanelFragment(@NonNull FragmentManager supportFragmentManager, @Nullable Bundle extras);

    public abstract void applyThemeOverlays();

    public boolean isPanel() {
        return mIsPanel;
    }

    public void showWebViewFragment(@NonNull FragmentManager supportFragmentManager, int containerViewId,
                                    @Nullable Bundle extras) {
        Fragment webFragment = getWebViewFragment();
        showWebViewFragment(supportFragmentManager, webFragment, containerViewId, extras, true);
    }

    private void showWebViewFragment(@NonNull FragmentManager supportFragmentManager, Fragment webFragment,
                                     int containerViewId, @Nullable Bundle extras, boolean async) {
        // A null fragment from the subclass means nothing is shown; the extras, when present,
        // become its arguments.
        if (webFragment != null) {
            if (extras != null) {
                webFragment.setArguments(extras);
            }
            androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            try {
                if (async) {
                    // Only the pop animations are set, with no enter animation on the add.
                    fragmentTransaction.setCustomAnimations(
                            0, R.anim.webview_slide_in_left, 0, R.anim.webview_slide_out_right);
                }
                fragmentTransaction.add(containerViewId, webFragment, null);
                fragmentTransaction.addToBackStack(null);
                // Commits even after state is saved, so a late call does not throw; an exception
                // from the transaction is printed and the fragment is not shown.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract T getWebViewFragment();

    @Override
    public void finish() {
        // Every finish, including a normal close, reports RESULT_CANCELED with an empty Bundle
        // when a receiver exists.
        if (getResultReceiver() != null) {
            getResultReceiver().send(Activity.RESULT_CANCELED, new Bundle());
        } else {
            Logger2.log(TAG, "finish, getResultReceiver() is null");
        }
        super.finish();
    }

    public ResultReceiver getResultReceiver() {
        return mResultReceiver;
    }
}
