/*
 * Publishes a finished login result on three channels: a LiveEventBus entry under
 * LOGIN_EVENT_BUS_KEY, the cached IPC process for an account and process id, and a login
 * broadcast. The IPC and broadcast paths run on the background executor. Both first pass the
 * result through check1PlusAuth, which can turn a success into FAIL_1PLUS_AUTH_FAIL. For the
 * broadcast, a success is expanded into token data read through AcTokenManager. A failure is
 * reduced to a code and a message.
 */
package com.platform.account.sign.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.AcIpcProcessCache;
import com.platform.account.sign.ipc.process.IAcProcessCallback;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;

import router.ServiceHub;

/**
 * description for 云服注册登录通知助手
 *
 */
public class AcLoginNotifyHelper {
    private static final String TAG = "AcLoginNotifyHelper";
    private static final String LOGIN_EVENT_BUS_KEY = "LOGIN_EVENT_BUS_KEY";


    /**
     * 通知登录结果给LiveEventBus
     *
     * @param loginResult 导航处理后最终的登录结果
     */
    public static void notifyLoginResultLiveData(LoginRegisterChainError loginResult) {
        // Only the success flag and the three error codes are carried over; no error messages
        // reach bus observers.
        AcLoginResult result = new AcLoginResult(loginResult.isSuccess(), loginResult.getBizErrorCode(),
                loginResult.getInnerErrorCode(), loginResult.getServerErrorCode());
        // postValue lets this run off the main thread. Observers obtained from
        // getLoginResultLiveData use the same key and type, so they receive this value.
        LiveEventBus.get().with(LOGIN_EVENT_BUS_KEY, AcLoginResult.class).postValue(result);
    }

    public static void removeLoginResultLiveData() {
        LiveEventBus.get().remove(LOGIN_EVENT_BUS_KEY);
    }

    public static LiveData<AcLoginResult> getLoginResultLiveData() {
        return LiveEventBus.get().with(LOGIN_EVENT_BUS_KEY, AcLoginResult.class);
    }

    /**
     * 通知ipc进程现在的登录结果(供ipc进程内部流逻辑使用)
     *
     * @param activity  当前的activity
     * @param account   账号包名
     * @param processId 流程id
     * @param loginResult 导航处理后最终的登录结果
     * @return ipc进程通知结束的回调livedata
     */
    public static LiveData<Boolean> notifyIpcProcessResult(@NonNull AccountSignInBaseActivity activity,
                                                           @NonNull String account,
                                                           String processId,
                                                           LoginRegisterChainError loginResult) {
        // The returned LiveData gets exactly one true, either at once when no process is cached or
        // when the process reports onFinish.
        final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

        AcBaseIpcProcess process = AcIpcProcessCache.getProcess(account, processId);
        // With no cached process there is nothing to wait for, so true is posted immediately and
        // callers are not left waiting.
        if (process == null) {
            AccountLogUtil.i(TAG, "notifyIpcProcessResult none");
            resultLiveData.postValue(true);
            return resultLiveData;
        }

        final Context appContext = activity.getApplicationContext();
        final LoginRegisterChainError finalLoginResult = loginResult;
        // The work moves to a background thread because check1PlusAuth is marked as worker-thread
        // code.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            final LoginRegisterChainError backupLoginResult = check1PlusAuth(appContext, finalLoginResult, account);
            // The finish callback is added before onNext, so a finish raised while onNext is
            // running still reaches resultLiveData.
            process.addProcessCallback(new IAcProcessCallback() {
                @Override
                public void onFinish(String processId) {
                    AccountLogUtil.i(TAG, "notifyIpcProcessResult finish, id: " + processId);
                    resultLiveData.postValue(true);
                }
            });
            AcLoginProcessData processData =
                    new AcLoginProcessData(activity, backupLoginResult);
            AccountLogUtil.i(TAG, "notifyIpcProcessResult onNext");
            process.onNext(processData);
        });

        return resultLiveData;
    }

    /**
     * 通知登录结果广播(供自身进程or其他进程使用)
     *
     * @param context   context
     * @param loginResult 导航处理后最终的登录结果
     * @param account   账号包名
     */
    public static void notifyLoginBroadcast(Context context,
                                            LoginRegisterChainError loginResult,
                                            String account,
                                            LoginRegisterSourceInfo loginRegisterSourceInfo) {
        final Context appContext = context.getApplicationContext();

        final LoginRegisterChainError backupLoginResult = loginResult;
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            final LoginRegisterChainError processedLoginResult = check1PlusAuth(appContext,
                    backupLoginResult, account);
            AcBroadcastResult result;
            // Mapping of the result: a success carries token data; a cancel becomes code 1 with
            // the inner message; any other failure uses the server code and message when
            // hasServerErrorCode is true, and otherwise the inner pair. Code and message always
            // come from the same source.
            if (processedLoginResult.isSuccess()) {
                AcBroadcastLoginResult acLoginSuccessResult = createLoginBroadcastResult(appContext, account);
                // A null result means the token row could not be loaded, so even a successful
                // login is broadcast as error -318033.
                if (acLoginSuccessResult == null) {
                    result = AcBroadcastResult.createError(-318033,
                            "load db error");
                } else {
                    result = AcBroadcastResult.createSucceed(acLoginSuccessResult);
                }
            } else if (processedLoginResult.isCancel()) {
                result = AcBroadcastResult.createError(1,
                        processedLoginResult.getInnerErrorMsg());
            } else {
                result = AcBroadcastResult.createError(processedLoginResult.hasServerErrorCode()
                                ? processedLoginResult.getServerErrorCode()
                                : processedLoginResult.getInnerErrorCode(),
                        processedLoginResult.hasServerErrorCode()
                                ? processedLoginResult.getServerErrorMsg()
                                : processedLoginResult.getInnerErrorMsg());
            }
            AcBroadcastUtils.sendLoginResult(appContext, account, result);
            // Only when the source is the base SDK. A broadcast code of 1, the cancel case above,
            // is traced as "30001004", and other codes are traced as their decimal text. For
            // example, code -318033 is traced as "-318033".
            if (loginRegisterSourceInfo.isFromBaseSdk()) {
                //专门用于全局打点的端内业务域要送出去的登录结束的打点逻辑
                String resultErrorCode = result.isSuccess() ? "login_success" : "login_fail";
                AcTraceManager
                        .getInstance()
                        .upload(loginRegisterSourceInfo.getSourceInfo(),
                                SdkInvokeTrace.exit(resultErrorCode, result.code == 1 ? "30001004" : "" + result.code, result.message));
            }
            AccountLogUtil.i(TAG, "notify to " + account + " finish");
        });
    }

    private static AcBroadcastLoginResult createLoginBroadcastResult(Context appContext, String account) {
        // An empty or null account falls back to this app's package name as the token lookup key.
        if (TextUtils.isEmpty(account)) {
            AccountLogUtil.w(TAG, "loadLoginSuccessResult by account pkg");
            account = appContext.getPackageName();
        }
        // Null here means no stored tokens for the account, and the caller turns that into the
        // load-db error.
        AcPrimaryAndSecondaryToken tokens = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(account);
        if (tokens == null) {
            AccountLogUtil.e(TAG, "loadLoginSuccessResult error!");
            return null;
        } else {
            AcPrimaryTokenInfo primaryTokenInfo = tokens.getAcPrimaryTokenInfo();
            String tokenA = tokens.getSecondaryTokenInfo().getSecondaryToken();

            String tokenB = primaryTokenInfo.getUserName();
            String tokenC = primaryTokenInfo.getRefreshTicket();
            String st = primaryTokenInfo.getPrimaryToken();
            String tokenD = primaryTokenInfo.getRefreshTicket();
            String accountName = primaryTokenInfo.getAccountName();
            String ssoid = primaryTokenInfo.getSsoid();
            String deviceId = primaryTokenInfo.getDeviceId();

            // Both flags are stored as ints; only the value 1 maps to true, and every other value
            // maps to false.
            boolean isNameModify = primaryTokenInfo.getIsNameModified() == 1;
            boolean needBindPhone = primaryTokenInfo.getIsNeed2Bind() == 1;
            String avatarUrl = primaryTokenInfo.getAvatar();
            String countryIso = primaryTokenInfo.getCountry();

            return new AcBroadcastLoginResult(tokenA, tokenB, tokenC, st, tokenD,
                    accountName, ssoid, deviceId, isNameModify, needBindPhone, avatarUrl, countryIso);
        }
    }

    @WorkerThread
    private static LoginRegisterChainError check1PlusAuth(Context appContext,
                                                          LoginRegisterChainError loginResult,
                                                          String account) {
        LoginRegisterChainError resultLoginResult = loginResult;
        // Only successful results are checked; failures and cancels are returned unchanged.
        if (loginResult.isSuccess()) {
            try {
                IDiffOverseaOpProvider oversea = (IDiffOverseaOpProvider) ServiceHub.getInstance()
                        .build("/diff_account_oversea/oversea_op")
                        .navigation();
                // The downgrade needs all three of these: the provider resolves through
                // ServiceHub, the app counts as oversea op, and isOpAuth reports false for the
                // account. Otherwise the success stands.
                if (oversea != null && AppInfoUtil.isOverseaOp(appContext)) {
                    if (!oversea.isOpAuth(account)) {
                        resultLoginResult = LoginRegisterErrorConstants.FAIL_1PLUS_AUTH_FAIL;
                    }
                }
            } catch (Exception e) {
                // A failure while looking up or querying the provider is logged, and the original
                // result is returned unchanged.
                AccountLogUtil.e(TAG, "check1PlusAuth error: " + e);
            }
        }
        return resultLoginResult;
    }
}
