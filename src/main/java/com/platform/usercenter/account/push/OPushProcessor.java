/*
 * Decodes incoming push messages, filters them, and routes each one to a handler. processMessage
 * parses the content into a PushBody. It drops messages that fail the content, app version, OS
 * version, brand or country checks, then applies the loginStatus rule against the current account.
 * dealPushByType then dispatches by push type: message-box insert or revoke, trusted-device code
 * dialog, trusted-device validation, or account exit. One StatBuilder is passed through the
 * handlers, which add keys to it. It is reported at most once per message, either at a rejecting
 * return or after dispatch.
 */
package com.platform.usercenter.account.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.push.mvvm.repository.PushDataRepository;
import com.platform.usercenter.account.push.notification.ButtonNotificationBean;
import com.platform.usercenter.account.push.notification.ButtonPushNotificationCreator;
import com.platform.usercenter.account.push.notification.NotificationBean;
import com.platform.usercenter.account.push.notification.PushNotificationCreator;
import com.platform.usercenter.account.reddot.RedDotManager;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import org.json.JSONException;
import org.json.JSONObject;

public class OPushProcessor {
    private static final String TAG = "OPushProcessor";

    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";

    /**
     * A shared Gson is used to parse the PushBody and to re-serialize pushContent; the DataMessage
     * itself is parsed with a fresh instance.
     */
    private static Gson gson = new Gson();

    private static final String KEY_STAT_PUSH_CONTENT = "STAT_PUSH_CONTENT";

    private static final String KEY_STAT_PUST_TYPE = "STAT_PUST_TYPE";

    private static final String KEY_STAT_PUSH_RETURN = "STAT_PUSH_RETURN";
    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";

    public static void processMessage(Context context, String aptMessage) {
        // The raw message is JSON for a DataMessage, whose content string is itself JSON for a
        // PushBody.
        DataMessage dataMessage = new Gson().fromJson(aptMessage, DataMessage.class);
        // Each rejection below adds its reason under a key to this builder and sends it at once.
        UCStatisticsHelpler.StatBuilder statBuild = new UCStatisticsHelpler.StatBuilder().logTag("106")
                .eventId("10607100001").putInfo(UCStatisticsHelpler.K_BUSNISS, "OPushProcessor");
        String content = dataMessage.getContent();
        if (TextUtils.isEmpty(content)) {
            statBuild.putInfo(KEY_STAT_ERROR, "empty content").statistics();
            return;
        }

        doUploadLogWork(content);
        // Fields missing from the JSON keep their Java defaults, so minAppVersion and
        // minOsRomVersion stay 0, which turns those filters off.
        PushBody pushBody = gson.fromJson(content, PushBody.class);
        if (pushBody == null) {
            statBuild.putInfo(KEY_STAT_ERROR, "empty PushBody").statistics();
            return;
        }

        Object contentBody = pushBody.pushContent;
        if (contentBody == null) {
            statBuild.putInfo(KEY_STAT_ERROR, "empty pushContent").statistics();
            return;
        }
        // pushContent is untyped, so Gson reads it as generic maps and lists. Re-serializing it
        // gives cbString, the JSON that every handler and every notification bean parses.
        String cbString = gson.toJson(contentBody);

        statBuild.putInfo(KEY_STAT_PUSH_CONTENT, cbString);
        // The filters run in order: app version, OS version, brand, then country. The first one
        // that fails records KEY_STAT_PUSH_RETURN and stops processing.
        if (pushBody.isMinAppVersionUnsupport()) {
            statBuild.putInfo(KEY_STAT_PUSH_RETURN, "MinAppVersionUnsupport").statistics();
            return;
        }
        if (pushBody.isOsVersionUnsupport()) {
            statBuild.putInfo(KEY_STAT_PUSH_RETURN, "OsVersionUnsupport").statistics();
            return;
        }
        if (pushBody.isBrandUnsupport()) {
            statBuild.putInfo(KEY_STAT_PUSH_RETURN, "BrandUnsupport").statistics();
            return;
        }
        if (pushBody.isCountriesUnSupport()) {
            statBuild.putInfo(KEY_STAT_PUSH_RETURN, "CountriesUnSupport").statistics();
            return;
        }

        AccountAndSecondaryToken account = AccountInfoHelper.getAccountInfo();
        // Logged in here means an account exists and its secondary token is not empty. This is
        // stricter than AccountInfoHelper.isLogin, which reduceRedDot uses.
        final boolean isLogin = account != null && !TextUtils.isEmpty(account.getSecondaryTokenInfo().getSecondaryToken());
        // Parsed before the type is known; only the ACCOUNT_CANCEL branch of dispatch uses it.
        NotificationBean toBeShownBean = NotificationBean.fromGson(cbString);
        statBuild.putInfo(KEY_STAT_PUST_TYPE, pushBody.pushType);

        // A loginStatus other than ALL, LOGIN or NOLOGIN, including null, matches no branch. Such
        // a message is only reported at the end.
        if (pushBody.ignoreLoginStatus()) {
            dealPushByType(context, pushBody, cbString, toBeShownBean, statBuild, dataMessage);
        } else if (pushBody.needLoginStatus()) {
            if (!isLogin) {
                statBuild.putInfo(KEY_STAT_PUSH_RETURN, "needLoginStatus, but now unlogin").statistics();
                return;
            }

            // An empty relatedSsoid targets any logged-in account; otherwise it must equal the
            // ssoid of the current account.
            boolean isPushForCurrentAccount = TextUtils.isEmpty(pushBody.relatedSsoid)
                    || pushBody.relatedSsoid.equals(account == null ? "" : account.getAccountInfo().getSsoid());
            if (!isPushForCurrentAccount) {
                // A message for a different account returns here without sending statistics.
                return;
            }
            // ACCOUNT_UNUSUAL gets special handling only under LOGIN. Under ALL or NOLOGIN it
            // reaches dealPushByType, which has no branch for it.
            if (pushBody.isAccountUnusual()) {
                dealPushForAccountUnusual(needExpirationToken(cbString), isLogin);
            } else {
                dealPushByType(context, pushBody, cbString, toBeShownBean, statBuild, dataMessage);
            }
        } else if (pushBody.shouldNotLogin()) {
            if (isLogin) {
                statBuild.putInfo(KEY_STAT_PUSH_RETURN, "shouldNotLogin, but logined").statistics();
                return;
            }

            dealPushByType(context, pushBody, cbString, toBeShownBean, statBuild, dataMessage);
        }
        // Reached after dispatch, or when no loginStatus branch matched.
        statBuild.statistics();
    }

    private static void doUploadLogWork(String cbString) {
        Logger2.debug(TAG, "processMessage--AptMessage->doUploadLogWork");
    }

    /**
     * Types are tested in this order. RED_DOT_CENTER, ACCOUNT_UNUSUAL and unknown types fall
     * through without any action.
     */
    private static void dealPushByType(Context context, PushBody pushBody,
                                       String cbString, NotificationBean toBeShownBean,
                                       UCStatisticsHelpler.StatBuilder statBuild, DataMessage dataMessage) {
        if (pushBody.isMsgBoxType()) {
            insertMessage(context, cbString, statBuild);
        } else if (pushBody.isMsgWithdrawType()) {
            messageRevoke(context, cbString, statBuild);
        } else if (pushBody.isValidateDeviceType()) {
            showTrustedDeviceCode();
        } else if (pushBody.isValidateTrustedType()) {
            handleValidateTrustedDevice(context, cbString, dataMessage);
        } else if (pushBody.isAccountCancelType()) {
            // The account is exited first, then a notification built from the pushed content is
            // shown.
            exitAccount(context, pushBody.relatedSsoid);
            PushNotificationCreator.INSTANCE.showNotification(toBeShownBean, dataMessage);
        }
    }

    /**
     * 退出用户中心账号
     *
     * @param context       context
     * @param relatedSsoid ssoid
     */
    private static void exitAccount(Context context, String relatedSsoid) {
        // The provider is looked up by route path. When navigation yields null, the exit is
        // skipped and nothing is reported.
        Postcard postcard = ARouter.getInstance().build("/acUserCenter/AccountProvider");
        Object userCenterProvider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Common","OPushProcessor", false);
        if (userCenterProvider != null) {
            ((IUserCenterAccountProvider)userCenterProvider).exitAccount(context, relatedSsoid);
            ARouterProviderInjector.injectApiInvoke(null,"Account","Common","OPushProcessor","IUserCenterAccountProvider","exitAccount", false);
        }
    }

    /**
     * 撤回消息
     *
     * @param context    context
     * @param cbString   string
     * @param statBuilder statBuilder
     */
    private static void messageRevoke(Context context, String cbString, UCStatisticsHelpler.StatBuilder statBuilder) {
        // An empty payload, or one with no revokeType, means only the launcher badge is decreased.
        // A revokeType other than MESSAGEBOX does nothing. For example,
        // {"revokeType":"MESSAGEBOX"} leads to deleteMessage.
        if (TextUtils.isEmpty(cbString)) {
            reduceRedDot(context, statBuilder);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(cbString);
            // optString returns an empty string when the key is absent.
            String revokeType = jsonObject.optString("revokeType");

            if (TextUtils.isEmpty(revokeType)) {
                reduceRedDot(context, statBuilder);
            } else {
                if(PushBody.isMsgBoxType(revokeType)){
                    deleteMessage(context, cbString, statBuilder);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; no statistics key is added.
            Logger2.error(TAG, e);
        }
    }

    /**
     * 删除消息盒子消息
     *
     * @param context    context
     * @param cbString   cbString
     * @param statBuilder statBuilder
     */
    private static void deleteMessage(Context context, String cbString,
                                      UCStatisticsHelpler.StatBuilder statBuilder) {
        try {
            JSONObject jsonObject = new JSONObject(cbString);
            // Builds a new request object: revokeBusinessType becomes businessType and
            // businessPackage is copied over. A missing key becomes an empty string.
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("businessType", jsonObject.optString("revokeBusinessType"));
            jsonObj.put("businessPackage", jsonObject.optString("businessPackage"));

            // Stays empty when no provider is found, so the statistics then read "deleteMessage =
            // ".
            String isSuccess = "";
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object contentBody = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Common","OPushProcessor", false);
            if (contentBody != null) {
                isSuccess = ((IMsgBoxProvider) contentBody).deleteMsgBoxData(context, jsonObj);
                ARouterProviderInjector.injectApiInvoke(isSuccess,"Account","Common","OPushProcessor","IMsgBoxProvider","deleteMsgBoxData", false);
            }
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "deleteMessage = " + isSuccess);
            Logger2.debug(TAG, "del msg box result = " + isSuccess);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * 插入消息
     *
     * @param context    context
     * @param cbString   cbString
     * @param statBuilder statBuilder
     */
    private static void insertMessage(Context context, String cbString,
                                      UCStatisticsHelpler.StatBuilder statBuilder) {
        try {
            // The whole content JSON is handed to the message box unchanged, so its fields must
            // already match what the provider expects.
            JSONObject jsonObject = new JSONObject(cbString);

            // Stays empty when no message-box provider is found, and that is what gets recorded.
            String isSuccess = "";
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object contentBody = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Common","OPushProcessor", false);
            if (contentBody != null) {
                isSuccess = ((IMsgBoxProvider) contentBody).insertMessage(context, jsonObject);
                ARouterProviderInjector.injectApiInvoke(isSuccess,"Account","Common","OPushProcessor","IMsgBoxProvider","insertMessage", false);
            }
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "insertMessage = " + isSuccess);
            Logger2.info("insert msg box result = " + isSuccess);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    private static void showTrustedDeviceCode() {
        // Without a token no request is made, and nothing is recorded.
        final String token = AccountInfoHelper.getToken(AppContext.context, "");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // On success with data, the verification dialog route opens with the code, device name and
        // business type as extras. Success with null data does nothing. Any other status only logs
        // the code.
        PushDataRepository.getTrustedDeviceCode(token).observeForever(resource -> {
            if (Resource.isSuccess(resource.status)) {
                if (resource.data != null) {
                    Postcard postcard = ARouter.getInstance().build("/apk/userverificationdialog");
                    postcard.withString("EXTRA_VALIDATECODE",resource.data.validateCode)
                            .withString("EXTRA_DEVICENAME",resource.data.deviceName)
                            .withString("EXTRA_VALEDATE_TYPE",resource.data.validateBusinessType);
                    postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Common","OPushProcessor", false);
                }
            } else {
                Logger2.info("showTrustedDeviceCode errorCode " + resource.code);
            }
        });
    }

    private static void handleValidateTrustedDevice(Context context, String cbString, DataMessage dataMessaged) {
        try {
            // pushProcessType selects the path. PUSHED opens the link or notifies.
            // REFUSED_AFTER_VALIDATE shows a button notification. Any other value shows a plain
            // notification after linkedUrl is emptied.
            ButtonNotificationBean bean = ButtonNotificationBean.fromGson(cbString);
            if (bean == null) {
                Logger2.warn(TAG, "notification value is invaild");
                return;
            }

            if ("PUSHED".equalsIgnoreCase(bean.pushProcessType)) {
                handlePushedType(context, bean, cbString, dataMessaged);
            } else if ("REFUSED_AFTER_VALIDATE".equalsIgnoreCase(bean.pushProcessType)) {
                ButtonPushNotificationCreator.INSTANCE.showNotification(bean, dataMessaged);
            } else {
                bean.linkedUrl = "";
                PushNotificationCreator.INSTANCE.showNotification(bean, dataMessaged);
            }
        } catch (Exception e) {
            // Any parse or display failure is only logged as a warning.
            Logger2.warn(TAG, "handleValidateTrustedDevice:" + e.getLocalizedMessage());
        }
    }

    private static void handlePushedType(Context context, ButtonNotificationBean bean,
                                         String cbString, DataMessage dataMessagedr) {
        try {
            // linkedUrl must be an intent-scheme URI; a parse failure is caught below and logged.
            Intent pushIntent = Intent.parseUri(bean.linkedUrl, Intent.URI_INTENT_SCHEME);
            pushIntent.putExtra("trusted_device_content", cbString);
            // 清除推送链接中指定的组件和选择器
            pushIntent.setComponent(null);
            pushIntent.setSelector(null);
            if (ActivityManager.isForgroundApp()) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IPCInjector.injectStartActivity(context, pushIntent,"Account","Common","OPushProcessor","startActivity", false);
            } else {
                ///改变目标Intent
                bean.linkedUrl = pushIntent.toUri(Intent.URI_INTENT_SCHEME);
                //显示通知
                ButtonPushNotificationCreator.INSTANCE.showNotification(bean, dataMessagedr);
            }
        } catch (Exception e) {
            Logger2.warn("handlePushedType", e.getLocalizedMessage());
        }
    }

    private static void reduceRedDot(Context context, UCStatisticsHelpler.StatBuilder statBuilder) {
        // This check is true whenever an account exists, even one with an empty token.
        boolean isLogin = AccountInfoHelper.isLogin(context, "");
        if (isLogin) {
            // For example, a badge count of 3 is shown as 2; a count of 0 passes -1.
            int count = RedDotUtil.getCount(context);
            RedDotManager.getInstance().showLauncherRedDot(context, count - 1);
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "reduceRedDot -- " + (count - 1));
        } else {
            statBuilder.putInfo(KEY_STAT_ERROR, "reduceRedDot,but unlogin");
        }
    }

    /**
     * 判断云端是否需要进行AC校验
     */
    public static boolean needExpirationToken(String cbString) {
        // Defaults to true; only an explicit non-null value in the payload changes it.
        // {"needExpirationToken":false} gives false, while a missing key or malformed JSON gives
        // true.
        boolean needExpirationToken = true;

        if (TextUtils.isEmpty(cbString)) {
            return needExpirationToken;
        }

        try {
            JSONObject jsonObject = new JSONObject(cbString);
            if (!jsonObject.isNull("needExpirationToken")) {
                needExpirationToken = jsonObject.optBoolean("needExpirationToken");
            }
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }

        return needExpirationToken;
    }

    /**
     * The flag is passed to reqAuth, which checks the token with the server only when the user is
     * logged in.
     */
    private static void dealPushForAccountUnusual(boolean needExpirationToken, boolean isLogin) {
        // 如果本地处于未登录态，则不需要执行AC 请求
        if (!isLogin) {
            return;
        }

        AuthTokenControl.reqAuth(needExpirationToken);
    }
}
