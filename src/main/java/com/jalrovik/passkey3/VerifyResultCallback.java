/*
 * Observes live data values and acts on them in one of three ways chosen by kind. Kind 0 drives
 * the passkey second verification. It waits out loading states and closes the confirm page on
 * failure or null data; otherwise it finds the REGISTER-PASSKEY-SECOND-VALIDATE config entry,
 * builds verify parameters with the access token and device id, and starts the verify activity,
 * with results going to a PasskeyVerifyCallback. Kind 1 forwards an observed string to a logout
 * password check. Any other kind stores a visible user-center dialog response with a timestamp,
 * tracks a view event and shows the dialog.
 */
package com.jalrovik.passkey3;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.credential.CaptureSessionHolder;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.operate.OperateApiRepository;
import com.jalrovik.result.ResultListener;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.safeverify.LogoutVerifyCallback;
import com.jalrovik.safeverify.ValidatePasswordFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.usercenter2.UserCenterListener;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.verify.VerifyCall;
import com.jalrovik.verifysdk.VerifyCallbacks;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifySDKResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class VerifyResultCallback implements Observer {
    /**
     * Selects the branch in onChanged. Target, param and extra are cast per kind; for example,
     * kind 0 expects a ConfirmDialog, a FragmentActivity and an AcSourceInfo.
     */
    public final int kind;
    public final Object target;
    public final Object param;
    public final Object extra;

    public VerifyResultCallback(int kind, Object target, Object param, Object extra) {
        this.kind = kind;
        this.target = target;
        this.param = param;
        this.extra = extra;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Object extra = this.extra;
        Object param = this.param;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) value;
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                // Loading values return at once, so the observer waits for a final state. A
                // success with null data falls through to closing the page, the same as a failure.
                if (!Resource.isLoading(resource.status)) {
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        // The access token is read once and used both in the verify config and in
                        // the listener that wraps the result.
                        String accessToken = ((ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider")).getAccessToken();
                        // Empty strings remain if no config entry is named
                        // REGISTER-PASSKEY-SECOND-VALIDATE; the search below then ends the flow
                        // before registration.
                        String appId = "";
                        String businessId = "";
                        if (((AcVerifySDKResponse) resource.data).validateSystemConfigList != null) {
                            Iterator<AcVerifySDKResponse.ValidateInfo> iterator = ((AcVerifySDKResponse) resource.data).validateSystemConfigList.iterator();
                            while (iterator.hasNext()) {
                                AcVerifySDKResponse.ValidateInfo validateInfo = iterator.next();
                                // The first matching entry wins, and later entries with the same
                                // name are ignored.
                                if ("REGISTER-PASSKEY-SECOND-VALIDATE".equals(validateInfo.getBusinessName())) {
                                    appId = validateInfo.getAppId();
                                    businessId = validateInfo.getBusinessId();
                                    break;
                                }
                            }
                        }
                        AcSourceInfo sourceInfo = (AcSourceInfo) extra;
                        FragmentActivity fragmentActivity = (FragmentActivity) param;
                        PasskeyVerifyCallback passkeyVerifyCallback = new PasskeyVerifyCallback(confirmDialog, sourceInfo, fragmentActivity, appId, businessId);
                        // The verify call carries the activity and the result callback, and its
                        // activity is the one startVerifyActivity receives below.
                        VerifyCall verifyCall = new VerifyCall(0);
                        verifyCall.activity = fragmentActivity;
                        verifyCall.callback = passkeyVerifyCallback;
                        Logger2.info("VerifySDKHelper", "activity: " + fragmentActivity);
                        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                        // The launch event is tracked before the config list is checked, so it is
                        // recorded even when no entry matches.
                        HashMap eventMap = CallbackHelper.newEventMap("log_tag", "account_login_register", 3, "event_id", "pk_launch_verify");
                        eventMap.put("type", "web");
                        statisticsTracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
                        Logger2.info("VerifyCall", "success key: REGISTER-PASSKEY-SECOND-VALIDATE");
                        // Only the app id, business id and two biz keys are copied from the
                        // matched entry, and the builder reads them back from this object.
                        AcVerifySDKResponse.ValidateInfo verifyInfo = new AcVerifySDKResponse.ValidateInfo();
                        Object data = resource.data;
                        // Data is already known to be non-null in this branch, so only a null
                        // config list reaches the else branch.
                        if (data != null && ((AcVerifySDKResponse) data).validateSystemConfigList != null) {
                            Logger2.info("VerifyCall", "verify result data is not null");
                            Iterator<AcVerifySDKResponse.ValidateInfo> configIterator = ((AcVerifySDKResponse) resource.data).validateSystemConfigList.iterator();
                            while (true) {
                                // If no entry matches, the failure is passed to onSuccess with
                                // no ticket number, which finishes the dialog.
                                if (!configIterator.hasNext()) {
                                    Logger2.info("VerifyCall", "there is no businessName");
                                    UserLoginVerityEvent noMatchEvent = new UserLoginVerityEvent();
                                    noMatchEvent.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
                                    noMatchEvent.msg = "there is no businessName";
                                    passkeyVerifyCallback.onSuccess(noMatchEvent);
                                    break;
                                }
                                AcVerifySDKResponse.ValidateInfo next = configIterator.next();
                                if ("REGISTER-PASSKEY-SECOND-VALIDATE".equals(next.getBusinessName())) {
                                    verifyInfo.setAppId(next.getAppId());
                                    verifyInfo.setBusinessId(next.getBusinessId());
                                    verifyInfo.setMspBizK(next.getMspBizK());
                                    verifyInfo.setMspBizSec(next.getMspBizSec());
                                    String nextAppId = next.getAppId();
                                    String nextBusinessId = next.getBusinessId();
                                    Logger2.info("VerifyCall", "success() type = 2");
                                    Logger2.info("VerifyCall", "startVerifySDK type = 2");
                                    // The operate type is fixed to VERIFY_TYPE. The same device id
                                    // is used here and again in the extra params.
                                    VerifyBusinessParamConfig.Builder builder = new VerifyBusinessParamConfig.Builder().appId(verifyInfo.getAppId()).bizk(verifyInfo.getMspBizK()).bizs(verifyInfo.getMspBizSec()).businessId(verifyInfo.getBusinessId()).operateType("VERIFY_TYPE").deviceId(VerifyCall.getDeviceId2());
                                    builder.addUserToken(accessToken);
                                    VerifyBusinessParamConfig config = builder.create();
                                    VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
                                    verifyBusinessExtraParams.deviceId = VerifyCall.getDeviceId2();
                                    // The result goes to a wrapper around verifyCall, whose
                                    // callback is the PasskeyVerifyCallback set above, together
                                    // with a UserCenterListener that holds the token; the loop
                                    // ends after the first match.
                                    AccountNetUtils.startVerifyActivity(verifyCall.activity, config, VerifyCallbacks.wrap(verifyCall, new UserCenterListener(10, verifyCall, accessToken)), Boolean.FALSE, verifyBusinessExtraParams);
                                    break;
                                }
                            }
                        } else {
                            Logger2.error("VerifyCall", "verifyResultData error");
                            UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                            // The resource code and message are carried in an event with no
                            // ticket, so PasskeyVerifyCallback treats it as a failure and closes
                            // the page.
                            userLoginVerityEvent.code = resource.code;
                            userLoginVerityEvent.msg = resource.message;
                            passkeyVerifyCallback.onSuccess(userLoginVerityEvent);
                        }
                        // This log runs after every path of the success branch, including the
                        // no-match and error paths.
                        Logger2.info("VerifySDKHelper", "launchLoggedVerify key: REGISTER-PASSKEY-SECOND-VALIDATE");
                        return;
                    }
                    // Reached on a failed resource or a success with null data; the callback is
                    // optional and the page always closes.
                    ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
                    if (confirmDialogCallback != null) {
                        confirmDialogCallback.onFinishPage();
                    }
                    confirmDialog.closePage();
                    return;
                }
                return;
            case 1:
                ValidatePasswordFragment validatePasswordFragment = (ValidatePasswordFragment) target;
                // The observed string is passed as the third argument, extra must be a
                // LogoutVerifyCallback, and the source info's package name is added last.
                validatePasswordFragment.verifyListener.logoutVerifyPassword((String) param, (LogoutVerifyCallback) ((ResultListener) extra), (String) value, validatePasswordFragment.getSourceInfo().getPackageName());
                return;
            default:
                AcUserCenterDialogResponse dialogResponse = (AcUserCenterDialogResponse) value;
                OperateDialogHelper operateDialogHelper = (OperateDialogHelper) target;
                FragmentActivity requireActivity = ((Fragment) param).requireActivity();
                // Hidden responses are only logged; nothing is stored, tracked or shown.
                if (!dialogResponse.isVisible()) {
                    Logger2.info("AcOperaDialogAgent", "showOperateDialog isVisible false");
                    return;
                }
                OperateApiRepository configStore = operateDialogHelper.viewModel.repository;
                Context context = AppContextHolder.Holder.INSTANCE.context;
                // The timestamp is set before serialising, so the stored JSON holds the time of
                // this showing. The key is per ssoid; for example, ssoid 42 gives
                // user_center_dialog_config_42.
                dialogResponse.setLastVisibleTimestamp(System.currentTimeMillis());
                PreferenceUtils.putPreference(context, "user_center_dialog_config_" + configStore.ssoid, JsonUtils.toJson(dialogResponse));
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
                // The dialog id is converted to a string for the view event.
                String dialogId = String.valueOf(dialogResponse.getId());
                HashMap dialogEventMap = CallbackHelper.newEventMap("log_tag", "self_page", 5, "event_id", "improve_data_dialog");
                dialogEventMap.put("type", "view");
                dialogEventMap.put("event_result", "empty");
                dialogEventMap.put("dialog_id", dialogId);
                AcSourceInfo acSourceInfo = (AcSourceInfo) extra;
                tracker.trackEvent(acSourceInfo, null, Collections.unmodifiableMap(dialogEventMap));
                // The dialog is built and shown only after the response is stored and the event is
                // tracked.
                OperateDialogHelper.buildDialog(requireActivity, dialogResponse, new CaptureSessionHolder(operateDialogHelper, requireActivity, acSourceInfo, dialogResponse)).show();
                return;
        }
    }
}
