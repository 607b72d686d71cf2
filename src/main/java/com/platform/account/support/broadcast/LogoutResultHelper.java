/*
 * Runs cleanup after a successful logout: broadcasts the logout through AcBroadcastUtils, uploads
 * a trace carrying the current stack, clears account-manager data through an optional provider
 * when AppInfoUtil.isOverseaOp is true, then resets the stored secondary-token refresh date.
 */
package com.platform.account.support.broadcast;

import android.content.Context;
import android.util.Log;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.trace.AccountTrace;

import router.ServiceHub;

public class LogoutResultHelper {
    private static final String TAG = "LogoutResultHelper";
    public static void dealLogoutSuccess(Context context, boolean isCleanUserData) {
        AcBroadcastUtils.sendLogoutResult(context.getApplicationContext(),isCleanUserData);

        // Each new Throwable captures the call stack at this point, recording which caller
        // triggered the cleanup.
        AccountTrace.INSTANCE.upload(SupportTechnologyTrace.clearAccountInfo(Log.getStackTraceString(new Throwable())));
        AccountLogUtil.e("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        //清除AccountManager中内容
        try {
            // Lookup and clearing failures are caught and only logged, so the preference reset
            // below still runs.
            IDiffOverseaOpProvider diffProvider = (IDiffOverseaOpProvider) ServiceHub.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            if (diffProvider != null && AppInfoUtil.isOverseaOp(context)) {
                diffProvider.clearAccountManagerData(context);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }

        AccountLogUtil.i("dealLogoutSuccess,clear cache and accountManager data ");
        // Writing 0L resets the last secondary-token refresh date stored under this key.
        SPreferenceCommonHelper.put(context,"key_last_refresh_secondarytoken_date", 0L);
    }
}
