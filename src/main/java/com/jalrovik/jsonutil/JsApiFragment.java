package com.jalrovik.jsonutil;

import com.heytap.webpro.jsapi.IJsApiFragment;

/**
 * The fragment hosting a web page, as the JS API executors of the account web views see it:
 * its activity ({@link #getActivity()}) and its web view ({@link #getWebView(Class)}), with the
 * rest of {@link IJsApiFragment}.
 */
public interface JsApiFragment extends IJsApiFragment {
}
