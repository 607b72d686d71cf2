/*
 * Handles trusted-device-code pushes. Each message is parsed from JSON, traced, and then either
 * fetches a code or tells an open code screen to close. For a REQUEST message, the fetched code
 * opens AcTrustDeviceCodeActivity when the screen is on, the device is unlocked and overlay
 * drawing is allowed. Otherwise it becomes a notification. For a CLOSE message, a local broadcast
 * carries the close signal. The activity launch, the notification link and the broadcast all use
 * the Bundle layout built by getBundle. Most trace uploads share an operation trace id made from
 * the request trace id, the batch number and the push id.
 */
package com.platform.account.trustdevice.pushhandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.app.KeyguardUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.notification.PushNotificationCreator;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcPushGetTrustDedviceCode;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeActivity;
import com.platform.account.trustdevice.uitl.AcTrustDeviceCodeUtil;
import com.platform.account.trustdevice.viewmodel.AcTrustDeviceCodeRepository;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.TrustDeviceCodeTrace;

/**
 * @Description Trust Devive code token信任验证推送
 **/
public class AcTrustDeviceCodePushHandler implements IAcPushHandler {
    private static final String TAG = "AcTrustDeviceCodePushHandler";
    /**
     * pushProcessType values that select fetching a code or closing the screen; any other value is
     * traced and then ignored.
     */
    private static final String REQUEST_CODE = "REQUEST";
    private static final String FINISH_DIALOG = "CLOSE";
    private static final String DELIMITER = "#";
    private final AcTrustDeviceCodeRepository trustDeviceCodeRepository = new AcTrustDeviceCodeRepository();
    /**
     * Captured once when the handler is built and reused for settings checks, the activity launch,
     * broadcasts and resources.
     */
    private final Context context = BizAgent.getInstance().getAppContext();

    @Override
    public String getPushType() {
        // The same type string is written into every bundle as pushType.
        return "TRUSTED_DEVICE_CODE";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody data) {
        AcSourceInfo sourceInfo = AppInfoUtil.getDefaultSourceInfo();
        // Global id of the original push, used in every trace and in the operation trace id.
        String pushEntityId = data.getOriginPushEntity().getGlobalId();
        AcTraceManager.getInstance().upload(sourceInfo,
                TrustDeviceCodeTrace.receiveParsePushMessage("", pushEntityId,
                        "", "receive"));
        AccountLogUtil.i(TAG, "handleMessage AcTrustDeviceCodePushHandler, current Thread = " + Thread.currentThread());
        String content = data.getContent();
        AcPushGetTrustDedviceCode pushData = JsonUtil.stringToClass(content,
                AcPushGetTrustDedviceCode.class);
        // A parse failure is the only path that returns false.
        if (pushData == null) {
            AcTraceManager.getInstance().upload(sourceInfo,
                    TrustDeviceCodeTrace.receiveParsePushMessage("", pushEntityId,
                            "", "parse_failed"));
            AccountLogUtil.e(TAG, "parse AcPushGetTrustDedviceCode error");
            return false;
        }
        String pushProcessType = pushData.getPushProcessType();
        String requestTraceId = pushData.getRequestTraceId();
        // Tagging the source info with the request trace id here carries it into every later
        // upload for this message.
        sourceInfo.setAppTraceId(requestTraceId);
        // Example: request trace id "t1", batch number 3 and push id "g9" give "t1#3#g9". A null
        // part is concatenated as the text "null".
        String operationTraceId = requestTraceId + DELIMITER + pushData.getBatchNumber() + DELIMITER + pushEntityId;
        AcTraceManager.getInstance().upload(sourceInfo,
                TrustDeviceCodeTrace.receiveParsePushMessage(operationTraceId, pushEntityId,
                        pushProcessType, "receive_parse_success"));
        AccountLogUtil.i(TAG, "deal push message, pushProcessType = " + pushProcessType
                + ", requestTraceId = " + requestTraceId);
        if (REQUEST_CODE.equals(pushProcessType)) {
            String requestId = pushData.getRequestId();
            // The response is used right away, so handleMessage waits for getTrustDeviceCode to
            // return before it picks a dialog or a notification.
            AcNetResponse<AcGetTrustDeviceCodeResponse, Object> response = trustDeviceCodeRepository.getTrustDeviceCode(requestId, sourceInfo);
            // Success needs a successful response, non-null data and data not flagged by
            // isDataNotValid. Anything else is traced as "fail" and followed by the network
            // diagnostics report.
            if (response.isSuccess() && null != response.getData() && !response.getData().isDataNotValid()) {
                AcTraceManager.getInstance().upload(sourceInfo,
                        TrustDeviceCodeTrace.requestTruseDeviceCode(operationTraceId,
                                "success", String.valueOf(response.getCode()),
                                StringUtil.nonNullString(response.getErrorMessage())));
                // isShowDialog also uploads the dialog-or-notification trace, so it is called only
                // after a successful fetch.
                boolean showDialog = isShowDialog(sourceInfo, operationTraceId);
                if (showDialog) {
                    showConfirmDialog(response.getData(), requestId, requestTraceId, operationTraceId);
                } else {
                    // exposureFrom records the display path: "click_notification" here,
                    // "push_show" for the direct activity, and empty for the close broadcast.
                    Bundle bundle = getBundle(requestTraceId, operationTraceId, requestId,
                            response.getData(), "click_notification");
                    NotificationBean notificationBean = getNotificationBean(response.getData(), bundle);
                    // The notification is shown against the original push entity.
                    PushNotificationCreator.INSTANCE.showNotification(notificationBean, data.getOriginPushEntity());
                }
            } else {
                AcTraceManager.getInstance().upload(sourceInfo,
                        TrustDeviceCodeTrace.requestTruseDeviceCode(operationTraceId,
                                "fail", String.valueOf(response.getCode()),
                                StringUtil.nonNullString(response.getErrorMessage())));
                reportNetStatus(sourceInfo, operationTraceId, response);
                AccountLogUtil.e(TAG, "AcGetTrustDeviceCode error");
            }
        } else if (FINISH_DIALOG.equals(pushProcessType)) {
            // Sent through LocalBroadcastManager, so only receivers registered in this app process
            // get it.
            Intent intent = new Intent("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY");
            Bundle bundle = getBundle(requestTraceId, operationTraceId, "", null, "");
            // Since response is null, this bundle has no code fields and requestId is empty;
            // isDialogDismiss is the flag set here.
            bundle.putBoolean("isDialogDismiss", true);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // Reached for every parsed message, including unknown process types and failed fetches.
        return true;
    }

    private void showConfirmDialog(AcGetTrustDeviceCodeResponse response, String requestId, String requestTraceId, String operationTraceId) {
        // The launch is posted to the main-thread executor, so handleMessage does not wait for it,
        // and a launch failure is only logged.
        AccountAppExecutors.get().mainThread().execute(() -> {
            try {
                Intent dialogIntent = new Intent();
                Bundle bundle = getBundle(requestTraceId, operationTraceId, requestId, response,
                        "push_show");
                dialogIntent.putExtras(bundle);
                dialogIntent.setClass(context, AcTrustDeviceCodeActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
                // Activity; this context comes from BizAgent, not from any Activity.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
                AccountLogUtil.i(TAG, "showConfirmDialog");
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "showConfirmDialog error " + e);
            }
        });
    }

    /**
     * The dialog is chosen only when all three checks pass. For example, screen on and unlocked
     * but no overlay permission gives false, and a notification is shown.
     */
    private boolean isShowDialog(AcSourceInfo sourceInfo, String operationTraceId) {
        boolean isOverdraw = Settings.canDrawOverlays(context);
        boolean isScreenOn = AcScreenUtils.isScreenOn(context);
        boolean isDeviceUnLocked = KeyguardUtils.isDeviceUnLocked(context);
        boolean isShowDialog = isScreenOn && isDeviceUnLocked && isOverdraw;
        trustDeviceCodeOperate(sourceInfo, isShowDialog, isScreenOn, isDeviceUnLocked, isOverdraw, operationTraceId);
        AccountLogUtil.i(TAG, "isShowDialog = " + isShowDialog +
                ", isScreenOn = " + isScreenOn +
                ", isDeviceUnLocked = " + isDeviceUnLocked +
                ", isHasPermission = " + isOverdraw);
        return isShowDialog;
    }

    /**
     * Builds the reason only from failed checks, each followed by " | ". When any check failed, it
     * appends the notification permission state. Example: screen off, the other checks passing and
     * notifications enabled give "screen_off | notification_permission_true". When all checks
     * pass, the reason stays empty.
     */
    private void trustDeviceCodeOperate(AcSourceInfo sourceInfo, boolean isShowDialog, boolean isScreenOn,
                                        boolean isDeviceUnLocked, boolean isHasPermission, String operationTraceId) {
        String reason = "";
        if (!isScreenOn) {
            reason += "screen_off" + " | ";
        }
        if (!isDeviceUnLocked) {
            reason += "device_lock" + " | ";
        }
        if (!isHasPermission) {
            reason += "no_float_window_permission" + " | ";
        }

        if (!TextUtils.isEmpty(reason)) {
            reason += "notification_permission_" + isNotificationsEnabled();
        }
        AcTraceManager.getInstance().upload(sourceInfo,
                TrustDeviceCodeTrace.trustDeviceCodeOperate(operationTraceId,
                        isShowDialog ? "dialog" : "notification", reason));
    }

    /**
     * Falls back to true when the check throws, so the trace then reports notifications as
     * enabled.
     */
    private boolean isNotificationsEnabled() {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isNotificationsEnabled error = " + e);
        }
        return true;
    }

    /**
     * Shared by all three paths. The code fields are written only when response is non-null, and
     * launch_activity_directly is always true.
     */
    @NonNull
    private static Bundle getBundle(String requestTraceId, String operationTraceId, String requestId,
                                    AcGetTrustDeviceCodeResponse response, String exposureFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("requestId", requestId);
        if (null != response) {
            bundle.putString("showCodeTip", response.getShowCodeTip());
            bundle.putString("operateTip", response.getOperateTip());
            bundle.putString("validateCode", response.getValidateCode());
        }
        bundle.putString("requestTraceId", requestTraceId);
        bundle.putString("messageTraceId", operationTraceId);
        bundle.putString("pushType", "TRUSTED_DEVICE_CODE");
        bundle.putString("exposureFrom", exposureFrom);
        bundle.putBoolean("launch_activity_directly", true);
        return bundle;
    }

    @NonNull
    private NotificationBean getNotificationBean(AcGetTrustDeviceCodeResponse response, Bundle bundle) {
        NotificationBean notificationBean = new NotificationBean();
        notificationBean.setTitle(context.getResources().getString(R.string.ac_string_trusted_device_code_account_operation_verify));
        notificationBean.setContent(response.getOperateTip());
        Intent intent = new Intent("com.usercenter.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY");
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        String ohterUrl = intent.toUri(Intent.URI_INTENT_SCHEME);
        notificationBean.setLinkedUrl(ohterUrl);
        notificationBean.setData(bundle);
        notificationBean.setChannelId("account_importance_high");
        return notificationBean;
    }

    /**
     * Called only after a failed fetch. It uploads the response code and message with the proxy,
     * VPN and ping results, and only logs if any of these calls throws.
     */
    private void reportNetStatus(AcSourceInfo sourceInfo, String traceId,
                                 AcNetResponse<AcGetTrustDeviceCodeResponse, Object> response) {
        try {
            AcTraceManager.getInstance().upload(sourceInfo,
                    TrustDeviceCodeTrace.reportNetStatus(traceId, String.valueOf(response.getCode()),
                            StringUtil.nonNullString(response.getErrorMessage()),
                            AcTrustDeviceCodeUtil.getUseProxyResult(),
                            AcTrustDeviceCodeUtil.getVpnConnectedResult(context),
                            AcTrustDeviceCodeUtil.getPingResult()));
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "reportNetStatus error");
        }
    }
}
