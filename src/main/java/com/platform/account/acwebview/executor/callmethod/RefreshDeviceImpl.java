/*
 * Signals a device refresh inside the app. execute() posts a DefaultResultData holding
 * "refresh_device" on the LiveEventBus channel "default_result_type". It then reports success to
 * the page straight away.
 */
package com.platform.account.acwebview.executor.callmethod;

import androidx.annotation.NonNull;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

public final class RefreshDeviceImpl implements IExecute {
    private static final String TAG = "RefreshDeviceImpl";
    private static final String KEY_REFRESH_DEVICE = "refresh_device";
    private final BaseJsApiExecutor mBaseExecutor;
    private final JsonCallback mIJsApiCallback;

    public RefreshDeviceImpl(@NonNull BaseJsApiExecutor baseExecutor,
                             @NonNull JsonCallback jsApiCallback) {
        mBaseExecutor = baseExecutor;
        mIJsApiCallback = jsApiCallback;
    }

    @Override
    public void execute() {
        AccountLogUtil.i(TAG, "execute");
        DefaultResultData resultCode = new DefaultResultData();
        resultCode.setResultData(KEY_REFRESH_DEVICE);
        // Success is reported right after the post, with no wait for any observer of the channel
        // to handle it. Observers tell this event apart by the "refresh_device" result data.
        LiveEventBus.get().with("default_result_type", DefaultResultData.class).postValue(resultCode);
        mBaseExecutor.invokeSuccess(mIJsApiCallback);
    }

}
