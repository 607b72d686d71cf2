/*
 * Runs a system verification for a remote caller and, for certain business ids, follows a
 * successful result with closing find-phone and a logout before replying. startVerify records an
 * entry trace, launches verification and handles its result in a handler callback on the main
 * looper, forwarding the result Bundle to the caller's Messenger. For the listed ids with a
 * success code, the reply is held back: find-phone is closed on a background thread unless already
 * switched off, then requestLogout observes a LiveData result and sends the reply, marking
 * failures in secCode. The paths that reply end by finishing the activity through finishInCenter.
 */
package com.platform.account.verify.compatible.strategy;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.R;
import com.platform.account.verify.SdkVerifyTrace;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyAvailableOldStrategy extends StrategyTrace {
    private static final String TAG = "VerifyAvailableOldStrategy";
    /**
     * Check type passed to the logout request; it is public and non-final, so other code can
     * change it before requestLogout reads it.
     */
    public static int CHECK_TYPE_LOGOUT = 2;
    private static final String KEY_VERIFY_RESULT_DATA_ORIGINAL_CODE = "originalCode";
    private static final String KEY_VERIFY_RESULT_DATA_SEC_CODE = "secCode";
    private static final String KEY_VERIFY_RESULT_DATA_TICKET = "ticket";
    private static final String KEY_VERIFY_RESULT_DATA_CODE = "code";

    private static final String KEY_CLOSE_FIND_PHONE_CODE_ERR = "CLOSE_FINDPHONE_CODE_ERR";
    private static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    /**
     * Business ids whose successful verification is followed by find-phone close and logout;
     * results for any other id are forwarded unchanged.
     */
    private static final List<String> LOGOUT_AND_CLOSE_FIND_PHONE = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445",
            "02cef50e56d37a3bafa00dcbb52fc791"
    );
    /**
     * Set in startVerify and scoped to the activity; requestLogout depends on startVerify having
     * run first.
     */
    private AcVerifyLogoutViewModel mLogoutViewModel;

    @Override
    String getVerifyScen() {
        return TRACE_VALID_SYS;
    }

    public void startVerify(BaseCommonActivity activity, VerifyBusinessParamConfig config, Messenger remoteMessenger) {
        AcSourceInfo sourceInfo = activity.getSourceInfo();
        startTrace(sourceInfo);
        mLogoutViewModel = ViewModelProviders.of(activity).get(AcVerifyLogoutViewModel.class);
        VerifyBusinessExtraParams extraParams = new VerifyBusinessExtraParams();
        // Empty when the core provider lookup fails, because deviceId returns its default in that
        // case.
        extraParams.deviceId = deviceId();
        VerifyInternal
                .startVerifyForResult(activity, config, new WeakHandler(Looper.getMainLooper(), message -> {
                    AccountLogUtil.i(TAG, "mWeakHandler  call  back");
                    if (remoteMessenger != null) {
                        try {
                            Message msgReturn = Message.obtain();
                            msgReturn.setData(message.getData());
                            Bundle bundle = message.getData();
                            // A missing result falls back to "{}", which parses to an empty map,
                            // so the code is null and isSuccess is false. A code of
                            // "VERIFY_RESULT_CODE_SUCCESS" gives isSuccess true and an exit trace
                            // of "success".
                            String resultData = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", "{}");
                            HashMap<String, Object> resultMap = JsonUtil.stringToClass(resultData, HashMap.class);
                            boolean isSuccess = "VERIFY_RESULT_CODE_SUCCESS".equals(resultMap.get(KEY_VERIFY_RESULT_DATA_CODE));
                            exitTrace(sourceInfo,isSuccess?"success":"fail",
                                    (String)resultMap.get(KEY_VERIFY_RESULT_DATA_ORIGINAL_CODE),
                                    (String)resultMap.get(KEY_VERIFY_RESULT_DATA_CODE));
                            // Only a success for a listed business id enters this branch; a failed
                            // result for the same id takes the plain forward below.
                            if (LOGOUT_AND_CLOSE_FIND_PHONE.contains(config.getBusinessId())&&isSuccess){
                                // A missing ticket is reported as a find-phone error without
                                // closing find-phone or logging out.
                                String ticket = (String) resultMap.get(KEY_VERIFY_RESULT_DATA_TICKET);
                                if (TextUtils.isEmpty(ticket)) {
                                    dealCloseFindPhoneResult(activity,config,remoteMessenger,msgReturn,ticket,false);
                                } else if (FindPhoneManager.getInstance().getFindPhoneSwitchInfo(TRACE_OLD_VALID_SYS, sourceInfo, 1000L).isSwitchRealClose()){
                                    requestLogout(activity,ticket,config,msgReturn,remoteMessenger);
                                }else {
                                    // The close call runs off the main thread. Its result is
                                    // posted back to the main thread because requestLogout
                                    // observes LiveData with the activity as owner, which LiveData
                                    // only allows on the main thread.
                                    AccountAppExecutors.get().backgroundThread().execute(()->{
                                        closeFpStart(sourceInfo);
                                        AcCloseFindPhoneBean closeFindPhoneBean = FindPhoneManager.getInstance().closeFindPhone(ticket,
                                                sourceInfo.getPackageName(),sourceInfo);
                                        boolean isFdSuccess = closeFindPhoneBean.isSuccess();
                                        closeFpEnd(sourceInfo, isFdSuccess?"success":"fail",""+closeFindPhoneBean.getCode(),closeFindPhoneBean.getMsg());
                                        AccountAppExecutors.get().mainThread().execute(()->{
                                            dealCloseFindPhoneResult(activity,config,remoteMessenger,msgReturn,ticket,isFdSuccess);
                                        });
                                    });
                                }
                                // Returns without sending or finishing here; the reply and
                                // finishInCenter happen later in dealCloseFindPhoneResult or in
                                // the logout observer.
                                return true;
                            }
                            // Non-listed ids and failed verifications reach this point and get the
                            // result as received.
                            remoteMessenger.send(msgReturn);
                        } catch (Exception e) {
                            // Any failure while parsing or sending is only logged; the activity is
                            // still finished below.
                            AccountLogUtil.e(TAG,e);
                        }
                    }
                    // Also reached when there is no remote Messenger, so the activity closes even
                    // with nobody to reply to.
                    finishInCenter(activity);
                    return true;
                }).getHandler(), false, extraParams);
    }

    private void dealCloseFindPhoneResult(BaseCommonActivity activity, VerifyBusinessParamConfig config, Messenger remoteMessenger, Message msgReturn, String ticket, boolean isFdSuccess) {
        // Logout proceeds only with a non-empty ticket and a successful close. Otherwise the reply
        // gets secCode set to the find-phone error key, is sent, and the activity finishes.
        if (!TextUtils.isEmpty(ticket) && isFdSuccess) {
            requestLogout(activity,ticket,config,msgReturn,remoteMessenger);
        }else {
            try {
                if (msgReturn.getData()!=null){
                    msgReturn.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_CLOSE_FIND_PHONE_CODE_ERR);
                }
                remoteMessenger.send(msgReturn);
            } catch (RemoteException e) {
                AccountLogUtil.e(TAG, e);
                // A failed send in this branch is also uploaded as a close-find-phone exception
                // trace for this scene.
                AcTraceManager.getInstance().upload(activity.getSourceInfo(), SdkVerifyTrace.closeFdExp(getVerifyScen(),"error ="+e.getMessage()));
            }
            finishInCenter(activity);
        }
    }

    private void requestLogout(BaseCommonActivity activity, String ticket, VerifyBusinessParamConfig config, Message msgReturn, Messenger remoteMessenger) {
        // Stays empty when the router lookup or the token call throws, and the logout request is
        // still made with it.
        String snsAuthTokenData = "";
        try {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            snsAuthTokenData = coreProvider.getOldSecondaryToken(activity);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        LiveData<Boolean> logoutResult = mLogoutViewModel.requestLogoutAfterSystemVerify(activity.getSourceInfo(),
                getVerifyScen(), config.getUserToken(), config.getAppId(), config.getBusinessId(), ticket, CHECK_TYPE_LOGOUT, snsAuthTokenData
                , activity.getSourceInfo().getPackageName());
        // On false the reply is marked with the logout error secCode; on true the bundle is sent
        // as it stands. The send and the finish both happen inside the observer, so the reply
        // waits for the logout result.
        logoutResult.observe(activity,logoutSuccess->{
            try {
                if (msgReturn.getData()!=null&&!logoutSuccess){
                    msgReturn.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_LOGOUT_RESULT_CODE_ERR);
                }
                remoteMessenger.send(msgReturn);
            } catch (RemoteException e) {
                AccountLogUtil.e(TAG,e);
            }
            finishInCenter(activity);
        });
    }

    private String deviceId() {
        // Empty string is returned when the provider cannot be obtained.
        String deviceId = "";
        try {
            ICoreProvider coreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
            deviceId = coreProvider.getDeviceId();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, "deviceId is error");
        }
        return deviceId;
    }

    private void finishInCenter(BaseCommonActivity activity) {
        activity.finish();
        // The exit animation is replaced only on API levels above M; on M and below the activity
        // finishes with the default transition.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            activity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }
}
