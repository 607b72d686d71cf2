package com.jalrovik.verifystrategy;

import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.SdkVerifyTrace;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Legacy verification flow: the system verification result is relayed to the caller's Messenger
 * and, for the business ids that require it, find-phone is closed and the account logged out
 * before the reply. {@link VerifyOldStrategyCallback} receives the verification result.
 */
public final class VerifyOldStrategy {

    static final String TAG = "VerifyAvailableOldStrategy";
    /** Scene tag attached to each uploaded trace event of this flow. */
    static final String SCENE = "verify_sys";
    /** Scene tag used when the find-phone switch is read. */
    static final String SCENE_OLD = "old_verify_sys";
    /** Check type sent with the logout request. */
    static final int CHECK_TYPE_LOGOUT = 2;
    static final String KEY_VERIFY_RESULT_DATA_ORIGINAL_CODE = "originalCode";
    static final String KEY_VERIFY_RESULT_DATA_SEC_CODE = "secCode";
    static final String KEY_VERIFY_RESULT_DATA_TICKET = "ticket";
    static final String KEY_VERIFY_RESULT_DATA_CODE = "code";
    static final String KEY_CLOSE_FIND_PHONE_CODE_ERR = "CLOSE_FINDPHONE_CODE_ERR";
    static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    /**
     * Business ids whose successful verification must also close find-phone and log out before the
     * result is returned.
     */
    static final List<String> LOGOUT_AND_CLOSE_FIND_PHONE = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445",
            "0285cdd4fae576ceba0def8f81a9c3ab");

    /** Requests the logout after verification; must be set before a logout is requested. */
    public AcVerifyLogoutViewModel viewModel;
    public AcSourceInfo sourceInfo;

    /** Keeps the source of this verification and reports that the flow has started. */
    public void setSourceInfo(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.page(SCENE));
    }

    /** Reports the verification outcome with both the original and mapped result codes. */
    void exitTrace(AcSourceInfo sourceInfo, String result, String originalCode, String code) {
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.exit(SCENE, result, originalCode, code));
    }

    void closeFpStart(AcSourceInfo sourceInfo) {
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneStart(SCENE));
    }

    void closeFpEnd(AcSourceInfo sourceInfo, String result, String code, String message) {
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneEnd(SCENE, result, code, message));
    }

    /**
     * Only a non-empty ticket with a successful close proceeds to logout; otherwise the reply is
     * tagged with a find-phone error code.
     */
    void dealCloseFindPhoneResult(BaseCommonActivity activity, VerifyBusinessParamConfig config,
            Messenger remoteMessenger, Message msgReturn, String ticket, boolean isFdSuccess) {
        if (!TextUtils.isEmpty(ticket) && isFdSuccess) {
            requestLogout(activity, ticket, config, msgReturn, remoteMessenger);
            return;
        }
        try {
            if (msgReturn.getData() != null) {
                msgReturn.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_CLOSE_FIND_PHONE_CODE_ERR);
            }
            remoteMessenger.send(msgReturn);
        } catch (RemoteException e) {
            AccountLogUtil.e(TAG, e);
            AcTraceManager.getInstance().upload(activity.getSourceInfo(),
                    SdkVerifyTrace.closeFdExp(SCENE, "error =" + e.getMessage()));
        }
        // Finishes after the send attempt whether or not it threw.
        finishInCenter(activity);
    }

    /**
     * Requests logout with the verification ticket and the old secondary token, then replies to the
     * remote side once the result arrives.
     */
    void requestLogout(BaseCommonActivity activity, String ticket, VerifyBusinessParamConfig config,
            Message msgReturn, Messenger remoteMessenger) {
        String snsAuthTokenData = "";
        try {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            // Failure here leaves the token empty and the logout is still sent.
            snsAuthTokenData = coreProvider.getOldSecondaryToken(activity);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        LiveData<Boolean> logoutResult = viewModel.requestLogoutAfterSystemVerify(activity.getSourceInfo(),
                SCENE, config.getUserToken(), config.getAppId(), config.getBusinessId(), ticket, CHECK_TYPE_LOGOUT,
                snsAuthTokenData, activity.getSourceInfo().getPackageName());
        // Bound to the activity lifecycle; if the activity is destroyed first, no reply is sent.
        logoutResult.observe(activity, logoutSuccess -> {
            try {
                // A successful logout forwards the original verification result untouched; only a
                // failure adds secCode.
                if (msgReturn.getData() != null && !logoutSuccess) {
                    msgReturn.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_LOGOUT_RESULT_CODE_ERR);
                }
                remoteMessenger.send(msgReturn);
            } catch (RemoteException e) {
                AccountLogUtil.e(TAG, e);
            }
            finishInCenter(activity);
        });
    }

    static void finishInCenter(BaseCommonActivity activity) {
        activity.finish();
        // Custom exit animation applied only above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            activity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }
}
