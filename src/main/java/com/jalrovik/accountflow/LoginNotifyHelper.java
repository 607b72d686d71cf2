/*
 * Two static helpers used around sign-in. The first gates a successful chain result on an overseas
 * authorization check looked up through ARouter. It passes failures through unchanged and logs and
 * swallows any exception, keeping the original result. The second reads the stored primary and
 * secondary tokens for a package, defaulting to the app's own package, and packs their fields into
 * a login-result broadcast object, or returns null when nothing is stored.
 */
package com.jalrovik.accountflow;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.token.manager.AcTokenManager;

public final class LoginNotifyHelper {

    /**
     * 检查1+ oversea版本 ，如果检测失败返回 failEvent 否则返回 firstEvent
     *
     * @param context   context
     * @param firstEvent first
     * @return LoginRegisterError
     */
    public static LoginRegisterChainError checkOverseaAuth(Context context, LoginRegisterChainError firstEvent, String from) {

        // A result that has already failed is returned as is, so the check can only turn a success
        // into authFail.
        if (!firstEvent.isSuccess()) {
            return firstEvent;
        }
        try {
            // The provider is looked up by route path; if none is found the service is null and
            // the check is skipped, leaving firstEvent.
            IDiffOverseaOpProvider service = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            // authFail is returned only when all three hold: the provider exists, isOwnPackage is
            // true for this context, and isOpAuth is false for from.
            if (service != null && AppInfoUtil2.isOwnPackage(context) && !service.isOpAuth(from)) {
                // 未授权
                return LoginRegisterErrors.authFail;
            }
        } catch (Exception e) {
            // Errors from the lookup or the check are logged and ignored, so control falls through
            // to return firstEvent.
            com.jalrovik.errorlog.ExceptionLogger.log(e, new StringBuilder("check1PlusAuth error: "), "AcLoginNotifyHelper");
        }
        return firstEvent;
    }

    /**
     * loadLoginSuccessResult
     */
    public static AcBroadcastLoginResult loadLoginResult(Context context, String pkg) {

        // A null or empty pkg falls back to the running app's own package name.
        if (TextUtils.isEmpty(pkg)) {
            Logger2.info("AcLoginNotifyHelper", "loadLoginSuccessResult by account pkg");
            pkg = context.getPackageName();
        }
        AcTokenManager tokenManager =AcTokenManager.getInstance();
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = tokenManager.queryPrimaryAndSecondaryToken(pkg);

        // A package with no stored token record yields null, which callers must handle.
        if (acPrimaryAndSecondaryToken == null) {
            Logger2.error("AcLoginNotifyHelper", "loadLoginSuccessResult error!");
            return null;
        }
        AcPrimaryTokenInfo acPrimaryTokenInfo = acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo();

        // The getter values are gathered into locals and passed by position to the
        // AcBroadcastLoginResult constructor, so its parameter order decides which field each
        // value fills.
        String secondaryToken = acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        String ssoToken = acPrimaryTokenInfo.getUserName();
        String primaryToken = acPrimaryTokenInfo.getRefreshTicket();
        String refreshTicket = acPrimaryTokenInfo.getPrimaryToken();
        String refreshToken = acPrimaryTokenInfo.getRefreshTicket();
        String accountName = acPrimaryTokenInfo.getAccountName();
        String ssoid = acPrimaryTokenInfo.getSsoid();
        String deviceId = acPrimaryTokenInfo.getDeviceId();
        // Stored flags are ints; only exactly 1 counts as true, and 0 or any other value gives
        // false.
        boolean isNameModify = acPrimaryTokenInfo.getIsNameModified() == 1;
        boolean isCnNeedUpgrade = acPrimaryTokenInfo.getIsNeed2Bind() == 1;
        String avatar = acPrimaryTokenInfo.getAvatar();
        String regionGl = acPrimaryTokenInfo.getCountry();

        return new AcBroadcastLoginResult(secondaryToken, ssoToken, primaryToken,
                refreshTicket, refreshToken, accountName, ssoid, deviceId,
                isNameModify, isCnNeedUpgrade, avatar, regionGl);
    }
}
