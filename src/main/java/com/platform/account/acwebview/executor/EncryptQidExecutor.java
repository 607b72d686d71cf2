/*
 * Answers the encryptQid call with an RSA-encrypted bundle tied to the current user. The
 * data-center provider supplies the access token and the device id. The call fails if there is no
 * provider or the token is empty. Otherwise the request's qid, the token and the device id go into
 * one JSON object. That object is encrypted to hex with an embedded public key and returned under
 * encryptQid.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * @description the executor of encrypting qid
 */
@JsApi(method = "encryptQid", product = "account")
@Keep
public class EncryptQidExecutor extends BaseJsApiExecutor {

    private static final String TAG = "EncryptQidExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        Logger2.info(TAG, "handleJsApi");
        ICoreProvider dataCenterProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (dataCenterProvider != null) {
            String userToken = dataCenterProvider.getAccessToken();
            // TextUtils.isEmpty treats null and "" alike, so either one fails the call before any
            // encryption.
            if (TextUtils.isEmpty(userToken)) {
                invokeFailed(jsonCallback);
            } else {
                // A missing qid becomes an empty string and is still encrypted.
                String qid = jsonObjectWrapper.getValueJson().optString("qid");
                String encryptQid;

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("qid", qid);
                    jsonObject.put("userToken", userToken);
                    jsonObject.put("deviceId", dataCenterProvider.getDeviceId());
                    // The whole JSON text is encrypted as one message and the result comes back as
                    // hex; any encryption or JSON error lands in the catch below and fails the
                    // call.
                    encryptQid = RsaCoder.rsaEncryptHex(jsonObject.toString(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                    JSONObject jsonQid = new JSONObject();
                    jsonQid.put("encryptQid", encryptQid);
                    // The page receives an object whose single encryptQid field holds the hex
                    // string.
                    invokeSuccess(jsonCallback, jsonQid);
                } catch (Exception e) {
                    Logger2.logException(TAG, e);
                    invokeFailed(jsonCallback);
                }
            }
        } else {
            // Without the data-center provider there is no token or device id to work with, so the
            // call fails at once.
            invokeFailed(jsonCallback);
        }
    }
}
