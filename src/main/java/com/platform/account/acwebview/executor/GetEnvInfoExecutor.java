/*
 * Answers the getEnvInfo JS call by waiting for gathered environment parameters, then replying
 * with an EnvInfo string. That string combines the activity, those parameters, and the calling
 * source's biz id, key, package name and provider bundle value. The reply comes from the observer
 * rather than from handleJsApi itself, and any exception while building it is logged and becomes a
 * failure reply.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.platform.account.base.utils.app.EnvInfoHelper;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getEnvInfo", product = "account")
@Keep
public class GetEnvInfoExecutor extends BaseJsApiExecutor {
private static final String TAG = "GetEnvInfoExecutor";

    public void handleEnvInfo(JsApiFragment fragment, JsonCallback jsonCallback, String envParam) {
        try {
            JSONObject jsonObject = new JSONObject();
            EnvInfo envInfo = new EnvInfo(fragment.getActivity());
            AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);
            envInfo.setEnvParam(envParam);
            // The bundle value is looked up by the caller's package name, so that package is both
            // a plain field and the key for this lookup.
            envInfo.setBizInfo(sourceInfo.getBizAppId(), sourceInfo.getBizAppKey(), sourceInfo.getPackageName(), AcProviderBundleReader.getBundleValue(fragment.getActivity(), sourceInfo.getPackageName()));
            jsonObject.put("envInfo", envInfo.toString());
            invokeSuccess(jsonCallback, jsonObject);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(jsonCallback);
        }
    }

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        Logger2.info(TAG, "getEnvInfo");
        // The activity is the lifecycle owner, and every value the observer receives calls
        // handleEnvInfo again, so one request can yield more than one reply.
        EnvInfoHelper.gatherInfo().getLiveData().observe(fragment.getActivity(), envParam -> handleEnvInfo(fragment, jsonCallback, envParam));
    }
}
