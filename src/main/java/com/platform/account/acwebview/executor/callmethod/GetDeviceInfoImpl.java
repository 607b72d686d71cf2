/*
 * Returns the device ID to the page. deviceId() asks the ICoreProvider registered with BizAgent
 * for the ID. execute() sends {"id": deviceId} through invokeSuccess, and calls invokeFailed
 * instead when the ID is empty or the JSON cannot be built.
 */
package com.platform.account.acwebview.executor.callmethod;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetDeviceInfoImpl implements IExecute {
    private static final String TAG = "GetDeviceInfoImpl";
    private static final String ID = "id";
    private final BaseJsApiExecutor mBaseExecutor;
    private final JsonCallback mIJsApiCallback;

    public GetDeviceInfoImpl(@NonNull BaseJsApiExecutor baseExecutor,
                             @NonNull JsonCallback jsApiCallback) {
        mBaseExecutor = baseExecutor;
        mIJsApiCallback = jsApiCallback;
    }


    /**
     * A ComponentException from the provider lookup or from getDeviceId is logged and turned into
     * "". execute then treats that empty string as a failure.
     */
    private String deviceId() {
        ICoreProvider provider = null;
        try {
            provider = BizAgent.getInstance().getProvider(ICoreProvider.class);
            String deviceId = provider.getDeviceId();
            return deviceId;
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    @Override
    public void execute() {
        // TextUtils.isEmpty treats a null ID and an empty ID the same, so both go to invokeFailed.
        String deviceId = deviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ID, deviceId);
                mBaseExecutor.invokeSuccess(mIJsApiCallback, jsonObject);
            } catch (JSONException e) {
                AccountLogUtil.e(TAG, e);
                mBaseExecutor.invokeFailed(mIJsApiCallback);
            }
        } else {
            mBaseExecutor.invokeFailed(mIJsApiCallback);
        }
    }

}
