/*
 * Decides which account type the app runs under by reading the "uniqueID" meta-data declared on
 * the AcAccountBRPluginService component. When that value matches the first element of
 * ACCOUNT_TYPE_MAPPING, it returns the mapping's second element; otherwise it returns "account".
 */
package com.jalrovik.accountutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.jalrovik.logging.LogHelper;
import com.platform.account.move.home.AcAccountBRPluginService;

/**
 * 账号体系相关帮助类
 *
 */
public final class AccountTypeHelper {

    /**
     * The first element is the uniqueID value to match, and the second is the account type
     * returned on a match.
     */
    public static final Pair<String, String> ACCOUNT_TYPE_MAPPING;

    static {
        ACCOUNT_TYPE_MAPPING = new Pair<>("1801", "opaccount");
    }

    /**
     * 获取租户账号体系
     */
    public static String getAccountType(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, AcAccountBRPluginService.class);
        String uniqueId;
        try {
            // String.valueOf(Object) turns a missing key into the text "null", which never
            // matches. Android stores numeric meta-data as an Integer, so a value of 1801 also
            // becomes "1801" here.
            uniqueId = String.valueOf(packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA)
                    .metaData.get("uniqueID"));
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("getMetaDataInService: "), "PackageUtil");
            uniqueId = "";
        }
        if (ACCOUNT_TYPE_MAPPING.first.equals(uniqueId)) {
            return ACCOUNT_TYPE_MAPPING.second;
        }
        return "account";
    }
}
