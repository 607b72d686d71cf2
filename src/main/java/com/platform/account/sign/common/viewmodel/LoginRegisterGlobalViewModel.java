/*
 * Holds data shared across the whole login or registration flow: the caller's source info parsed
 * from the launching Intent, the final chain result and an observable state LiveData. initIntent
 * fills the source info from AcLoginExtra.fromIntent. When there is no Intent, no extra or a parse
 * exception, it builds a fallback extra from the calling package and uploads a trace.
 * setLoginRegisterFinishResult keeps an earlier failure when a later cancel arrives, so the
 * failure is not replaced by the cancel.
 */
package com.platform.account.sign.common.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.livedata.UnPeekLiveData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 登录/注册的全局 ViewModel 类
 *
 */
public class LoginRegisterGlobalViewModel extends AndroidViewModel {

    private static final String TAG = "LoginRegisterGlobalViewModel";

    /**
     * 登录/注册 完成的结果
     */
    private LoginRegisterChainError mLoginRegisterFinishResult;

    private final LoginRegisterSourceInfo loginRegisterSourceInfo = new LoginRegisterSourceInfo();


    /**
     * 登录/注册结果状态
     */
    private final UnPeekLiveData<AccountLoginRegisterState> loginRegisterResultLiveData = new UnPeekLiveData<>();

    public void setLoginRegisterStateValue(AccountLoginRegisterState loginRegisterState) {
        // Uses setValue, which the LiveData library requires to be called on the main thread.
        loginRegisterResultLiveData.setValue(loginRegisterState);
    }

    public UnPeekLiveData<AccountLoginRegisterState> getLoginRegisterStateLiveData() {
        return loginRegisterResultLiveData;
    }

    public LoginRegisterGlobalViewModel(@NonNull Application application) {
        super(application);
    }



    public LoginRegisterSourceInfo getSourceInfo() {
        return loginRegisterSourceInfo;
    }


    @Nullable
    public LoginRegisterChainError getLoginRegisterFinishResult() {
        return mLoginRegisterFinishResult;
    }

    /**
     * Example: a fail result stored first, followed by a cancel, leaves the fail in place and logs
     * a warning; a success or another fail arriving after a fail replaces it.
     */
    public void setLoginRegisterFinishResult(LoginRegisterChainError loginRegisterFinishResult) {
        // 如果之前登录失败，后续又点击取消，保留之前的失败结果
        if (mLoginRegisterFinishResult!= null
                && mLoginRegisterFinishResult.isFail()
                && loginRegisterFinishResult.isCancel()){
            AccountLogUtil.w(TAG,"keep failed result");
            return;
        }
        // 保存登录/注册的结果
        this.mLoginRegisterFinishResult = loginRegisterFinishResult;
    }

    public void initIntent(Activity activity) {
        Intent intent = activity.getIntent();
        // With no Intent, the source info still gets an AcLoginExtra built from the caller's app
        // info, so later reads of getSourceInfo find an extra on this path.
        if (intent == null) {
            AccountLogUtil.e(TAG, "no intent");
            AcSourceInfo errorEntrySourceInfo = getErrorEntrySource(activity);
            loginRegisterSourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                    errorEntrySourceInfo.getBizAppInfo())));
            AcTraceManager.getInstance().upload(errorEntrySourceInfo,  LoginRegisterCoreTrace.entryParseError("no intent",
                    ActivityManager.getCallingActivity(activity), ""));
            return;
        }
        try {

            AcLoginExtra loginExtra = AcLoginExtra.fromIntent(intent);

            if (loginExtra != null) {
                AccountLogUtil.i(TAG, "initIntent success");
                loginRegisterSourceInfo.setLoginExtra(loginExtra);
            } else {
                AccountLogUtil.e(TAG, "initIntent get loginExtra null");
                AcSourceInfo errorEntrySourceInfo = getErrorEntrySource(activity);
                loginRegisterSourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                        errorEntrySourceInfo.getBizAppInfo())));

                // The trace includes the Intent's extras as text from getIntentExtraStr, which the
                // no-intent path cannot provide and sends as "".
                AcTraceManager.getInstance().upload(errorEntrySourceInfo,  LoginRegisterCoreTrace.entryParseError("parse extra fail",
                        ActivityManager.getCallingActivity(activity), ActivityManager.getIntentExtraStr(intent)));
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "initIntent error:" + e);

            AcSourceInfo errorEntrySourceInfo = getErrorEntrySource(activity);
            loginRegisterSourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(
                    errorEntrySourceInfo.getBizAppInfo())));

            // Exceptions from parsing are caught here and reported through reportError. The same
            // fallback extra as the other failure paths is installed, so a malformed Intent does
            // not crash the screen.
            AcTraceManager.getInstance().reportError(e, errorEntrySourceInfo,  LoginRegisterCoreTrace.entryParseError("initIntent error",
                    ActivityManager.getCallingActivity(activity), ActivityManager.getIntentExtraStr(intent)));

        }
    }


    /**
     * Uses the calling package and its version name, with the three remaining fields set to "",
     * when the package is known; otherwise it falls back to AcSourceInfo's unknown source.
     */
    private AcSourceInfo getErrorEntrySource(Activity activity) {
        String pkg = ActivityManager.getCallingPkg(activity);
        if (!TextUtils.isEmpty(pkg)) {
            AccountLogUtil.w(TAG, "getErrorEntrySource for pkg: " + pkg);
            return new AcSourceInfo(pkg, AppInfoUtil.getVersionName(activity, pkg), "", "", "");
        } else {
            AccountLogUtil.w(TAG, "getErrorEntrySource unknown");
            return AcSourceInfo.getUnknownSource();
        }
    }
}
