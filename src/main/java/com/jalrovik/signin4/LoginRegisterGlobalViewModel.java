/*
 * Holds login and register state shared across the whole flow: a live state stream, a global
 * source info object, and the last chain error. Updates to the error keep an earlier failure from
 * being hidden by a later cancel. A static helper builds source info for error reporting from the
 * referring package.
 */
package com.jalrovik.signin4;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.activitystack.ActivityStackManager;
import com.platform.account.sign.common.livedata.UnPeekLiveData;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.AndroidViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class LoginRegisterGlobalViewModel extends AndroidViewModel {

    /**
     * 登录注册过程的共享变量状态
     */
    public final UnPeekLiveData<AccountLoginRegisterState> stateLiveData = new UnPeekLiveData<>();

    /**
     * 共享变量（全局）
     */
    public final LoginRegisterSourceInfo sourceInfo = new LoginRegisterSourceInfo();

    /**
     * 预置过程故障
     */
    public LoginRegisterChainError chainError;

    public LoginRegisterGlobalViewModel(Application application) {
        super(application);
    }

    /**
     * The only blocked case is a stored failure followed by a cancel. Fail then fail, or cancel
     * then fail, replaces the stored value.
     */
    public final void updateChainError(LoginRegisterChainError chainError) {
        // 已失败时不被取消结果覆盖
        if(this.chainError != null && this.chainError.isFail() && chainError.isCancel()) {
            Logger2.logInfo("LoginRegisterGlobalViewModel","keep failed result");
            return;
        }
        this.chainError = chainError;
    }

    /**
     * With a referrer the source has the package and its version name, "0" when it cannot be read,
     * and three empty fields. Without one, the shared unknown source is used.
     */
    public static AcSourceInfo getErrorEntrySource(Activity activity) {
        String referrerPkg = ActivityStackManager.getReferrerPackage(activity);
        if (!TextUtils.isEmpty(referrerPkg)) {
            Logger2.logInfo("LoginRegisterGlobalViewModel", "getErrorEntrySource for pkg: " + referrerPkg);
            // 返回部分来源信息
            return new AcSourceInfo(referrerPkg, AppInfoUtil2.getVersionName(activity, referrerPkg, "0"), "", "", "");
        }
        Logger2.logInfo("LoginRegisterGlobalViewModel", "getErrorEntrySource unknown");
        return AcSourceInfo.getUnknownSource();
    }

}
