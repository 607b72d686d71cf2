/*
 * JS API that tells the page whether the app store can download a given package. It runs only
 * inside a CreditWebExtFragment. It asks that fragment's webViewObserver and answers with success,
 * or with a failure that carries error code 5010.
 */
package com.platform.usercenter.credits.widget.webview.executor;

import com.jalrovik.text.StringUtils2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.usercenter.credits.widget.webview.WebExtConstant;

/**
 * 获取应用商店下载状态
 *
 */
@Keep
@JsApi(method = "getAppDownloadStatus", product = WebExtConstant.PRODUCT)
@SecurityExecutor(score = 90)
public class GetAppDownloadStatusExecutor extends BaseJsApiExecutor {

    /**
     * The same code that OperateDownloadAppExecutor returns when a download operation is refused.
     */
    private static final int ERROR_CODE_DOWNLOAD_FAILED = 5010;

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback)
            throws Throwable {
        // The webViewObserver exists only on CreditWebExtFragment, so other hosts are reported as
        // not implemented.
        if (!(fragment instanceof CreditWebExtFragment)) {
            throw new NotImplementException();
        }

        // pkgName
        String pkgName = data.getString("pkgName");
        // An empty or absent pkgName fails with a ParamException before the observer is called.
        if (StringUtils2.isEmpty(pkgName)) {
            throw new ParamException("param pkgName should not be empty");
        }

        // A false answer from the observer is returned as a failed callback, not as an exception.
        if (((CreditWebExtFragment) fragment).webViewObserver.isDownloadSupported(fragment.getActivity(), pkgName)) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback,
                ERROR_CODE_DOWNLOAD_FAILED, "AppMarket does not support download");
        }
    }

}
