/*
 * Shows a web page's full-screen video view over the activity content and restores the page
 * afterwards. onShowCustomView puts the given view in a black container added to
 * android.R.id.content. It switches the activity to landscape full screen, hides the WebView and
 * enables a back callback. onHideCustomView, reached directly or by a back press, undoes all of
 * this. onDestroy removes the views and drops its references but leaves the orientation as it is.
 */
package com.heytap.webpro.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webpro.utils.BaseLifecycleObserver;

/**
 * Description: The video controller for webview, can support to watch video in full screen
 */
public class WebVideoControllerImpl extends BaseLifecycleObserver implements IWebVideoController {

    protected WebView mWebView;
    protected ViewGroup mVideoContainer;
    protected FragmentActivity mActivity;
    /**
     * Requested orientation saved by enterFullScreen, so exitFullScreen can restore it.
     */
    protected int mOriginalOrientation;
    protected CustomViewCallback mCustomViewCallback;

    /**
     * Starts disabled so back presses reach other handlers until a video is shown; while enabled,
     * a back press closes the full-screen video instead.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(false) {

        @Override
        public void handleOnBackPressed() {
            onHideCustomView();
        }

    };

    public WebVideoControllerImpl(Fragment fragment, @NonNull WebView webView) {
        mActivity = fragment.requireActivity();
        fragment.getLifecycle().addObserver(this);
        // Bound to the fragment's view lifecycle, so the dispatcher drops the callback when that
        // view is destroyed; the fragment view must already exist here.
        mActivity.getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), mBackPressedCallback);
        mWebView = webView;
    }

    protected void enterFullScreen() {
        mOriginalOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void exitFullScreen() {
        mActivity.setRequestedOrientation(mOriginalOrientation);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void hideCustomView() {
        if (mVideoContainer != null) {
            mVideoContainer.removeAllViews();
            // Detaching the container lets the next show add it back through its parent check.
            if (mVideoContainer.getParent() != null) {
                ((ViewGroup)mVideoContainer.getParent()).removeView(mVideoContainer);
            }
        }
        if (mCustomViewCallback != null) {
            // Tells the WebView its custom view is gone; clearing the field makes this happen once
            // per shown view.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mBackPressedCallback.remove();
        hideCustomView();
        mVideoContainer = null;
        // With the activity cleared, later calls to onHideCustomView and onShowCustomView return
        // early.
        mActivity = null;
        mWebView = null;
    }

    @Override
    public void onHideCustomView() {
        if (mActivity == null) {
            return;
        }
        mBackPressedCallback.setEnabled(false);
        exitFullScreen();
        hideCustomView();

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = mActivity;
        // A show after destroy, or while the activity is finishing, is ignored and the callback is
        // not stored.
        if (activity == null || activity.isFinishing() || mWebView == null) {
            return;
        }
        enterFullScreen();
        // A second show before a hide reuses the container and drops the earlier video view.
        if (mVideoContainer == null) {
            mVideoContainer = new FrameLayout(mActivity);
        } else {
            mVideoContainer.removeAllViews();
        }
        mVideoContainer.setBackgroundColor(Color.BLACK);
        // Added only when detached, because adding a view that already has a parent throws
        // IllegalStateException.
        if (mVideoContainer.getParent() == null) {
            ((FrameLayout)mActivity.findViewById(android.R.id.content)).addView(mVideoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mVideoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBackPressedCallback.setEnabled(true);
        mWebView.setVisibility(View.GONE);
        // Kept so hideCustomView can report the hide to the WebView.
        mCustomViewCallback = callback;
    }

}
