package com.platform.account.acwebview.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens account H5 pages in the "account" web container (AccountWebViewActivity) and hands the
 * page's result back to the caller. A page reports its result on the DefaultResultData channel
 * of LiveEventBus; the callback that is attached to an activity receives it while that activity
 * is alive, so a recreated activity re-attaches with setWebViewCallback.
 */
public final class AccountWebViewManager {
    private static final String TAG = "AccountWebViewManager";
    /** Name under which the account web container is initialised. */
    public static final String BUSINESS_MODULE = "account";

    /** JS API name to executor class, for APIs that the account module adds to the container. */
    public static final HashMap<String, Class<?>> apiMap = new HashMap<>();

    private static final Map<FragmentActivity, Observer<DefaultResultData>> ATTACHED = new WeakHashMap<>();
    private static final Map<DefaultResultData, Boolean> CONSUMED = new WeakHashMap<>();

    private AccountWebViewManager() {
    }

    /**
     * Receives the result of an H5 page that was opened with a callback.
     */
    public interface ResultCallback {
        /** The page finished and posted its result. */
        void onResult(DefaultResultData result);

        /** The page could not be opened; code tells why. */
        void onFailed(int code);
    }

    public static void openWebView(Context context, String url, Bundle extras) {
        openWebView(context, url, extras, null);
    }

    /**
     * Opens url in the account container. When callback is given and context is a
     * FragmentActivity, the callback is attached to that activity first.
     */
    public static void openWebView(Context context, String url, Bundle extras, ResultCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.info(TAG, "openWebView, context or url is empty");
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        if (callback != null && context instanceof FragmentActivity) {
            setWebViewCallback((FragmentActivity) context, callback);
        }
        WebViewConfig config = new WebViewConfig();
        config.setUrl(url);
        config.setExtras(extras);
        // The page reports its outcome, cancel included, on the result channel; the container's
        // own close signal is not mapped to a failure, as it also comes after a result.
        WebViewManager.getInstance(BUSINESS_MODULE).openWebView(context, AccountWebViewActivity.class, config,
                null, null);
    }

    /**
     * Opens url in the account container without waiting for a result.
     */
    public static void openWebView2(Context context, String url, Bundle extras) {
        openWebView(context, url, extras, null);
    }

    public static void openWebViewWithCallback(FragmentActivity activity, String url, ResultCallback callback) {
        openWebView(activity, url, null, callback);
    }

    public static void openUrl(FragmentActivity activity, String url, ResultCallback callback) {
        openWebView(activity, url, null, callback);
    }

    /** Opens the verification page at url; its result goes to callback. */
    public static void openVerifyPage(FragmentActivity activity, String url, ResultCallback callback) {
        openWebView(activity, url, null, callback);
    }

    /**
     * Attaches callback to activity: results that pages post from now on, while the activity is
     * at least started, go to callback. A callback attached before to the same activity is
     * replaced. Passing null detaches.
     */
    public static void setWebViewCallback(FragmentActivity activity, ResultCallback callback) {
        if (activity == null) {
            return;
        }
        MutableLiveData<DefaultResultData> channel =
                LiveEventBus.get().with(DefaultResultData.DEFAULT_RESULT_TYPE, DefaultResultData.class);
        synchronized (ATTACHED) {
            Observer<DefaultResultData> old = ATTACHED.remove(activity);
            if (old != null) {
                channel.removeObserver(old);
            }
            if (callback == null) {
                return;
            }
            Observer<DefaultResultData> observer = data -> {
                if (data == null) {
                    return;
                }
                // the channel is sticky: a result is handed on once only, so a value that an
                // earlier callback already took is not delivered again on re-attach
                synchronized (CONSUMED) {
                    if (CONSUMED.containsKey(data)) {
                        return;
                    }
                    CONSUMED.put(data, Boolean.TRUE);
                }
                callback.onResult(data);
            };
            ATTACHED.put(activity, observer);
            channel.observe(activity, observer);
        }
    }
}
