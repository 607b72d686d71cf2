package com.jalrovik.language;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IMsgBoxProvider;

/**
 * Keeps the message box in the system language: on a locale change the message box is refreshed
 * through its provider, so its messages are shown again in the new language.
 */
public final class MsgBoxLanguageHelper {

    private static final String TAG = "MsgBoxLanguageHelper";

    private MsgBoxLanguageHelper() {
    }

    public static void onLocaleChanged(Context context, String localeTag) {
        IMsgBoxProvider provider = ARouter.getInstance().navigation(IMsgBoxProvider.class);
        if (provider == null) {
            Logger2.warn(TAG, "no message box provider for locale " + localeTag);
            return;
        }
        provider.refreshMsgBox(context);
    }
}
