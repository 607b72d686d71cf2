package com.heytap.webpro.jsapi;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;

import org.json.JSONObject;

/**
 * What a JS API executor may ask of the fragment that hosts the page.
 */
public interface IJsApiFragment {

    FragmentActivity getActivity();

    /** The fragment's web view, cast to the view class the caller works with. */
    <T extends WebView> T getWebView(Class<T> clazz);

    String getProductId();

    void addLifecycleObserver(LifecycleObserver observer);

    /**
     * Asks the user for the given permissions; the LiveData delivers one response whose data
     * holds the grant result.
     */
    LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions);

    /** Starts an activity and delivers its result to {@code observer}. */
    void startActivityForResult(Intent intent, int requestCode, IWaitForResultObserver observer);
}
