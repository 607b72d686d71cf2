package com.heytap.webpro.interceptor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProRouter;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;

import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

import kotlin.jvm.functions.Function3;

/**
 * The page's "open" call: opens the "url" argument. As an interceptor of "vip.open" it opens a web
 * url in a new WebPro page.
 */
public final class OpenJsApiInterceptor extends BaseJsApiInterceptor {

    public OpenJsApiInterceptor() {
        super("vip", "open");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject request, IJsApiCallback callback) {
        new InnerOpenExecutor(fragment, request, callback)
                .onNetworkUri((uri, url, extras) -> {
                    FragmentActivity activity = fragment.getActivity();
                    WebProRouter router = new WebProRouter().setUri((Uri) uri);
                    if (extras != null) {
                        router.addExt((Bundle) extras);
                    }
                    if (activity != null) {
                        router.startUrl(activity);
                    }
                    return null;
                })
                .execute();
        return true;
    }

    /**
     * Opens the url of one "open" call. A web (http/https) url goes to the handler set with
     * {@link #onNetworkUri}, called with the uri, the url and the "extras" argument (may be null);
     * any other url is started as a deep link. The page gets success when the url was handed on,
     * failure otherwise.
     */
    public static class InnerOpenExecutor {

        private final IJsApiFragment fragment;
        private final JsApiObject arguments;
        private final IJsApiCallback callback;
        private Function3 networkUriHandler;

        public InnerOpenExecutor(IJsApiFragment fragment, JsApiObject arguments, IJsApiCallback callback) {
            this.fragment = fragment;
            this.arguments = arguments;
            this.callback = callback;
        }

        public InnerOpenExecutor onNetworkUri(Function3 handler) {
            this.networkUriHandler = handler;
            return this;
        }

        public void execute() {
            String url = arguments == null ? null : arguments.getString("url", "");
            if (TextUtils.isEmpty(url)) {
                JsApiResponse.invokeIllegal(callback, "url is empty");
                return;
            }
            Uri uri = Uri.parse(url);
            if (URLUtil.isNetworkUrl(url)) {
                if (networkUriHandler == null) {
                    JsApiResponse.invokeUnsupported(callback);
                    return;
                }
                networkUriHandler.invoke(uri, url, extras());
                JsApiResponse.invokeSuccess(callback, new JSONObject());
                return;
            }
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            if (activity == null) {
                JsApiResponse.invokeFailed(callback);
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                JsApiResponse.invokeSuccess(callback, new JSONObject());
            } catch (ActivityNotFoundException | SecurityException e) {
                JsApiResponse.invokeFailed(callback, "no activity for url");
            }
        }

        private Bundle extras() {
            JSONObject json = arguments.asObject() == null ? null : arguments.asObject().optJSONObject("extras");
            if (json == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
            return bundle;
        }
    }
}
