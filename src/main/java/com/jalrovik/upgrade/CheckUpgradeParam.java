package com.jalrovik.upgrade;

import com.jalrovik.upgradecheck.CheckUpgradeCallback;

/**
 * One upgrade check request of the upgrade SDK: the package to check, the extra identifiers sent
 * with the request, and the callback that receives the steps of the check.
 */
public final class CheckUpgradeParam {
    public final String packageName;
    public final ExtraParams extraParams;
    public final CheckUpgradeCallback callback;

    private CheckUpgradeParam(String packageName, ExtraParams extraParams, CheckUpgradeCallback callback) {
        this.packageName = packageName;
        this.extraParams = extraParams;
        this.callback = callback;
    }

    public static CheckUpgradeParam create(String packageName, ExtraParams extraParams, CheckUpgradeCallback callback) {
        return new CheckUpgradeParam(packageName, extraParams, callback);
    }

    /** Identifiers of the user sent with the check; each may be null. */
    public static final class ExtraParams {
        public String openId;
    }
}
