/*
 * Talks to the find-phone app through a shared service connection, both to close its switch during
 * logout and to query its switch status. Each operation submits asynchronous work, waits for a
 * callback on a CountDownLatch with a timeout, and then records an analytics event with the
 * outcome and the elapsed time. closeFindPhone has two phases: binding the service, then sending a
 * logout request message and unbinding. The connection's bindStatus and callbacks are shared state
 * that both phases read and overwrite, and appVersion is filled in only once the singleton has
 * been created.
 */
package com.jalrovik.findphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalrovik.stat.StatUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.cloudsync.SwitchTask;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.common.AppUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback.DialogCallback;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.usercenter2.UserCenterListener;
import com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*tools for Find Phone*/

public final class FindPhoneManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile FindPhoneManager instance;
    /**
     * Null means not checked yet; it is filled on the first getFindPhoneSwitchInfo call and then
     * kept, so installing or removing the app later in the process goes unnoticed.
     */
    public Boolean findPhoneApkExists = null;
    /**
     * One connection is shared by every call, so concurrent closeFindPhone calls overwrite each
     * other's callback fields.
     */
    public final FindPhoneServiceConnection serviceConnection = new FindPhoneServiceConnection();
    /**
     * Stays empty until getInstance first creates the singleton; both tracking methods read it as
     * the version field.
     */
    public static String appVersion = "";

    public static FindPhoneManager getInstance() {
        if (instance == null) {
            synchronized (FindPhoneManager.class) {
                if (instance == null) {
                    instance = new FindPhoneManager();
                    // Set inside the lock together with the instance, so it is assigned only once
                    // per process.
                    appVersion = "" +
                            AppInfoUtil2.getVersionCode(AppContextHolder.Holder.INSTANCE.context, CloudConstants.FIND_PHONE_PACKAGE);
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread for up to about 7 seconds, 2 seconds for binding and 5 for the
     * close reply, so it should not run on the main thread.
     */
    public final AcCloseFindPhoneBean closeFindPhone(String ticketNo, String targetPackage, AcSourceInfo sourceInfo) {
        Logger2.info("FindPhoneManager", "closeFindPhone start, thread = " + Thread.currentThread());
        long currentTimeMillis = System.currentTimeMillis();
        AcCloseFindPhoneBean acCloseFindPhoneBean = new AcCloseFindPhoneBean();
        // Counted down by the dispatcher when a bind result arrives, whether that happens
        // synchronously below or from the submitted task.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final FindPhoneServiceConnection findPhoneServiceConnection = this.serviceConnection;
        final MultiCallbackDispatcher multiCallbackDispatcher =
                new MultiCallbackDispatcher(8, acCloseFindPhoneBean, countDownLatch);
        findPhoneServiceConnection.callback = multiCallbackDispatcher;
        Logger2.info("FindPhoneServiceConnect", "bindRemoteService start");
        // An existing binding is reused and reported as 200 straight away, without binding again.
        if (findPhoneServiceConnection.bindStatus == BindStatus.BIND) {
            multiCallbackDispatcher.bindResult(200, "");
        } else if (!AppUtils.isSystemUser(findPhoneServiceConnection.context)) {
            multiCallbackDispatcher.bindResult(-325002, "not primary user");
        } else {
            // Marked as BINDING before the bind task is submitted, so the state already shows a
            // bind in progress while it runs.
            findPhoneServiceConnection.bindStatus = BindStatus.BINDING;
            ((AcPushRegistry.ExecutorHolder) null).holder.executor.execute(
                    new SwitchRunnable(22, findPhoneServiceConnection, sourceInfo)
            );
        }
        try {
            // On timeout the result is forced to -325000 here, whatever the dispatcher reports
            // later.
            if (!countDownLatch.await(2000, TimeUnit.MILLISECONDS)) {
                acCloseFindPhoneBean.setResult(-325000, "bind find phone timeout");
                Logger2.warn("FindPhoneManager", "bindRemoteService time out");
            }
        } catch (Exception e) {
            acCloseFindPhoneBean.setResult(-325001, "countdownlatch await exception");
            Logger2.error("FindPhoneManager", "bindRemoteService time out error");
        }
        // -325005 marks a missing find-phone app; it is tracked with both bind and close as "true"
        // and returned without any close attempt.
        if (acCloseFindPhoneBean.getCode() == -325005) {
            Logger2.error("FindPhoneManager", "closeFindPhone end, bindFindPhoneService result no find phone apk." + acCloseFindPhoneBean.getCode());
            trackCloseFindPhone("true", "true", currentTimeMillis, acCloseFindPhoneBean, sourceInfo);
            return acCloseFindPhoneBean;
        } else if (!acCloseFindPhoneBean.isSuccess()) {
            Logger2.error("FindPhoneManager", "closeFindPhone end, bindFindPhoneService result fail." + acCloseFindPhoneBean.getCode());
            trackCloseFindPhone("false", "false", currentTimeMillis, acCloseFindPhoneBean, sourceInfo);
            return acCloseFindPhoneBean;
        } else {
            // The close phase uses its own result bean and latch, so a bind-phase result cannot
            // leak into the returned value.
            AcCloseFindPhoneBean acCloseFindPhoneBean2 = new AcCloseFindPhoneBean();
            CountDownLatch countDownLatch2 = new CountDownLatch(1);
            String appTraceId = sourceInfo.getAppTraceId();
            Bundle bundle = new Bundle();
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
            // A null trace id is sent as an empty string so the receiver always finds the key.
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID", appTraceId == null ? "" : appTraceId);
            boolean hasTargetPackage = !TextUtils.isEmpty(targetPackage);
            if (hasTargetPackage) {
                // The IS_NEW flag and pkgName are set only when the caller supplied a target
                // package; otherwise the request carries just the ticket and trace id.
                bundle.putBoolean("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW", true);
            }
            FindPhoneServiceConnection findPhoneServiceConnection2 = this.serviceConnection;
            // Without a target package the request names this app's own package.
            String packageName = TextUtils.isEmpty(targetPackage) ? findPhoneServiceConnection2.context.getPackageName() : targetPackage;
            Parcelable parcelable;
            // Chooses between two UCLogoutTransferEntity classes from different packages,
            // depending on whether the package name equals a decoded constant; both get the same
            // bundle.
            if (XorStrings.xorDecode("").equals(packageName)) {
                UCLogoutTransferEntity uCLogoutTransferEntity = new UCLogoutTransferEntity(findPhoneServiceConnection2.context, "TYPE_REQUEST_REQUEST_LOGOUT");
                parcelable = uCLogoutTransferEntity;
                if (hasTargetPackage) {
                    uCLogoutTransferEntity.pkgName = packageName;
                }
                uCLogoutTransferEntity.bundle = bundle;
            } else {
                com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity uCLogoutTransferEntity2 =
                        new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(findPhoneServiceConnection2.context, "TYPE_REQUEST_REQUEST_LOGOUT");
                if (hasTargetPackage) {
                    uCLogoutTransferEntity2.pkgName = packageName;
                }
                uCLogoutTransferEntity2.bundle = bundle;
                parcelable = uCLogoutTransferEntity2;
            }
            // Installed before the message is sent, so a reply that arrives quickly still reaches
            // this phase's latch.
            findPhoneServiceConnection2.logoutCallback = new DialogCallback(8, acCloseFindPhoneBean2, countDownLatch2);
            Message obtain = Message.obtain();
            obtain.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY", parcelable);
            // The reply is addressed to the connection's client messenger, which is where the
            // logout callback is invoked.
            obtain.replyTo = findPhoneServiceConnection2.clientMessenger;
            try {
                findPhoneServiceConnection2.serviceMessenger.send(obtain);
                Logger2.info("FindPhoneServiceConnect", "FP service, send Message To FindPhone, type = TYPE_REQUEST_REQUEST_LOGOUT");
            } catch (Exception e) {
                Logger2.error("FindPhoneServiceConnect", "FP service is dead! sendMessageToFindPhone");
                // A send failure is reported through the same callback a reply would use, with
                // -325012.
                findPhoneServiceConnection2.logoutCallback.onResult(-325012, "send close msg exception");
            }
            try {
                // On timeout the result is forced to -325010 even if a reply arrives later.
                if (!countDownLatch2.await(5000, TimeUnit.MILLISECONDS)) {
                    acCloseFindPhoneBean2.setResult(-325010, "close find phone timeout");
                    Logger2.warn("FindPhoneManager", "realCloseFindPhone findphone time out");
                }
            } catch (Exception e) {
                acCloseFindPhoneBean2.setResult(-325011, "close findphone countdownlatch await exception");
                Logger2.error("FindPhoneManager", "realCloseFindPhone findphone time out error");
            }
            FindPhoneServiceConnection findPhoneServiceConnection3 = this.serviceConnection;
            Logger2.info("FindPhoneServiceConnect", "unbindService, bindStatus = " + findPhoneServiceConnection3.bindStatus);
            // Unbinds only when actually bound, but the status is reset to UNBIND in every case so
            // the next call binds again.
            if (findPhoneServiceConnection3.bindStatus == BindStatus.BIND) {
                findPhoneServiceConnection3.context.unbindService(findPhoneServiceConnection3);
            }
            findPhoneServiceConnection3.bindStatus = BindStatus.UNBIND;
            Logger2.info("FindPhoneManager", "closeFindPhone end, realCloseFindPhone result = " + acCloseFindPhoneBean2.isSuccess() + ", code = " + acCloseFindPhoneBean2.getCode());
            // Bind is tracked as "true" because this branch is reached only after a successful
            // bind phase.
            trackCloseFindPhone("true", acCloseFindPhoneBean2.isSuccess() + "", currentTimeMillis, acCloseFindPhoneBean2, sourceInfo);
            return acCloseFindPhoneBean2;
        }
    }

    /**
     * Records one close_find_phone_switch event whose cost_time is measured from the start of the
     * closeFindPhone call.
     */
    public static void trackCloseFindPhone(String bindResult, String closeResult, long startTime, AcCloseFindPhoneBean acCloseFindPhoneBean, AcSourceInfo sourceInfo) {
        String tag = StatisticsTracker.TAG;
        StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
        String closeResultValue = StringUtils2.concat(closeResult, "");
        String errorCode = "" + acCloseFindPhoneBean.getCode();
        String errorMsg = acCloseFindPhoneBean.getMsg();
        String costTime = "" + (System.currentTimeMillis() - startTime);
        String version = appVersion;
        HashMap map = CallbackHelper.createMap("log_tag", "find_phone", 9, "event_id", "close_find_phone_switch");
        map.put("type", "view");
        map.put("bind_result", bindResult);
        map.put("close_result", closeResultValue);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("cost_time", costTime);
        map.put("version", version);
        // The event map is wrapped as unmodifiable before it is handed to the tracker.
        tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * Returns a result bean for every path: early failures with status 2, otherwise the provider
     * result, or a timeout or exception code.
     */
    public final FindPhoneSwitchStatusBean getFindPhoneSwitchInfo(String scene, AcSourceInfo sourceInfo, long timeout) {
        long currentTimeMillis = System.currentTimeMillis();
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = new FindPhoneSwitchStatusBean();
        Context context = AppContextHolder.Holder.INSTANCE.context;
        // Secondary users are rejected with -325002 before the package lookup, so the apk cache is
        // not filled for them.
        if (!AppUtils.isSystemUser(context)) {
            Logger2.info("FindPhoneManager", "not system user");
            findPhoneSwitchStatusBean.setResult(2, -325002, "not system user", "account");
            trackSwitchInfo(findPhoneSwitchStatusBean, currentTimeMillis, scene, sourceInfo);
            return findPhoneSwitchStatusBean;
        }
        if (this.findPhoneApkExists == null) {
            this.findPhoneApkExists = AppInfoUtil2.hasPackage(context, CloudConstants.FIND_PHONE_PACKAGE);
        }
        Logger2.debug("FindPhoneManager", "isFpApkAndProviderExists = " + this.findPhoneApkExists);
        // Unboxing here is safe because the field was assigned just above whenever it was null.
        if (!this.findPhoneApkExists) {
            findPhoneSwitchStatusBean.setResult(2, -325033, "no_find_apk", "account");
            trackSwitchInfo(findPhoneSwitchStatusBean, currentTimeMillis, scene, sourceInfo);
            return findPhoneSwitchStatusBean;
        }
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean2 = new FindPhoneSwitchStatusBean();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The listener fills bean2 and counts down the latch when the task submitted below
        // delivers the provider result.
        UserCenterListener listener = new UserCenterListener(9, findPhoneSwitchStatusBean2, countDownLatch);
        ((AcPushRegistry.ExecutorHolder) null).holder.executor.execute(
                new SwitchTask(7, this, sourceInfo, listener));
        // Non-positive timeouts fall back to 1000 ms, for example 0 gives 1000 while 3000 stays
        // 3000.
        long awaitTimeout = timeout <= 0L ? 1000L : timeout;
        try {
            if (!countDownLatch.await(awaitTimeout, TimeUnit.MILLISECONDS)) {
                // On timeout the bean is still returned, with -325035 written over any partial
                // data.
                findPhoneSwitchStatusBean2.setResult(-325035, "QUERY_PROVIDER_TIMEOUT", "account");
                Logger2.warn("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync time out");
            }
        } catch (Exception e) {
            findPhoneSwitchStatusBean2.setResult(-325036, "query_provider_countdownlatch_await_exception", "account");
            Logger2.error("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync time out error");
        }
        trackSwitchInfo(findPhoneSwitchStatusBean2, currentTimeMillis, scene, sourceInfo);
        Logger2.debug("FindPhoneManager", "getFindPhoneSwitchInfo result = " + findPhoneSwitchStatusBean2 + ", costTime = " + (System.currentTimeMillis() - currentTimeMillis));
        return findPhoneSwitchStatusBean2;
    }

    /**
     * Logs only whether ssoid and account name are empty, never their values, along with the
     * status, error and timing fields.
     */
    public static void trackSwitchInfo(FindPhoneSwitchStatusBean findPhoneSwitchStatusBean, long startTime, String preScene, AcSourceInfo sourceInfo) {
        String statusString = StatUtils.getSwitchStatusString(findPhoneSwitchStatusBean);
        String switchOld = "" + findPhoneSwitchStatusBean.getFindPhoneSwitchOld();
        String ssoidNull = "" + TextUtils.isEmpty(findPhoneSwitchStatusBean.getSsoid());
        String accountNameNull = "" + TextUtils.isEmpty(findPhoneSwitchStatusBean.getAccountName());
        String switchStatus = statusString.concat("");
        String errorCode = "" + findPhoneSwitchStatusBean.getCode();
        String errorMsg = "" + findPhoneSwitchStatusBean.getMsg();
        String infoFrom = "" + findPhoneSwitchStatusBean.getInfoFrom();
        String costTime = "" + (System.currentTimeMillis() - startTime);
        String version = appVersion;
        HashMap map = CallbackHelper.createMap("log_tag", "find_phone", 13, "event_id", "get_find_phone_info");
        map.put("type", "view");
        map.put("switch_old", switchOld);
        map.put("ssoid_null", ssoidNull);
        map.put("accountname_null", accountNameNull);
        map.put("switch_status", switchStatus);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("info_from", infoFrom);
        map.put("cost_time", costTime);
        map.put("version", version);
        map.put("scene", preScene);
        Map eventMap = Collections.unmodifiableMap(map);
        // Unlike trackCloseFindPhone, a null source info is replaced with the app's own source
        // info before tracking.
        AcSourceInfo sourceInfo2 = sourceInfo == null ? AppInfoUtil2.getSourceInfo() : sourceInfo;
        String tag = StatisticsTracker.TAG;
        StatisticsTracker.TrackerHolder.instance.trackEvent(sourceInfo2, null, eventMap);
    }
}
