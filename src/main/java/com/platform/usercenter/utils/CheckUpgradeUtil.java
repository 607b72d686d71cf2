package com.platform.usercenter.utils;

import android.content.Context;

import com.jalrovik.common.CommonHelper;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.interfaces.IAcUpgrade;

/**
 * Starts the automatic app-upgrade check of the account home through the account init module.
 */
public final class CheckUpgradeUtil {

    private CheckUpgradeUtil() {
    }

    /**
     * Runs the automatic upgrade check, except in a disabled area while the disable check is still
     * pending, where the user is sent to the disable page instead.
     */
    public static void checkVersion(Context context, boolean disableCheckPending) {
        if (context == null || (disableCheckPending && AccountUtil.isDisableArea())) {
            return;
        }
        Object provider = CommonHelper.navigateByPath("/account_init/account_init");
        if (!(provider instanceof IAccountInitProvider)) {
            return;
        }
        IAcUpgrade upgrade = ((IAccountInitProvider) provider).getUpgradeImpl();
        if (upgrade != null) {
            upgrade.checkUpgrade(context, IAcUpgrade.AUTO);
        }
    }
}
