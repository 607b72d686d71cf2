/*
 * Handles the launchActivity JS call by converting the request's linkInfo object into a link
 * request and, when the account link helper resolves it to a detail, jumping to it marked as an H5
 * call. An empty JSON reply is sent after the launch attempt returns.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.google.gson.Gson;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "launchActivity", product = "vip")
@Keep
public class LaunchActivityExecutor extends BaseJsApiExecutor {
    private void launchActivity(Context context, JSONObject jsonObject) {
        // optJSONObject yields null when linkInfo is missing or not an object, so such a request
        // throws here and the empty reply is never sent.
        if (context == null || jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            throw new IllegalArgumentException();
        }
        // Gson maps the JSON onto AcLinkInfoResponse, and a null detail means no jump happens.
        AcLinkInfoResponse.LinkDetail linkInfoFromAccount = LinkInfoHelp.getLinkInfoFromAccount(context, (AcLinkInfoResponse) new Gson().fromJson(jsonObject.toString(), AcLinkInfoResponse.class));
        if (linkInfoFromAccount != null) {
            linkInfoFromAccount.callType = "H5";
            LinkInfoHelp.jumpLinkInfo(context, linkInfoFromAccount);
        }
    }

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        launchActivity(fragment.getActivity(), jsonObjectWrapper.getValueJson().optJSONObject("linkInfo"));
        // The empty object is returned whether or not a jump happened.
        jsonCallback.onJson(new JSONObject());
    }
}
