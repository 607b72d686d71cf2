package com.jalrovik.logout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.sign.util.feq.AcFreqControlUtils;

/**
 * Clears what the signed-out account leaves behind once the local account is gone: the cached user
 * info (red dots), the passkeys, and the cached answers of successful authorisations.
 */
public final class LogoutCleaner {

    private static final LogoutCleaner INSTANCE = new LogoutCleaner();

    private LogoutCleaner() {
    }

    public static LogoutCleaner getInstance() {
        return INSTANCE;
    }

    public void clean() {
        IUserInfoProvider userInfoProvider = ARouter.getInstance().navigation(IUserInfoProvider.class);
        if (userInfoProvider != null) {
            userInfoProvider.clearCache();
        }
        IPasskeyProvider passkeyProvider = ARouter.getInstance().navigation(IPasskeyProvider.class);
        if (passkeyProvider != null) {
            passkeyProvider.clearPasskeys();
        }
        AcFreqControlUtils.clearAuthSuccessCache(AppContext.context);
    }
}
