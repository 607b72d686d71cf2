/*
 * Answers the account getCurrentDomain JS call with the server domain, wrapped in a JSON object
 * under the key domain.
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
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;

@JsApi(method = "getCurrentDomain", product = "account")
@Keep
public class GetDomainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetDomainExecutor";

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        Logger2.debug(TAG, "getCurrentDomain");
        try {
            JSONObject headJsonObj = new JSONObject();
            String domainUrl = AcHostConfigManager.getInstance().getDomainUrlByRegion();
            // The region-based domain from the host config wins. When it is null or empty, the
            // server URL from AccountUrlManager is used instead.
            if(TextUtils.isEmpty(domainUrl)){
                domainUrl = AccountUrlManager.getServerUrl();
            }
            headJsonObj.put("domain", domainUrl);
            invokeSuccess(resultCallback, headJsonObj);
        } catch (Exception e) {
            // Errors from either lookup or from building the JSON are logged and answered with a
            // failure reply.
            Logger2.error(TAG, e);
            invokeFailed(resultCallback);
        }
    }


}
