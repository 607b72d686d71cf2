package com.heytap.webpro.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.IWaitForResultObserver;
import com.heytap.webpro.jsapi.JsApiManager;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A page that shows one web url in a WebView. Subclasses build their own views in
 * {@link #onCreateView(ViewGroup, Bundle, ViewReceiver)}, tune the WebView in
 * {@link #onConfigWebView(WebView)} and answer the page's js calls.
 */
public class WebProFragment extends Fragment implements IJsApiFragment {
    public static final String EXTRA_URI = "$webext_uri";
    public static final String EXTRA_EXT_BUNDLE = "$webext_ext_bundle";
    /** Name under which the JS bridge object is exposed to the page, as in the account web container. */
    public static final String JS_INTERFACE_NAME = "HeytapJsApi";

    private Uri uri;
    private WebView webView;
    private View rootView;
    private JsApiManager jsApiManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean webViewSaveInstanceState = true;
    private final Map<Integer, IWaitForResultObserver> resultObservers = new HashMap<>();
    private MutableLiveData<CommonResponse<JSONObject>> permissionResult;
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                if (permissionResult == null) {
                    return;
                }
                JSONObject granted = new JSONObject();
                boolean allGranted = true;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    boolean isGranted = Boolean.TRUE.equals(entry.getValue());
                    allGranted &= isGranted;
                    try {
                        granted.put(entry.getKey(), isGranted);
                    } catch (JSONException ignored) {
                    }
                }
                permissionResult.setValue(allGranted ? CommonResponse.successCreate(granted) : CommonResponse.fail("permission denied"));
                permissionResult = null;
            });

    /** Builds a page of a given class for a url, with extra arguments. */
    public static class Builder {
        private Uri uri;
        private final Bundle extras = new Bundle();

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder addBundle(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public <T extends WebProFragment> T build(Context context, Class<T> clazz) {
            return build(context, clazz.getName());
        }

        @SuppressWarnings("unchecked")
        public <T extends WebProFragment> T build(Context context, String className) {
            Bundle args = new Bundle(extras);
            args.putParcelable(EXTRA_URI, uri);
            T fragment = (T) Fragment.instantiate(context, className, args);
            return fragment;
        }
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uri = args.getParcelable(EXTRA_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        webView = receiver.getWebView();
        rootView = receiver.getRootView();
        if (webView != null) {
            onConfigWebView(webView);
            webView.setWebViewClient(onCreateWebViewClient());
            webView.setWebChromeClient(onCreateWebChromeClient());
            jsApiManager = new JsApiManager(this);
            webView.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
        }
        return rootView;
    }

    /** Creates the page views; by default the page is a bare WebView. */
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {
        WebView view = new WebView(requireContext());
        receiver.receiveRoot(view).receiveWebView(view);
    }

    protected void onConfigWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    protected android.webkit.WebViewClient onCreateWebViewClient() {
        return new android.webkit.WebViewClient();
    }

    protected android.webkit.WebChromeClient onCreateWebChromeClient() {
        return new android.webkit.WebChromeClient();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView == null) {
            return;
        }
        if (savedInstanceState != null && webViewSaveInstanceState && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null && webViewSaveInstanceState) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void setWebViewSaveInstanceState(boolean saveState) {
        this.webViewSaveInstanceState = saveState;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The activity when it stacks web pages, otherwise null. */
    public IFragmentHost getFragmentHost() {
        FragmentActivity activity = getActivity();
        return activity instanceof IFragmentHost ? (IFragmentHost) activity : null;
    }

    /** True when this is the top page of its stacking activity, or shown and resumed otherwise. */
    public boolean isTop() {
        IFragmentHost host = getFragmentHost();
        if (host != null) {
            return host.top() == this;
        }
        return isResumed() && !isHidden();
    }

    /** Calls a js function of the page with one JSON argument. */
    public void callJsFunction(String function, JSONObject argument) {
        if (webView == null || TextUtils.isEmpty(function)) {
            return;
        }
        String script = function + "(" + (argument != null ? argument.toString() : "") + ")";
        webView.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** Whether the page can be seen now. */
    public JSONObject getVisibleInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("visible", isResumed() && !isHidden());
        } catch (JSONException ignored) {
        }
        return info;
    }

    public void setClientTitle(JsApiObject params, IJsApiCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(params.getString("title", ""));
        }
        JsApiResponse.invokeSuccess(callback);
    }

    public void refresh(JsApiObject params, IJsApiCallback callback) {
        if (webView != null) {
            webView.reload();
        }
        JsApiResponse.invokeSuccess(callback);
    }

    public void onDomLoadFinish(JsApiObject params, IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    /** Called by the page's {@link WebProViewClient} when a page has finished loading. */
    protected void onPageFinished() {
    }

    /** The page asks to be closed; true when handled. By default the activity finishes. */
    protected boolean onJsFinish(JsApiObject params, IJsApiCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        JsApiResponse.invokeSuccess(callback);
        return true;
    }

    /** The page asks to open another page; true when handled. Not handled by default. */
    protected boolean onOpenWebView(JsApiObject params, IJsApiCallback callback) throws JSONException {
        return false;
    }

    /** The object the page calls: {@code HeytapJsApi.invoke("product.method", "{...}", "id")}. */
    private final class JsBridge {
        @JavascriptInterface
        public void invoke(String method, String arguments, String callbackId) {
            mainHandler.post(() -> jsApiManager.execute(method, arguments, new PageCallback(callbackId)));
        }
    }

    /** Answers the page through {@code window.HeytapJsApiCallback({callbackId, response})}. */
    private final class PageCallback implements IJsApiCallback {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void invoke(Object code, String message, JSONObject obj) {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject payload = new JSONObject();
            try {
                JSONObject response = new JSONObject().put("code", code).put("msg", message);
                if (obj != null) {
                    response.put("data", obj);
                }
                payload.put("callbackId", callbackId).put("response", response);
            } catch (JSONException ignored) {
            }
            callJsFunction(JS_INTERFACE_NAME + "Callback", payload);
        }

        @Override
        public void success(JSONObject obj) {
            JsApiResponse.invokeSuccess(this, obj);
        }

        @Override
        public void fail(Object code, String message) {
            invoke(code, message, null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends WebView> T getWebView(Class<T> clazz) {
        return clazz.isInstance(webView) ? (T) webView : null;
    }

    @Override
    public String getProductId() {
        return "";
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    @Override
    public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) {
        MutableLiveData<CommonResponse<JSONObject>> liveData = new MutableLiveData<>();
        permissionResult = liveData;
        permissionLauncher.launch(permissions);
        return liveData;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, IWaitForResultObserver observer) {
        resultObservers.put(requestCode, observer);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IWaitForResultObserver observer = resultObservers.remove(requestCode);
        if (observer != null) {
            observer.onResult(resultCode, data);
        }
    }
}
