package com.jalrovik.auth;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.jsapi.Executable;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS "GetDevIdInfo" action: answers the page with {"id": deviceId} from the core provider, or
 * with a plain failure when no provider or no device id is available.
 */
public class AuthPresenter implements Executable {
    private static final String TAG = "GetDeviceInfoImpl";
    private static final String ID = "id";

    private final BaseJsApiExecutor executor;
    private final JsonCallback callback;
    /** Variant number and flag of the merged action class; kept for callers that read them. */
    public final int kind;
    public final boolean flag;

    public AuthPresenter(BaseJsApiExecutor executor, JsonCallback callback, int kind, boolean flag) {
        this.executor = executor;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Returns "" when the core provider is missing or fails.
     */
    private String deviceId() {
        try {
            ICoreProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                Logger2.error(TAG, "deviceId is error: no core provider");
                return "";
            }
            return provider.getDeviceId();
        } catch (Exception e) {
            Logger2.error(TAG, "deviceId is error");
            return "";
        }
    }

    @Override
    public void execute() {
        String deviceId = deviceId();
        if (TextUtils.isEmpty(deviceId)) {
            executor.invokeFailed(callback);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ID, deviceId);
            executor.invokeSuccess(callback, jsonObject);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
            executor.invokeFailed(callback);
        }
    }
}
