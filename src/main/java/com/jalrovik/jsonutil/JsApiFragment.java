package com.jalrovik.jsonutil;

import android.content.Intent;

import com.heytap.webpro.jsapi.IJsApiFragment;

/**
 * The fragment hosting a web page, as the JS API executors of the account web views see it:
 * its activity ({@link #getActivity()}) and its web view ({@link #getWebView(Class)}), with the
 * rest of {@link IJsApiFragment}, plus starting an activity for a result and asking for runtime
 * permissions on behalf of the page.
 */
public interface JsApiFragment extends IJsApiFragment {

    /** Starts an activity and hands its result to {@code listener}. */
    void startActivityForResult(Intent intent, int requestCode, ResultListener listener);

    /** Asks the user for {@code permissions}; {@code callback} receives the grant results. */
    void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback);

    /** Receives the outcome of {@link #requestPermissions}. */
    interface PermissionResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }
}
