package com.platform.usercenter.account.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The device id that notification and push requests carry, read from the account core provider
 * (which hands it out URL-encoded, as sent in request headers).
 */
public final class NotificationDeviceIdUtil {

    private static final String TAG = "NotificationDeviceIdUtil";

    private NotificationDeviceIdUtil() {
    }

    /** The device id as sent in requests (URL-encoded); "" when the provider is unavailable. */
    public static String getDeviceIdByUrlEncode() {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common",
                    TAG, false);
            if (provider == null) {
                return "";
            }
            String deviceId = provider.getDeviceId();
            ARouterProviderInjector.injectApiInvoke(deviceId, "Account", "Common", TAG,
                    "IAccountCoreProvider", "getDeviceId", false);
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            Logger2.error(TAG, "getDeviceIdByUrlEncode " + e.getMessage());
            return "";
        }
    }

    /** The device id in plain (URL-decoded) form; "" when it is not available. */
    public static String getDeviceId() {
        String encoded = getDeviceIdByUrlEncode();
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger2.error(TAG, "getDeviceId " + e.getMessage());
            return encoded;
        }
    }
}
