/*
 * Packs one of four background account jobs into a Runnable, chosen by kind and fed by the untyped
 * owner and payload fields plus a boolean whose meaning changes per job. The constructors fix
 * which objects sit in owner and payload, and run() casts them back, so each constructor must be
 * paired with the kind its branch expects. The jobs fetch guidance information and post it to a
 * LiveData, relay a passkey authentication result to a callback, recompute cloud and family-share
 * support, or clear account data when a primary token exists.
 */
package com.jalrovik.account.task;

import android.content.Context;

import com.jalrovik.guidanceapi.GuidanceNetService;
import com.jalrovik.common.AppUtils;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.dialog.CallbackHelper;
import retrofit2.Call;
import com.jalrovik.util.JsonUtils;
import androidx.lifecycle.ViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.usercenter.UserCenterHelper;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

public final class AccountTaskRunnable implements Runnable {
    // kind selects the task: 0 information request, 1 passkey auth result, 2 service support update, 3 sign-in state check
    public final int kind;
    /**
     * Meaning per kind: whether the information request is a login (0), whether passkey auth
     * succeeded (1), whether the services are supported (2), or a flag handed on to the logout
     * cleanup (3 and others).
     */
    public final boolean loginFlag;
    public final Object owner;
    public final Object payload;

    /**
     * Sign-in state check: the string goes into owner and the source info into payload, the
     * reverse of the other constructors' layout.
     */
    public AccountTaskRunnable(AcSourceInfo acSourceInfo, boolean loginFlag, String str) {
        this.kind = 3;
        this.payload = acSourceInfo;
        this.loginFlag = loginFlag;
        this.owner = str;
    }

    /**
     * Passkey result: owner holds the network response and payload the callback that receives the
     * outcome.
     */
    public AccountTaskRunnable(boolean loginFlag, AcNetResponse response, ResultCallback callback) {
        kind = 1;
        this.loginFlag = loginFlag;
        this.owner = response;
        this.payload = callback;
    }

    /**
     * The caller picks kind here, so the objects must match that branch: a GuidanceViewModel with
     * an AcSourceInfo for 0, or a UserCenterViewModel with a Context for 2.
     */
    public AccountTaskRunnable(ViewModel viewModel, boolean loginFlag, Object payload, int kind) {
        this.kind = kind;
        this.owner = viewModel;
        this.loginFlag = loginFlag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GuidanceViewModel guidanceViewModel = (GuidanceViewModel) this.owner;
                boolean login = this.loginFlag;
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.payload;
                // The request parameter is "login" or "register" depending on loginFlag.
                AcInformationParam acInformationParam = new AcInformationParam(login ? "login" : "register");
                StatisticsTracker instance = StatisticsTracker.Holder.INSTANCE;
                HashMap startMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "information_start_req");
                startMap.put("type", "background");
                // The start event is reported before the request and the response event after it,
                // both tagged as background.
                instance.report(acSourceInfo, null, Collections.unmodifiableMap(startMap));
                Call<AcNetResponse<AcInformationResponse, Object>> call = ((GuidanceNetService) guidanceViewModel.repository.service).getInformation(acInformationParam);
                // AcNetClient returns the response object directly from the Retrofit call, so this
                // branch blocks for the request; postValue below is the LiveData setter that may
                // be called off the main thread.
                AcNetResponse acNetResponse = AcNetClient.Holder.INSTANCE.execute(call, acSourceInfo);
                HashMap resultMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "information_start_resp");
                resultMap.put("type", "background");
                // result_id is "success" or "fail" from isSuccess().
                resultMap.put("result_id", acNetResponse.isSuccess() ? "success" : "fail");
                instance.report(acSourceInfo, null, Collections.unmodifiableMap(resultMap));
                guidanceViewModel.informationLiveData.postValue(acNetResponse);
                return;
            case 1:
                AcNetResponse response = (AcNetResponse) owner;
                ResultCallback resultCallback = (ResultCallback) this.payload;
                boolean authSuccess = this.loginFlag;
                if (!authSuccess) {
                    Logger2.info("PasskeyHelper", "authenticationResponse code:" + response.getCode() + " message:" + response.getNetMessage() + " errorMsg = " + JsonUtils.toJson(response.getError()));
                    // On failure the code, message and error are logged and the callback gets the
                    // fixed code -318075; the response data is not read.
                    resultCallback.onFailure(-318075, "authenticationResponse auth fail");
                } else {
                    Logger2.info("PasskeyHelper", "authenticationResponse success!");
                    // On success the data is cast to AcPasskeyAuthResponse and only its code field
                    // is passed on.
                    resultCallback.onSuccess(((AcPasskeyAuthResponse) response.getData()).code);
                }
                return;
            case 2:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.owner;
                boolean supported = this.loginFlag;
                Object context = this.payload;
                UserCenterHelper serviceHelper = userCenterViewModel.helper;
                LocalServiceEntity serviceEntity = serviceHelper.getServiceEntity(serviceHelper.context, false);
                boolean supportFamilyShare = true;
                // Each capability needs both the entity's own flag and the supported flag:
                // hasCloud true with supported false gives supportCloud false, and supported true
                // with hasFamilyShare false gives supportFamilyShare false.
                serviceEntity.setSupportCloud(serviceEntity.isHasCloud() && supported);
                if (!serviceEntity.isHasFamilyShare() || !supported) {
                    supportFamilyShare = false;
                }
                serviceEntity.setSupportFamilyShare(supportFamilyShare);
                // payload is cast to Context only here, after both flags are written, so the
                // refresh sees the new values.
                userCenterViewModel.refreshServices((Context) context);
                return;
            default:
                // Kind 3 and any unknown kind land here; the cleanup runs only when the core
                // provider reports a login.
                boolean isHasPrimaryToken = ((ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class)).isLogin();
                AuthBridge.logInfoBoolean("hasPrimaryToken ", "AcSignInProvider", isHasPrimaryToken);
                if (isHasPrimaryToken) {
                    String str = (String) this.owner;
                    // owner is the string and payload the source info, matching the kind-3
                    // constructor.
                    AppUtils.clearAccountDataOnLogout((AcSourceInfo) this.payload, this.loginFlag, str);
                }
                return;

        }
    }
}
