package com.heytap.webview.extension.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.jsapi.IWaitForResultObserver;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsExecutor;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.ResultListener;
import com.jalrovik.registry.InterceptorRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base fragment of the web extension: hosts one WebView, loads the page named by the
 * {@link #KEY_URI} argument, routes the page's JS API calls ("product.method") to the executors
 * registered in {@link JsApiRegister}, and hands chrome / web client events to the subclass
 * ({@link #onReceivedTitle}, {@link #onProgressChanged}, {@link #onReceivedIcon}).
 *
 * <p>A subclass builds the page's views in {@link #onCreateView(ViewGroup, Bundle, ViewReceiver)}
 * and gives them to the receiver: the root view, the WebView and the status bar layer.
 */
public class WebExtFragment extends Fragment implements JsApiFragment {

    private static final String TAG = "WebExtFragment";

    /** Argument: the page's Uri (Parcelable). */
    public static final String KEY_URI = "$webext_uri";
    /** Argument: extra values of the page, merged into the arguments. */
    public static final String KEY_EXT_BUNDLE = "$webext_ext_bundle";
    /** Argument: the product id that prefixes the page's JS API names. */
    public static final String KEY_PRODUCT_ID = "$webext_product_id";

    /** Name under which the JS bridge object is exposed to the page. */
    public static final String JS_INTERFACE_NAME = "HeytapJsApi";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Object> resultListeners = new SparseArray<>();
    private final Map<String, JsExecutor> executorCache = new HashMap<>();
    private int nextPermissionRequestCode = 0x5000;

    private WebView webView;
    private View statusLayer;

    /**
     * Builds the page's views and hands the root view, the WebView and the status bar layer to
     * {@code receiver}. By default the page is a bare WebView filling the fragment.
     */
    public void onCreateView(@Nullable ViewGroup parent, @Nullable Bundle savedInstanceState,
                             @NonNull ViewReceiver receiver) {
        WebView view = new WebView(requireContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        receiver.receiveRoot(view).receiveWebView(view);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        webView = receiver.getWebView();
        statusLayer = receiver.getStatusLayer();
        if (webView != null) {
            initWebView(webView);
        }
        return receiver.getRootView() != null ? receiver.getRootView() : webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView == null) {
            return;
        }
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        Uri uri = getUri();
        if (uri != null) {
            loadUrl(uri.toString());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        view.setWebChromeClient(onCreateWebChromeClient());
        view.setWebViewClient(onCreateWebViewClient());
        view.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
    }

    /** The chrome client given to the WebView; subclasses may return their own. */
    public WebChromeClient onCreateWebChromeClient() {
        return new WebChromeClient(this);
    }

    /** The web view client given to the WebView; subclasses may return their own. */
    public WebViewClient onCreateWebViewClient() {
        return new ExtWebViewClient();
    }

    /** The page Uri from the arguments, or null. */
    @Nullable
    public Uri getUri() {
        Bundle args = getArguments();
        return args == null ? null : (Uri) args.getParcelable(KEY_URI);
    }

    /** Loads {@code url} with the headers that the registered header interceptors add. */
    public void loadUrl(String url) {
        if (webView == null || url == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (InterceptorRegistry.HeaderProvider provider : InterceptorRegistry.sHeaderInterceptors.interceptors) {
            provider.addHeaders(this, uri, headers);
        }
        webView.loadUrl(url, headers);
    }

    @Override
    public String getProductId() {
        Bundle args = getArguments();
        String product = args == null ? null : args.getString(KEY_PRODUCT_ID);
        return product == null ? "" : product;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends WebView> T getWebView(Class<T> clazz) {
        if (clazz != null && clazz.isInstance(webView)) {
            return (T) webView;
        }
        return null;
    }

    /** The layer drawn under the status bar, as the subclass gave it. */
    @Nullable
    public View getStatusLayer() {
        return statusLayer;
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    public void removeLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    /**
     * Calls {@code window.<method>(params)} in the page if the page defines that function.
     */
    public void callJsFunction(String method, @Nullable JSONObject params) {
        if (webView == null || method == null) {
            return;
        }
        String arg = params == null ? "" : params.toString();
        String script = "javascript:if(window." + method + "){window." + method + "(" + arg + ")}";
        mainHandler.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // page events, for subclasses

    public void onReceivedTitle(@Nullable String title) {
        Log.d(TAG, "onReceivedTitle: " + title);
    }

    public void onProgressChanged(int progress) {
        Log.d(TAG, "onProgressChanged: " + progress);
    }

    public void onReceivedIcon(@Nullable Bitmap icon) {
        Log.d(TAG, "onReceivedIcon: " + (icon != null));
    }

    /** A page finished loading in the WebView. */
    public void onPageFinished(String url) {
        Log.d(TAG, "onPageFinished");
    }

    /** The main frame of the page failed to load. */
    public void onReceivedPageError(int errorCode, String description) {
        Log.w(TAG, "onReceivedPageError: " + errorCode + " " + description);
    }

    /** Back key: goes back in the page history first; returns true when it did. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // activity results and permissions

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ResultListener listener) {
        startForResult(intent, requestCode, listener);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, IWaitForResultObserver observer) {
        startForResult(intent, requestCode, observer);
    }

    @SuppressWarnings("deprecation")
    private void startForResult(Intent intent, int requestCode, Object listener) {
        resultListeners.put(requestCode, listener);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startActivityForResult: no activity for " + intent, e);
            resultListeners.remove(requestCode);
            deliverResult(listener, android.app.Activity.RESULT_CANCELED, null);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Object listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            deliverResult(listener, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static void deliverResult(Object listener, int resultCode, Intent data) {
        if (listener instanceof ResultListener) {
            ((ResultListener) listener).onResult(data, resultCode);
        } else if (listener instanceof IWaitForResultObserver) {
            ((IWaitForResultObserver) listener).onResult(resultCode, data);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void requestPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        resultListeners.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) {
        MutableLiveData<CommonResponse<JSONObject>> liveData = new MutableLiveData<>();
        int requestCode = nextPermissionRequestCode++;
        requestPermissions(requestCode, permissions, (perms, grantResults) -> {
            JSONObject result = new JSONObject();
            boolean allGranted = grantResults != null && grantResults.length > 0;
            try {
                for (int i = 0; perms != null && i < perms.length; i++) {
                    boolean granted = grantResults != null && i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    allGranted &= granted;
                    result.put(perms[i], granted);
                }
                result.put("granted", allGranted);
            } catch (JSONException e) {
                Log.e(TAG, "requestPermission: " + e.getMessage());
            }
            liveData.setValue(allGranted ? CommonResponse.successCreate(result)
                    : new CommonResponse<>(false, result, "permission denied"));
        });
        return liveData;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Object callback = resultListeners.get(requestCode);
        if (callback instanceof PermissionResultCallback) {
            resultListeners.remove(requestCode);
            ((PermissionResultCallback) callback).onResult(permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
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
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        statusLayer = null;
        super.onDestroyView();
    }

    // ------------------------------------------------------------------------------------------
    // JS API bridge

    private JsExecutor findExecutor(String fullMethodName) {
        JsExecutor cached = executorCache.get(fullMethodName);
        if (cached != null) {
            return cached;
        }
        Class<?> clazz = JsApiRegister.INSTANCE.getJsApiExecutor(fullMethodName);
        if (clazz == null || !JsExecutor.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            JsExecutor executor = (JsExecutor) clazz.getDeclaredConstructor().newInstance();
            executorCache.put(fullMethodName, executor);
            return executor;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create executor for " + fullMethodName + ": " + e);
            return null;
        }
    }

    /** Runs one JS API call on the main thread and answers the page through its callback id. */
    void dispatchJsApi(String method, String arguments, String callbackId) {
        if (getActivity() == null) {
            return;
        }
        JsonCallback callback = new PageCallback(callbackId);
        JsExecutor executor = findExecutor(method);
        if (executor == null) {
            answer(callbackId, (JSONObject) JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject());
            return;
        }
        JSONObject params;
        try {
            params = arguments == null || arguments.isEmpty() ? new JSONObject() : new JSONObject(arguments);
        } catch (JSONException e) {
            answer(callbackId, (JSONObject) JsApiResponse.ILLEGAL_ARGUMENT.toJSONObject());
            return;
        }
        try {
            executor.execute(this, new JsonObjectWrapper(params), callback);
        } catch (RuntimeException e) {
            Log.e(TAG, "executor of " + method + " failed: " + e);
            callback.onEvent(e.getMessage() == null ? "execute failed" : e.getMessage(),
                    JsApiResponse.ILLEGAL_ARGUMENT.code());
        }
    }

    /** Hands {@code response} to the page's {@code window.<JS_INTERFACE_NAME>Callback(id, json)}. */
    void answer(String callbackId, JSONObject response) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("callbackId", callbackId);
            payload.put("response", response);
        } catch (JSONException e) {
            Log.e(TAG, "answer: " + e.getMessage());
            return;
        }
        callJsFunction(JS_INTERFACE_NAME + "Callback", payload);
    }

    private final class PageCallback implements JsonCallback {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onJson(@NonNull JSONObject json) {
            JSONObject response = (JSONObject) JsApiResponse.SUCCESS.toJSONObject();
            try {
                response.put("data", json);
            } catch (JSONException e) {
                Log.e(TAG, "onJson: " + e.getMessage());
            }
            answer(callbackId, response);
        }

        @Override
        public void onEvent(@NonNull String eventName, @Nullable Integer errorCode) {
            JSONObject response = new JSONObject();
            try {
                response.put("code", errorCode == null ? JsApiResponse.SUCCESS.code() : errorCode);
                response.put("msg", eventName);
            } catch (JSONException e) {
                Log.e(TAG, "onEvent: " + e.getMessage());
            }
            answer(callbackId, response);
        }
    }

    /** The object the page calls: {@code HeytapJsApi.invoke("product.method", "{...}", "id")}. */
    private final class JsBridge {
        @JavascriptInterface
        public void invoke(String method, String arguments, String callbackId) {
            mainHandler.post(() -> dispatchJsApi(method, arguments, callbackId));
        }
    }

    // ------------------------------------------------------------------------------------------
    // web view client

    /**
     * Keeps network pages in the WebView, hands other schemes to the system, and reports page
     * start / finish to the timeout interceptors and errors to the error interceptors.
     */
    protected class ExtWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri newUri = request.getUrl();
            String scheme = newUri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, newUri));
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no activity for " + scheme + " link");
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (InterceptorRegistry.LoadTimer interceptor : InterceptorRegistry.sTimeoutInterceptors.interceptors) {
                interceptor.onPageStarted(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebExtFragment.this.onPageFinished(url);
            for (InterceptorRegistry.LoadTimer interceptor : InterceptorRegistry.sTimeoutInterceptors.interceptors) {
                interceptor.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            onReceivedPageError(error.getErrorCode(), String.valueOf(error.getDescription()));
            for (InterceptorRegistry.ErrorHandler handler : InterceptorRegistry.sErrorInterceptors.interceptors) {
                handler.onReceivedError(WebExtFragment.this, error.getErrorCode(),
                        String.valueOf(error.getDescription()));
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error is never passed over; the load is cancelled.
            handler.cancel();
            onReceivedPageError(ERROR_FAILED_SSL_HANDSHAKE, "ssl error " + error.getPrimaryError());
            for (InterceptorRegistry.ErrorHandler errorHandler : InterceptorRegistry.sErrorInterceptors.interceptors) {
                errorHandler.onReceivedSslError(WebExtFragment.this, error);
            }
        }
    }
}
