/*
 * Handles TRUSTED_DEVICE_CODE pushes. A REQUEST push fetches a trust-device verification code from
 * the server and shows it either as an in-app dialog or as a notification; a CLOSE push tells the
 * open code screen to finish. handleMessage parses the push JSON, builds a message trace ID and
 * reports a statistics event at each stage under that ID. The network call runs on the calling
 * thread, and the dialog is started by posting AcFeedbackTask to the main handler.
 * buildTrustDeviceCodeBundle builds the extras used by both the notification intent and the close
 * broadcast.
 */
package com.jalrovik.trustdevice;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalrovik.logging.LogHelper;
import com.jalrovik.context.AppContextHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.feedback.AcFeedbackTask;
import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.network.NetworkUtils;
import androidx.core.app.NotificationManagerCompat;
import com.jalrovik.push2.PushHandler;
import com.jalrovik.account.push.notification.PushNotificationCreator;
import com.platform.account.userinfo.TrustDeviceCodeTrace;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.push.AcPushRegistry;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcPushGetTrustDedviceCode;

import java.util.Collections;
import java.util.HashMap;

public final class TrustDeviceCodePushHandler implements PushHandler {
    public final ColumnIndexHelper messageStore = new ColumnIndexHelper();

    /**
     * Application context read once when the handler is constructed; it is used for system
     * services, resources and the local broadcast.
     */
    public final Context appContext = AppContextHolder.Holder.INSTANCE.context;

    @Override
    public final String getPushType() {
        return "TRUSTED_DEVICE_CODE";
    }

    /**
     * Response fields are written only when a response is given, so the CLOSE broadcast, which
     * passes null, carries no code texts; launch_activity_directly is always set to true.
     */
    public static Bundle buildTrustDeviceCodeBundle(String requestTraceId,
                                                    String messageTraceId,
                                                    String requestId,
                                                    AcGetTrustDeviceCodeResponse getDeviceToken,
                                                    String exposureFrom) {
        Bundle data = new Bundle();
        data.putString("requestId", requestId);
        if (getDeviceToken != null) {
            data.putString("showCodeTip", getDeviceToken.getShowCodeTip());
            data.putString("operateTip", getDeviceToken.getOperateTip());
            data.putString("validateCode", getDeviceToken.getValidateCode());
        }
        data.putString("requestTraceId", requestTraceId);
        data.putString("messageTraceId", messageTraceId);
        data.putString("pushType", "TRUSTED_DEVICE_CODE");
        data.putString("exposureFrom", exposureFrom);
        data.putBoolean("launch_activity_directly", true);
        return data;
    }

    @Override
    public final boolean handleMessage(AcAccountPushBody body) {
        AcSourceInfo sourceInfo = AppInfoUtil.getDefaultSourceInfo();
        String globalId = body.getOriginPushEntity().getGlobalId();
        // Empty until the push is parsed, so the first "receive" event carries no trace ID.
        String messageTraceId = "";
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        tracker.report(sourceInfo,
                null,
                TrustDeviceCodeTrace.receiveParsePushMessage(messageTraceId, globalId, "", "receive"));
        Logger2.info("AcTrustDeviceCodePushHandler",
                "handleMessage AcTrustDeviceCodePushHandler, " +
                        "current Thread = " + Thread.currentThread());

        AcPushGetTrustDedviceCode code = (AcPushGetTrustDedviceCode) JsonUtils.parseObject(
                AcPushGetTrustDedviceCode.class, body.getContent());
        // Only an unparsable body returns false; every other path, including a failed code
        // request, returns true.
        if (code == null) {
            tracker.report(sourceInfo,
                    null,
                    TrustDeviceCodeTrace.receiveParsePushMessage(messageTraceId, globalId, "", "parse_failed"));
            Logger2.error("AcTrustDeviceCodePushHandler",
                    "parse AcPushGetTrustDedviceCode error");
            return false;
        }

        String pushProcessType = code.getPushProcessType();
        String requestTraceId = code.getRequestTraceId();
        // Set after the first report, so only events from here on carry the request trace ID.
        sourceInfo.setAppTraceId(requestTraceId);
        // Joins the request trace ID, batch number and global ID with '#'; for example "t1", 2 and
        // "g9" give "t1#2#g9".
        messageTraceId = requestTraceId + "#" + code.getBatchNumber() + "#" + globalId;
        tracker.report(sourceInfo,
                null,
                TrustDeviceCodeTrace.receiveParsePushMessage(messageTraceId, globalId, pushProcessType,
                        "receive_parse_success"));

        Logger2.info("AcTrustDeviceCodePushHandler",
                "deal push message, pushProcessType = " + pushProcessType +
                        ", requestTraceId = " + requestTraceId);

        Context context = this.appContext;
        if ("REQUEST".equals(pushProcessType)) {
            String requestId = code.getRequestId();
            AcGetTrustDeviceCodeRequest request = new AcGetTrustDeviceCodeRequest(requestId);
            // Synchronous request: the calling thread waits for the response, which is why the
            // dialog is later posted to the main thread instead of being shown here.
            AcNetResponse<AcGetTrustDeviceCodeResponse, Object> response =
                    AcNetClient.AcNetClientHolder.INSTANCE.request(
                            AcNetClient.AcNetClientHolder.INSTANCE.create(AcTrustDeviceCodeApiService.class)
                                    .getTrustDeviceCode(request), sourceInfo);
            // A failed call, missing data, or data the response marks as invalid each end handling
            // with no dialog and no notification.
            if (!response.isSuccess() || response.getData() == null ||
                    ((AcGetTrustDeviceCodeResponse) response.getData()).isDataNotValid()) {
                String resultCode = String.valueOf(response.getCode());
                String errorMessage = response.getErrorMessage();
                tracker.report(sourceInfo,
                        null,
                        TrustDeviceCodeTrace.requestTruseDeviceCode(messageTraceId, "fail",
                                resultCode,
                                errorMessage == null ? "" : errorMessage));
                // Gathering and reporting network status is wrapped so that an error here cannot
                // escape handleMessage.
                try {
                    String code2 = String.valueOf(response.getCode());
                    String netErrorMessage = response.getErrorMessage();
                    tracker.report(sourceInfo,
                            null,
                            TrustDeviceCodeTrace.reportNetStatus(messageTraceId, code2,
                                    netErrorMessage == null ? "" : netErrorMessage,
                                    NetworkUtils.getNetType(),
                                    NetworkUtils.getNetState(context),
                                    NetworkUtils.getNetExtra()));
                } catch (Exception e) {
                    Logger2.error("AcTrustDeviceCodePushHandler", "reportNetStatus error");
                }
                Logger2.error("AcTrustDeviceCodePushHandler",
                        "AcGetTrustDeviceCode error");
                // Still returns true, so the push counts as handled even though no code is shown.
                return true;
            } else {
                String resultCode = String.valueOf(response.getCode());
                String errorMessage = response.getErrorMessage();
                tracker.report(sourceInfo,
                        null,
                        TrustDeviceCodeTrace.requestTruseDeviceCode(messageTraceId, "success",
                                resultCode,
                                errorMessage == null ? "" : errorMessage));
            }

            // Overlay permission is needed to draw the code dialog over other apps.
            boolean isHasPermission = Settings.canDrawOverlays(context);

            boolean isScreenOn = false;
            // If reading the screen state throws, isScreenOn stays false and the notification path
            // is taken; the keyguard check below falls back the same way.
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                isScreenOn = powerManager.isInteractive();
            } catch (Exception e) {
                Logger2.error("AcScreenUtils", "isScreenOn error.");
            }

            boolean isDeviceUnLocked = false;
            try {
                KeyguardManager keyguardManager =
                        (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                boolean keyguardLocked = keyguardManager.isKeyguardLocked();
                Logger2.info("KeyguardUtils",
                        "isKeyguardLocked = " + keyguardLocked);
                isDeviceUnLocked = !keyguardLocked;
            } catch (Exception e) {
                Logger2.error("KeyguardUtils", "isDeviceUnLocked error.");
            }

            // The code dialog is shown only when the screen is on, unlocked and overlays are allowed
            boolean isShowDialog = isScreenOn && isDeviceUnLocked && isHasPermission;

            // Lists each failed condition followed by " | ", then appends the notification
            // permission state; for example a screen that is off and locked, with notifications
            // on, gives "screen_off | device_lock | notification_permission_true". The string
            // stays empty when the dialog is shown.
            String detailStringNoRoot = "";
            if (!isScreenOn) {
                detailStringNoRoot += "screen_off | ";
            }
            if (!isDeviceUnLocked) {
                detailStringNoRoot += "device_lock | ";
            }
            if (!isHasPermission) {
                detailStringNoRoot += "no_float_window_permission | ";
            }
            if (!TextUtils.isEmpty(detailStringNoRoot)) {
                StringBuilder builder = StringUtils2.concatToBuilder(detailStringNoRoot,
                        "notification_permission_");
                boolean notificationsEnabled;
                try {
                    notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("isNotificationsEnabled error = "), "AcTrustDeviceCodePushHandler");
                    // Treated as enabled when the check throws.
                    notificationsEnabled = true;
                }
                detailStringNoRoot = builder.append(notificationsEnabled).toString();
            }

            StatisticsTracker tracker1 = StatisticsTracker.Holder.INSTANCE;
            String temp = isShowDialog ?
                    "dialog" : "notification";
            HashMap map = CallbackHelper.newHashMap("log_tag", "trust_device_code", 6, "event_id",
                    "trust_device_code_operate");
            map.put("type", "view");
            map.put("message_trace_id", messageTraceId);
            map.put("code_operate", temp);
            map.put("code_operate_reason", detailStringNoRoot);
            tracker1.report(sourceInfo,
                    null,
                    Collections.unmodifiableMap(map));
            Logger2.info("AcTrustDeviceCodePushHandler",
                    "isShowDialog = " + isShowDialog
                            + ", isScreenOn = " + isScreenOn
                            + ", isDeviceUnLocked = " + isDeviceUnLocked
                            + ", isHasPermission = " + isHasPermission);

            if (isShowDialog) {
                AcGetTrustDeviceCodeResponse deviceCodeResponse = (AcGetTrustDeviceCodeResponse)
                        response.getData();
                // Dialog UI must be created on the main thread, so the code and trace IDs are
                // handed to AcFeedbackTask through the main handler.
                AcPushRegistry.ExecutorHolder.INSTANCE.mainHandler.post(new AcFeedbackTask(this, requestTraceId,
                        messageTraceId, requestId, deviceCodeResponse));
            } else {
                // The bundle marks the exposure as "click_notification" and serves as both the
                // intent extras and the notification data.
                Bundle bundle = buildTrustDeviceCodeBundle(requestTraceId, messageTraceId, requestId,
                        (AcGetTrustDeviceCodeResponse) response.getData(), "click_notification");
                AcGetTrustDeviceCodeResponse deviceCodeResponse = (AcGetTrustDeviceCodeResponse)
                        response.getData();
                NotificationBean notificationBean = new NotificationBean();
                notificationBean.setTitle(context.getResources()
                        .getString(R.string.ac_string_trusted_device_code_account_operation_verify));
                // The data is non-null here, because the failure check above returned when it was
                // null.
                notificationBean.setContent(deviceCodeResponse.getOperateTip());
                Intent intent = new Intent("com.usercenter.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY");
                // Limiting the intent to this app's package stops the action from resolving to
                // another app.
                intent.setPackage(context.getPackageName());
                intent.putExtras(bundle);
                // The intent is stored as a URI string, extras included, so the notification can
                // rebuild it when tapped.
                notificationBean.setLinkedUrl(intent.toUri(1));
                notificationBean.setData(bundle);
                notificationBean.setChannelId("account_importance_high");
                PushNotificationCreator.instance.createNotification(notificationBean, body.originPushEntity);
            }
        } else if ("CLOSE".equals(pushProcessType)) {
            // Sent through LocalBroadcastManager, so only receivers registered in this process get
            // it; isDialogDismiss marks the close request.
            Intent intent = new Intent("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY");
            Bundle bundleExtra = buildTrustDeviceCodeBundle(requestTraceId, messageTraceId, "",
                    null, "");
            bundleExtra.putBoolean("isDialogDismiss", true);
            intent.putExtras(bundleExtra);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        // Reached for a shown code, a posted notification, a CLOSE push, and any push type other
        // than REQUEST or CLOSE, which is otherwise ignored.
        return true;
    }
}
