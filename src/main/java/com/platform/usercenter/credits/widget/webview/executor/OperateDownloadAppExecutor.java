/*
 * JS API that lets the page start, pause or cancel an app store download for a package. It runs
 * only in a CreditWebExtFragment and passes the request to that fragment's webViewObserver. The
 * call selected by the type parameter returns a boolean. invokeResult maps that boolean to a
 * success callback, or to a failure with code 5010.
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
 * 操作应用商店下载 （开始下载、暂停、取消）
 *
 */
@Keep
@JsApi(method = "operateDownloadApp", product = WebExtConstant.PRODUCT)
@SecurityExecutor(score = 90)
public class OperateDownloadAppExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback)
            throws Throwable {
        // The cast inside handleDownloadOperate depends on this check having passed first.
        if (!(fragment instanceof CreditWebExtFragment)) {
            throw new NotImplementException();
        }

        handleDownloadOperate(fragment, data, callback);
    }

    /**
     * Reads type and pkgName, validates pkgName, then chooses one observer call by the exact type
     * string.
     */
    private void handleDownloadOperate(IJsApiFragment fragment, JsApiObject data,
                                       IJsApiCallback callback) throws ParamException {
        CreditWebExtFragment creditFragment = (CreditWebExtFragment) fragment;
        // type
        String type = data.getString("type");
        // pkgName
        String pkgName = data.getString("pkgName");
        // pkgName is checked before type, so a request missing both reports the pkgName error.
        if (StringUtils2.isEmpty(pkgName)) {
            throw new ParamException("param pkgName should not be empty");
        }

        switch (type) {
            // Only "download" reads the ad fields, and passes adId, adContent and adPos to
            // startDownload exactly as given.
            case "download":
                // 获取广告id、广告内容以及广告位id
                String adId = data.getString("adId");
                String adContent = data.getString("adContent");
                String adPos = data.getString("adPos");
                invokeResult(callback, creditFragment.webViewObserver
                        .startDownload(fragment.getActivity(), pkgName, adId, adContent, adPos));
                break;
            case "pause":
                invokeResult(callback, creditFragment.webViewObserver.pauseDownload(fragment.getActivity(), pkgName));
                break;

            case "cancel":
                invokeResult(callback, creditFragment.webViewObserver.cancelDownload(fragment.getActivity(), pkgName));
                break;
            // Any type other than the three lower-case values above is rejected with a
            // ParamException.
            default:
                throw new ParamException();
        }
    }

    /**
     * Maps the observer's boolean to the callback: true gives plain success, false gives failure
     * code 5010 with the same message used by GetAppDownloadStatusExecutor.
     */
    private void invokeResult(IJsApiCallback callback, boolean isSuccess) {
        if (isSuccess) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, 5010, "AppMarket does not support download");
        }
    }
}
