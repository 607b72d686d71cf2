/*
 * Handles updateDomainByRegion by reading region from the request's JSON value and switching
 * AcNetClient to it. It replies with the domain now configured for that region as {"domain": ...}.
 * A null request or any exception during the update is answered with invokeFailed.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.support.newnet.host.AcHostConfigManager;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;

/**
 * @Description 更新ac的环境
 */
@JsApi(method = "updateDomainByRegion", product = "account")
@Keep
public class UpdateDomainExecutor extends BaseJsApiExecutor {
    private static final String TAG = "UpdateDomainExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {
        Logger2.info(TAG, "updateDomainCountry");
        if (jsApiObject == null) {
            Logger2.error(TAG, "jsApiObject null");
            invokeFailed(jsonCallback);
            return;
        }

        try {
            JSONObject response = new JSONObject();
            //获取地区
            String region = jsApiObject.getValueJson().optString("region");
            Logger2.info(TAG, "updateDomainCountry by region " + region);
            String previousRegion = AcNetClient.currentRegion;
            //更新切换域名
            AcNetClient.updateRegion(region);
            //获取更新的新域名
            String newDomain = AcHostConfigManager.getInstance().getDomainUrlByRegion();
            // When the host configuration has no domain for the region, the server URL from
            // AccountUrlManager is returned in its place.
            if (TextUtils.isEmpty(newDomain)) {
                newDomain = AccountUrlManager.getServerUrl();
            }
            Logger2.info(TAG, "updateDomainCountry by region domain=" + newDomain);
            response.put("domain", newDomain);
            invokeSuccess(jsonCallback, response);
        } catch (Exception e) {
            Logger2.logException(TAG, e);
            invokeFailed(jsonCallback);
        }
    }
}
