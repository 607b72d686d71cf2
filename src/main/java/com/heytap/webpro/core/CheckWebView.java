package com.heytap.webpro.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView of the web pages: remembers the last web url it loaded and reports every change of its
 * scroll position to one listener, so the page's title bar can follow the scrolling.
 */
public class CheckWebView extends WebView {

    /** Receives the new and the previous scroll position. */
    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollListener mOnScrollListener;
    private String curShowUrl;

    public CheckWebView(Context context) {
        super(context);
    }

    public CheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The last http(s) url this view was asked to load, or null. */
    public String getCurShowUrl() {
        return curShowUrl;
    }

    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            curShowUrl = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** Sets the listener; null removes it. */
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
