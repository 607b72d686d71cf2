/*
 * Holds device environment fields and fetches the device token from the safe-check result for the
 * app context.
 */
package com.jalrovik.acutil;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.safecheck.SafeCheckHelper;
import com.platform.account.base.safecheck.AcSafeCheckResult;

public final class EnvInfo2 {
    public static boolean initialized;
    public static String deviceToken = "";
    /** The gray (rollout) environment of this device, "" when it is in none. */
    public static String grayEnv = "";
    public static boolean isGray;

    /**
     * Returns the safe-check device token, or "" when the check failed or gave an empty token. The
     * result is not stored in deviceToken.
     */
    public static String getDeviceToken() {
        AcSafeCheckResult acSafeCheckResult = SafeCheckHelper.getSafeCheckResult(AppContextHolder.Holder.INSTANCE.context);
        if (!acSafeCheckResult.isSuccess() || acSafeCheckResult.getDeviceToken().isEmpty()) {
            Logger2.logError("EnvInfo", "getDeviceEnvInfo fail or empty");
            return "";
        }
        return acSafeCheckResult.getDeviceToken();
    }
}
