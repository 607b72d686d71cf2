/*
 * A web view that records the last network URL loaded and, on scroll, drives the title bar of the
 * ClientTitleObserver wrapped in its scroll listener.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.jalrovik.account.callbacks.MultiActionListener;
import com.platform.account.webview.observer.ClientTitleObserver;

public class AccountWebView extends WebView {
    public ScrollListener mListener;

    /**
     * Starts empty and is reset to empty by destroy.
     */
    public String mCurrentUrl = "";

    public interface ScrollListener {
    }

    @Override
    public final void destroy() {
        this.mListener = null;
        this.mCurrentUrl = "";
        // Listener and URL are cleared before the platform teardown, so no scroll callback reaches
        // the observer afterwards.
        super.destroy();
    }

    public String getCurShowUrl() {
        return this.mCurrentUrl;
    }

    @Override
    public final void loadUrl(String url) {
        // Only http and https URLs are recorded, so loading a non-network URL leaves the earlier
        // one in place.
        if (URLUtil.isNetworkUrl(url)) {
            this.mCurrentUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.mListener != null) {
            ClientTitleObserver clientTitleObserver =
                    (ClientTitleObserver) ((MultiActionListener) this.mListener).target;
            // Scrolling 250 pixels gives 50, so the title bar alpha becomes 0.5; past 500 pixels
            // the value exceeds 100 and the alpha stays at its last value.
            int alphaPercent = (int) (top * 0.2);
            if (alphaPercent >= 0 && alphaPercent <= 100) {
                clientTitleObserver.mTitleBar.setAlpha(((float) alphaPercent) / 100.0f);
            }
            // title mode 3: background fades in with scrolling
            if (clientTitleObserver.titleMode == 3) {
                int measuredHeight = clientTitleObserver.mContainer.getMeasuredHeight();
                // Scroll is clamped to the container's height and scaled to 255: height 200 and
                // top 100 give 127.
                clientTitleObserver.scrollAlpha = (int) ((((float) Math.min(
                        Math.max(top, 0),
                        measuredHeight)) / measuredHeight) * 255.0f);
                int bgColor = ((ColorDrawable) clientTitleObserver.mContainer.getBackground()).getColor();
                int red = Color.red(bgColor);
                int green = Color.green(bgColor);
                int blue = Color.blue(bgColor);
                clientTitleObserver.mContainer.setBackgroundColor(Color.argb(clientTitleObserver.scrollAlpha, red, green, blue));
            }
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.mListener = scrollListener;
    }

    public AccountWebView(Context context) {
        super(context);
    }

    public AccountWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AccountWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
