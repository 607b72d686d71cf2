/*
 * Serves secondary-token refresh requests from other packages on a background thread. canRefresh
 * throttles each request using the stored last-refresh package and time. A throttled request gets
 * the stored secondary token (code 30001001) or an error carrying the throttle code. Otherwise
 * AcTokenManager refreshes over the network, and sendBroadcast sends the new token to the caller.
 * Each outcome posts RefreshCallback.onFinish to the main thread, except a refresh failure whose
 * code AcTokenInValidInterceptor classes as an invalid token: that case sends nothing and never
 * calls onFinish. restore wraps the token manager's restore call in a LiveData.
 */
package com.platform.account.sign.refresh.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;

public class RefreshTokenViewModel extends ViewModel {
    public static final String TAG = "RefreshTokenViewModel";


    /**
     * Checks whether the secondary token of the given package may be refreshed now.
     *
     * @return -1 if the refresh may go on, otherwise the code telling why it is refused
     */
    @WorkerThread
    private int canRefresh(Context context, String sinceDate) {
        // sinceDate holds the caller's package name, taken from sourceInfo.getPackageName(); a
        // request made by this app itself is never throttled.
        boolean isSameProcess = TextUtils.equals(sinceDate, context.getPackageName());
        if (isSameProcess) {
            return -1;
        }
        long currentTimeMillis = System.currentTimeMillis();

        String packageIsChanged = SPreferenceCommonHelper.get(context,
                "key_last_refresh_secondarytoken_package", "");
        // A missing stored time reads as 0, so the elapsed time is huge and neither time window
        // applies.
        long lastRefreshSecondaryTokenInUnixTime = SPreferenceCommonHelper.get(context,
                "key_last_refresh_secondarytoken_date", 0L);
        String[] loginPackages = PackageUtil.getSupportLoginPkgs(context, sinceDate);
        // A supported-login package is refused with 30001004 only if the stored package string
        // contains its name (a substring check) and the last refresh was under 20000 ms ago.
        // Example: last refresh at 100000 and now 115000 gives 15000 < 20000, so the request is
        // refused; at 125000 it is allowed.
        for (String loginPackage : loginPackages) {
            if (TextUtils.equals(sinceDate, loginPackage)) {
                return packageIsChanged != null && packageIsChanged.contains(sinceDate) &&
                        currentTimeMillis - lastRefreshSecondaryTokenInUnixTime <
                                20000L ?
                        30001004 :
                        -1;
            }
        }
        // Any other package is held to a 300000 ms (5 min) window, whichever package refreshed
        // last, and is refused with 30001007.
        if (currentTimeMillis - lastRefreshSecondaryTokenInUnixTime <
                300000L) {
            return 30001007;
        }
        return -1;
    }

    /**
     * Used on the throttled and failed paths: it broadcasts the result to the source package,
     * uploads an exit trace under the given tag, then posts onFinish to the main thread.
     */
    private void send(RefreshCallback refreshCallback, Context context, AcBroadcastResult<String> backEntity, AcSourceInfo sourceInfo, String currentLoginUserName, String tag) {
        AccountLogUtil.i(TAG, TAG + ", send " + backEntity.message);
        AcBroadcastUtils.sendTokenRefreshResult(context, sourceInfo.getPackageName(), currentLoginUserName, backEntity);
        AcTraceManager.getInstance().upload(sourceInfo, SdkInvokeTrace.exit(tag, backEntity.code + "", backEntity.message));
        AccountAppExecutors.get().mainThread().execute(refreshCallback::onFinish);
    }

    private void sendBroadcast(Context context, String pkg) {
        AcBroadcastResult<String> backEntity;
        String currentLoginUserName = null;
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(pkg);
        // If the token row, the primary info, the secondary info or the secondary token string is
        // missing, the reply is error 30001007 and no user name is sent.
        if (acPrimaryAndSecondaryToken == null || acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo() == null
                || acPrimaryAndSecondaryToken.getSecondaryTokenInfo() == null ||
                TextUtils.isEmpty(acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
            backEntity = AcBroadcastResult.createError(30001007, "failed");
        } else {
            backEntity = AcBroadcastResult.createSucceed(acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
            currentLoginUserName = acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo().getUserName();
        }
        // The update time is recorded whether backEntity is a success or an error.
        SPreferenceCommonHelper.put(context, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
        AccountLogUtil.i(TAG, "RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.code);
        AcBroadcastUtils.sendTokenRefreshResult(context, pkg, currentLoginUserName, backEntity);
        //通知用户信息已变更
        AcBroadcastUtils.sendUserInfoChange(context);

    }

    @MainThread
    public void refresh(Context context, AcSourceInfo sourceInfo, RefreshCallback refreshCallback) {
        // Everything runs on the background executor, because canRefresh and the token queries are
        // marked @WorkerThread and refresh is called on the main thread.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            String sinceDate = sourceInfo.getPackageName();
            int canRefresh = canRefresh(context, sinceDate);
            if (canRefresh != -1) {
                AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(sinceDate);
                AccountLogUtil.i(TAG, "refresh frequently " + canRefresh);
                // A throttled caller still gets a success reply when a stored token exists, with
                // code 30001001 instead of a fresh token.
                if (acPrimaryAndSecondaryToken != null && acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo() != null
                        && acPrimaryAndSecondaryToken.getSecondaryTokenInfo() != null) {
                    AccountLogUtil.i(TAG, "refresh frequently has acPrimaryAndSecondaryToken");
                    send(refreshCallback, context, AcBroadcastResult.createSucceed(30001001, "refresh frequently",
                            acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken()), sourceInfo, acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo().getUserName(), "refresh_frequently_1");
                } else {
                    // Without a usable stored token, the throttle code itself (30001004 or
                    // 30001007) becomes the error code.
                    send(refreshCallback, context, AcBroadcastResult.createError(canRefresh, "refresh frequently"), sourceInfo, null, "refresh_frequently_0");
                }
            } else {
                AcNetResponse<?, ?> response = AcTokenManager.getInstance().refresh("old_sdk_refresh_token", sourceInfo);
                // On success the order is: broadcast the token, upload the trace, post true to
                // TOKEN_REFRESH_RESULT, then finish on the main thread.
                if (response.isSuccess()) {
                    sendBroadcast(context, sinceDate);
                    AcTraceManager.getInstance().upload(sourceInfo, SdkInvokeTrace.exit("refresh_secondary_token_success", response.getCode() + "", response.getErrorMessage()));
                    LiveEventBus.get().with("TOKEN_REFRESH_RESULT").postValue(true);
                    AccountAppExecutors.get().mainThread().execute(refreshCallback::onFinish);
                } else if (!AcTokenInValidInterceptor.isTokenCodeInValid(response.getCode())) {
                    AccountLogUtil.w(TAG, "token refresh fail =" + response.getCode());
                    send(refreshCallback, context, AcBroadcastResult.createError(response.getCode(), "refresh token error"), sourceInfo, null, "refresh_secondary_token_error");
                }
            }
        });
    }

    /**
     *  还原当前用户信息
     * @param sourceInfo 请求方信息
     * @return 执行结果
     */
    public LiveData<AcNetResponse<Object, Object>> restore(AcSourceInfo sourceInfo) {
        // compute runs when the returned LiveData becomes active, so restore itself does no work
        // on the calling thread.
        ComputableLiveData<AcNetResponse<Object, Object>> liveData = new ComputableLiveData<AcNetResponse<Object, Object>>() {
            @Override
            protected AcNetResponse<Object, Object> compute() {
                return AcTokenManager.getInstance().restore(sourceInfo);
            }
        };
        return liveData.getLiveData();
    }


    public interface RefreshCallback {
        @MainThread
        void onFinish();
    }
}
