/*
 * Handles the deprecated "openOapsUrl" JS call for the "vip" product. It reads "oapsUrl" from the
 * call's arguments, rejects a missing or empty value with a ParamException, and otherwise passes
 * the URL and the host activity to RouterOapsWrapper.openOaps before reporting success.
 */
package com.platform.usercenter.account.bizuws.executor.jump;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.deeplink.linkinfo.RouterOapsWrapper;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
@SecurityExecutor(score = 1)
@JsApi(method = OpenOapsUrlExecutor.OPEN_OAPS_URL, product = "vip")
@Deprecated
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {

    public static final String OPEN_OAPS_URL = "openOapsUrl";

    @Override
    protected void handleJsApi(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, final IJsApiCallback jsApiCallback) throws Throwable {
        String url = jsApiObject.getString("oapsUrl");
        // A null or empty URL throws here, so neither openOaps nor invokeSuccess is reached.
        if (TextUtils.isEmpty(url)) {
            throw new ParamException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(jsApiFragment.getActivity(), url);
        // Success is reported as soon as openOaps returns without throwing.
        invokeSuccess(jsApiCallback);
    }
}
