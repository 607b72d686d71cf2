/*
 * Controls fullscreen web video inside a fragment. It adds itself as the fragment's lifecycle
 * observer and registers a back callback tied to the fragment's view lifecycle. exitFullscreen
 * disables that callback, restores the saved orientation, clears the fullscreen window flag and
 * removes the custom view container. The WebView is shown again. onDestroy does the same cleanup
 * and then drops its references to the activity and views.
 */
package com.platform.usercenter.support.webvideo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class WebVideoControllerImpl implements DefaultLifecycleObserver {
    public final FullscreenBackCallback backCallback;

    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public FragmentActivity activity;
    public WebView webView;
    /**
     * Restored by exitFullscreen as the activity's requested orientation.
     */
    public int originalOrientation;

    public WebVideoControllerImpl(Fragment fragment, WebView webView) {
        backCallback = new FullscreenBackCallback(this);
        activity = fragment.requireActivity();
        fragment.getLifecycle().addObserver(this);
        // getViewLifecycleOwner throws when the fragment has no view, so this must be constructed
        // after the fragment's view exists.
        activity.getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), backCallback);
        this.webView = webView;
    }

    /**
     * Detaches the fullscreen container from its parent and tells WebChromeClient the custom view
     * is gone. The callback is cleared so it is signalled only once.
     */
    public final void hideCustomView() {
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            if (customViewContainer.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) customViewContainer.getParent();
                viewGroup.removeView(customViewContainer);
            }
        }

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public final void exitFullscreen() {
        // After onDestroy the activity is null, so a late call does nothing.
        if (activity == null) {
            return;
        }

        // Disabled first so later back presses go to the normal handlers again.
        backCallback.setEnabled(false);
        activity.setRequestedOrientation(originalOrientation);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideCustomView();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Unregisters the back callback; the nulling below makes later exitFullscreen calls return
        // early.
        backCallback.remove();
        hideCustomView();
        customViewContainer = null;
        activity = null;
        webView = null;
    }
}
