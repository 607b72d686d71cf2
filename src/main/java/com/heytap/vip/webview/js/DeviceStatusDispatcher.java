package com.heytap.vip.webview.js;

import android.content.Context;

/**
 * SMS codes for the member web pages: a page registers under its own int key and gets the code
 * of the next verification SMS. The SMS watching itself is the account module's
 * {@link com.platform.account.base.utils.ui.DeviceStatusDispatcher}.
 */
public final class DeviceStatusDispatcher {

    /** Receives the code of a verification SMS with the key it was registered under. */
    public interface DeviceSmsListener {
        void onSmsRCodeReceive(int key, String smsCode);
    }

    private static volatile DeviceStatusDispatcher instance;

    private final com.platform.account.base.utils.ui.DeviceStatusDispatcher dispatcher;

    private DeviceStatusDispatcher(Context context) {
        dispatcher = com.platform.account.base.utils.ui.DeviceStatusDispatcher.getInstance(context);
    }

    public static DeviceStatusDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (instance == null) {
                    instance = new DeviceStatusDispatcher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Watches for an SMS code of {@code smsLength} digits for {@code key}. */
    public void regitserSms(int key, int smsLength, DeviceSmsListener listener) {
        dispatcher.registerSms(String.valueOf(key), smsLength,
                (tag, smsCode) -> listener.onSmsRCodeReceive(key, smsCode));
    }

    public void unRegitserSms(int key) {
        dispatcher.unRegisterSms(String.valueOf(key));
    }
}
