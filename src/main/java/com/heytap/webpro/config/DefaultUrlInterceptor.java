/*
 * Decides whether a URL change inside a web page should leave the WebView. A non-network URI is
 * handed to WebProRouter as a deep link started from the fragment's activity, and true is
 * returned. Network URIs, and deep links that fail, return false so the WebView loads them itself.
 */
package com.heytap.webpro.config;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.basic.utils.NetworkUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.core.WebProRouter;
import com.heytap.webpro.jsapi.IJsApiFragment;

public final class DefaultUrlInterceptor implements IUrlInterceptor {
    @Override
    public boolean intercept(IJsApiFragment fragment, Uri oldUri, Uri newUri) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(oldUri, "oldUri");
        Intrinsics.checkNotNullParameter(newUri, "newUri");

        // 判断是否为网络协议，若是则交给 WebView 处理，否则尝试启动其他应用进行处理
        if (!NetworkUtils.isNetworkUri(newUri)) {
            try {
                WebProRouter webProRouter = new WebProRouter().setUri(newUri);
                FragmentActivity activity = fragment.getActivity();
                // If the fragment has no activity, this check throws; the catch below logs it and
                // the method returns false.
                Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                webProRouter.startDeepLink(activity);
                return true;
            } catch (Exception e) {
                // Any launch failure is only logged, and control falls through to return false.
                Logger.e(DefaultUrlInterceptor.class.getSimpleName(),
                        "intercept startDeepLink failed! url=" + newUri, new Throwable[]{e});
            }
        }

        return false;
    }
}
