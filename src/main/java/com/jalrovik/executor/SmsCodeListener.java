package com.jalrovik.executor;

import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;

/**
 * Receives a verification code read from an SMS for one "onStartSmsCode" call and hands it to
 * {@link ReadSmsExecutor}, together with the key the call registered under, so that only the
 * code meant for that call answers the page.
 */
public final class SmsCodeListener implements DeviceStatusDispatcher.SmsCodeListener {
    public final ReadSmsExecutor executor;
    public final String key;
    public final JsonCallback callback;
    public final DeviceStatusDispatcher dispatcher;

    public SmsCodeListener(ReadSmsExecutor executor, String key, JsonCallback callback, DeviceStatusDispatcher dispatcher) {
        this.executor = executor;
        this.key = key;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSmsCodeReceived(String key, String smsCode) {
        ReadSmsExecutor.handleSmsResult(executor, this.key, callback, dispatcher, key, smsCode);
    }
}
