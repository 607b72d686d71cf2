package com.jalrovik.recover;

import android.app.Activity;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;

/**
 * Starts the one-key recovery of a disabled or uninstalled app (the member app by default) for a
 * web page, through {@link MbaAgent}; export builds take the export recovery path.
 */
public final class RecoverManager {

    private RecoverManager() {
    }

    public static void execute(Activity activity, RecoverParam param, RecoverCallback callback) {
        MbaAgent.recover(activity, param, callback, DeviceUtil.isExp());
    }
}
