/*
 * Talks to the separate find-phone app for the account app in two flows. Closing find-phone binds
 * to that app's service through FindPhoneServiceConnect, sends a logout bundle, unbinds and
 * uploads a trace. Each step blocks the worker thread on a CountDownLatch with a timeout, and a
 * timeout or an interrupted wait becomes a negative error code. Reading the switch state checks
 * the cached app presence, then reads Settings.Secure on API 28 and below or calls the app's
 * content provider on a background thread above it. Both flows upload the elapsed time and the app
 * version captured when the singleton is created.
 */
package com.platform.account.external.business.findphone;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.external.business.FindPhoneTrace;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.external.business.findphone.interfaces.IQueryProvider;
import com.platform.account.external.business.findphone.util.AcFindPhoneUtil;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 查找手机业务通信
 */
public class FindPhoneManager {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "FindPhoneManager";
    /**
     * Bundle key for the provider's result code; it is read only when
     * isFindPhoneProviderSupportCodeMsg is true.
     */
    private static final String FIND_PHONE_CODE = "code";
    /**
     * Bundle key for the provider's message text; it is read only on the code-and-message path.
     */
    private static final String FIND_PHONE_MSG = "msg";
    /**
     * Bundle key for the integer switch status that newer providers return alongside the boolean
     * switch.
     */
    private static final String FIND_PHONE_SWITCHSTATUS = "switchStatus";
    /**
     * Meta-data key in the find-phone package whose presence alone decides that the provider
     * bundle carries code, msg and switchStatus; its value is never read.
     */
    private static final String FIND_SWITCH_CONSISTENCY = "findmyphone.support.find_switch_consistency";

    /**
     * 寻找设备coloros中Provider的uri
     */
    private static final String FIND_PHONE_PROVIDER_URI_STRING = "content://com.coloros.findmyphone.provider.SharedProvider";
    /**
     * Wait limit for the bind callback in bindFindPhoneService, 2000 ms.
     */
    private static final long BIND_FINDPHONE_SERVICE_TIME_OUT = 2 * 1000;
    /**
     * Wait limit for the logout reply in realCloseFindPhone, 5000 ms; a close can therefore block
     * its thread for about 7 s in total.
     */
    private static final long LOGOUT_TIME_OUT = 5 * 1000;

    /**
     * Settings.Secure key read by getFindPhoneSwitchFromSetting on API 28 and below.
     */
    private static final String FIND_PHONE_SWITCH = "findmyphone_switch";         //新版寻找设备开关
    /**
     * Key of the boolean switch read from the provider bundle in getInfoFromBundle; a missing key
     * reads as false.
     */
    private static final String FIND_PHONE_SWITCH_OLD = "find_phone_switch";        //旧版寻找设备开关
    /**
     * Bundle key for the ssoid bound in the find-phone app; a missing value becomes an empty
     * string.
     */
    private static final String FIND_PHONE_BOUND_SSOID = "bound_ssoid";            //账号ssoid
    /**
     * Bundle key for the bound account name; a missing value becomes an empty string.
     */
    private static final String FIND_PHONE_BOUND_ACCOUNT_NAME = "bound_account_name";   //账号名

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile FindPhoneManager mInstance;
    /**
     * One connection shared by both close overloads for the bind, send and unbind steps.
     */
    private final FindPhoneServiceConnect mStateServiceConnect;

    /**
     * Version code of the find-phone app as text, attached to every trace; it stays empty until
     * getInstance first creates the instance, and it is not refreshed after that.
     */
    private static String sFindPhoneAppVersion = "";

    /**
     * 本机是否同时存在找手机apk和找手机provider，因为找手机apk和provider在同一个apk中，故这两个必须同时存在
     */
    private Boolean isFpApkAndProviderExists = null;

    /**
     * Only creates the connection object; binding happens later, in bindFindPhoneService.
     */
    private FindPhoneManager() {
        mStateServiceConnect = new FindPhoneServiceConnect();
    }

    /**
     * Double-checked locking: the inner null check stops a second thread that waited on the lock
     * from building another instance.
     */
    public static FindPhoneManager getInstance() {
        if (mInstance == null) {
            synchronized (FindPhoneManager.class) {
                if (mInstance == null) {
                    mInstance = new FindPhoneManager();
                    // The version is read once, inside the lock and only on creation;
                    // concatenating with an empty string turns the returned code into text.
                    sFindPhoneAppVersion = AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), PackageConstant.HT_FINDPHONE_PKGNAME) + "";
                }
            }
        }
        // Returns the shared instance; every caller gets the same connection and the same cached
        // presence flag.
        return mInstance;
    }

    /**
     * 是否有find apk
     */
    public static boolean hasFindApk(Context context) {
        // Checks only that the package is installed; isFpApkAndProviderExists adds the provider
        // check on older releases.
        return AppInfoUtil.hasAPK(context, PackageConstant.HT_FINDPHONE_PKGNAME);
    }

    /**
     * 找手机关闭Service连接超时错误码
     */
    private static final int ERROR_BIND_SERVICE_TIME_OUT = -325000;

    /**
     * 找手机关闭Service countdownLatch await发生异常错误码
     */
    private static final int ERROR_BIND_SERVICE_EXCEPTION = -325001;

    /**
     * 寻找手机关闭Service连接未找到寻找手机的apk
     */
    private static final int ERROR_BIND_SERVICE_NO_APK_FINDPHONE = -325005;

    /**
     * 寻找手机关闭超时错误码
     */
    private static final int ERROR_CLOSE_FIND_PHONE_TIME_OUT = -325010;

    /**
     * 寻找手机关闭时countdownLatch await发生异常错误码
     */
    private static final int ERROR_CLOSE_FIND_PHONE_EXCEPTION = -325011;

    /**
     * 寻找手机ContentProvider返回的信息发生异常错误码
     */
    private static final int ERROR_CODE_FIND_PHONE_RESULT_THROWABLE = -325030;

    /**
     * 寻找手机ContentProvider返回的信息bundle未空错误码
     */
    private static final int ERROR_CODE_FIND_PHONE_RESULT_BUNDLE_NULL = -325031;

    /**
     * 寻找手机ContentProvider返回的信息client为空错误码
     */
    private static final int ERROR_CODE_FIND_PHONE_RESULT_CLIENT_NULL = -325032;

    /**
     * 本机没有寻找手机apk的错误码
     */
    private static final int ERROR_CODE_NO_FIND_PHONE_APK = -325033;

    /**
     * 寻找手机 API<=28过版本，上层没有迁移，从系统设置中获取寻找手机开关未找到的错误码
     */
    private static final int ERROR_CODE_NO_FIND_PHONE_APK_SETTING_SWITCH_NOT_EXIST = -325034;

    /**
     * 寻找手机ContentProvider返回信息超时错误码
     */
    private static final int ERROR_CODE_QUERY_PROVIDER_TIMEOUT = -325035;

    /**
     * 寻找手机ContentProvider方式get开关值中, countdownLatch await 出现异常的错误码
     */
    private static final int ERROR_CODE_QUERY_PROVIDER_COUNTDOWN_EXCEPTION = -325036;

    /**
     * 关闭寻找手机
     */
    @WorkerThread
    public AcCloseFindPhoneBean closeFindPhone(String ticketNo, AcSourceInfo info) {
        // Passes an empty newTicketNo, so getCloseFpParcelable omits the IS_NEW flag and passes
        // false to getEntity.
        return closeFindPhone(ticketNo, "", info);
    }

    /**
     * 已远程登录时的注销寻找手机的通知
     */
    @WorkerThread
    public AcCloseFindPhoneBean closeFindPhone(String ticketNo, String newTicketNo, AcSourceInfo info) {
        // The thread is logged because this method blocks and is meant for worker threads.
        AccountLogUtil.i(TAG, "closeFindPhone start, thread = " + Thread.currentThread());
        long startCloseFindPhoneTime = System.currentTimeMillis();
        // Binding has to finish before the logout message can be sent; this call blocks for up to
        // 2000 ms.
        AcCloseFindPhoneBean findPhoneResultDTO = bindFindPhoneService();
        // A missing find-phone app is traced with both results as "true" and its code is handed
        // back to the caller unchanged.
        if (findPhoneResultDTO.getCode() == ERROR_BIND_SERVICE_NO_APK_FINDPHONE) {
            AccountLogUtil.e(TAG, "closeFindPhone end, bindFindPhoneService result no find phone apk." + findPhoneResultDTO.getCode());
            reportCloseFindPhone("true", "true",
                    startCloseFindPhoneTime, findPhoneResultDTO, info);
            return findPhoneResultDTO;
        }

        // Any other bind failure, such as ERROR_BIND_SERVICE_TIME_OUT or
        // ERROR_BIND_SERVICE_EXCEPTION, is traced as "false"/"false" and no logout is sent.
        if (!findPhoneResultDTO.isSuccess()) {
            AccountLogUtil.e(TAG, "closeFindPhone end, bindFindPhoneService result fail." + findPhoneResultDTO.getCode());
            reportCloseFindPhone("false", "false",
                    startCloseFindPhoneTime, findPhoneResultDTO, info);
            return findPhoneResultDTO;
        }
        // Replaces the bind result with the logout result, so the caller sees only the logout code
        // from here on.
        findPhoneResultDTO = realCloseFindPhone(ticketNo, newTicketNo, info);
        // Unbinding comes after the reply or the timeout, so the connection stays open while the
        // message is pending.
        mStateServiceConnect.unbindService();
        AccountLogUtil.i(TAG, "closeFindPhone end, realCloseFindPhone result = " + findPhoneResultDTO.isSuccess() + ", code = " + findPhoneResultDTO.getCode());
        // The first value "true" records that the bind succeeded; the second records whether the
        // logout itself succeeded.
        reportCloseFindPhone("true", findPhoneResultDTO.isSuccess() + "",
                startCloseFindPhoneTime, findPhoneResultDTO, info);
        return findPhoneResultDTO;
    }

    @WorkerThread
    public FindPhoneSwitchStatusBean getFindPhoneSwitchInfo(String scene, AcSourceInfo info, long timeOut) {
        // The start time is taken before the presence check, so the trace covers the whole call,
        // including early returns.
        long start = System.currentTimeMillis();
        FindPhoneSwitchStatusBean findPhoneSwitchInfoBean = new FindPhoneSwitchStatusBean();
        // Without the app, the result is CLOSE with ERROR_CODE_NO_FIND_PHONE_APK from the
        // "account" source, and no setting or provider query is made.
        if (!isFpApkAndProviderExists(BizAgent.getInstance().getAppContext())) {
            findPhoneSwitchInfoBean.setResult(AcFindPhoneConstant.CLOSE,
                    ERROR_CODE_NO_FIND_PHONE_APK,
                    "no_find_apk", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
            reportGetFindPhoneInfo(findPhoneSwitchInfoBean, start, scene, info);
            return findPhoneSwitchInfoBean;
        }

        //API <= 28: 直接从setting表中读取数据
        //API > 28: 直接查询寻找手机服务
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below the timeOut argument is ignored, because reading the setting
            // does not wait.
            findPhoneSwitchInfoBean = getFindPhoneSwitchFromSetting();
        } else {
            // A timeOut of zero or less is replaced with 1000 ms inside
            // queryFindPhoneInfoFromProvider.
            findPhoneSwitchInfoBean = queryFindPhoneInfoFromProvider(timeOut);
        }
        // Every result, including timeouts and errors, is traced with the caller's scene.
        reportGetFindPhoneInfo(findPhoneSwitchInfoBean, start, scene, info);
        AccountLogUtil.d(TAG, "getFindPhoneSwitchInfo result = " + findPhoneSwitchInfoBean
                + ", costTime = " + (System.currentTimeMillis() - start));
        return findPhoneSwitchInfoBean;
    }

    /**
     * 判断当前手机是否有寻找手机apk或是能支持寻找手机服务
     *
     * @param context 用于读取APK信息的上下文
     */
    public boolean isFpApkAndProviderExists(Context context) {
        //缓存判断寻找手机apk及provider的结果
        if (isFpApkAndProviderExists == null) {
            // The result is cached for the life of the singleton, so a later install or removal of
            // the app is not seen.
            isFpApkAndProviderExists = hasFindApk(context);
            //6.0及以下有寻找手机的apk时，还得判断是否存在provider
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // On API 23 and below the provider authority must also exist; the && skips that
                // lookup when the app is missing.
                isFpApkAndProviderExists = isFpApkAndProviderExists &&
                        AppInfoUtil.isProviderExist(context, getFindPhoneProviderUri().getAuthority());
            }
        }
        // Logs the cached value on every call, not only when it is first computed.
        AccountLogUtil.d(TAG, "isFpApkAndProviderExists = " + isFpApkAndProviderExists);
        // Auto-unboxes the Boolean; the block above has always set it by this point.
        return isFpApkAndProviderExists;
    }

    /**
     * Parses a new Uri on each call; its authority feeds the provider check, and the whole Uri
     * feeds the client lookup.
     */
    public Uri getFindPhoneProviderUri() {
        return Uri.parse(FIND_PHONE_PROVIDER_URI_STRING);
    }

    /**
     * 绑定找手机服务，尝试注销
     *
     * @return 是否成功绑定找手机服务，去尝试找手机注销
     */
    private AcCloseFindPhoneBean bindFindPhoneService() {
        // The bean starts empty and is filled either by the callback or by the timeout or
        // exception branch.
        AcCloseFindPhoneBean findPhoneResultDTO = new AcCloseFindPhoneBean();
        // Counted down once by the bind callback, which may arrive on another thread.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The callback records the connection's code and message, then releases the waiting
        // thread.
        mStateServiceConnect.bindRemoteService(((resultCode, resultMsg) -> {
            AccountLogUtil.i(TAG, "bindResutlt, code = " + resultCode + ", msg = " + resultMsg);
            findPhoneResultDTO.setResult(resultCode, resultMsg);
            countDownLatch.countDown();
        }));
        try {
            // await returns false when 2000 ms pass with no callback; in that case the bean is
            // given the timeout code.
            boolean countDownResult = countDownLatch.await(BIND_FINDPHONE_SERVICE_TIME_OUT, TimeUnit.MILLISECONDS);
            if (!countDownResult) {
                findPhoneResultDTO.setResult(ERROR_BIND_SERVICE_TIME_OUT, "bind find phone timeout");
                AccountLogUtil.w(TAG, "bindRemoteService time out");
            }
        } catch (Exception e) {
            // Reached when the wait is interrupted; the bean then carries
            // ERROR_BIND_SERVICE_EXCEPTION.
            findPhoneResultDTO.setResult(ERROR_BIND_SERVICE_EXCEPTION, "countdownlatch await exception");
            AccountLogUtil.e(TAG, "bindRemoteService time out error");
        }
        return findPhoneResultDTO;
    }

    /**
     * 进行实际的找手机注销操作
     *
     * @return 是否注销操作成功
     */
    private AcCloseFindPhoneBean realCloseFindPhone(String ticketNo, String newTicketNo, AcSourceInfo info) {
        // Filled by the find-phone reply, or by the timeout or exception code below.
        AcCloseFindPhoneBean ressultDTO = new AcCloseFindPhoneBean();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // info must not be null here, because its trace id is read; a null trace id is turned into
        // a non-null string in getCloseFpParcelable.
        Parcelable parcelable = getCloseFpParcelable(ticketNo, newTicketNo, "TYPE_REQUEST_REQUEST_LOGOUT", info.getAppTraceId());
        // The same request type string is used both for the parcelable and for the message
        // routing.
        mStateServiceConnect.sendMessageToFindPhone("TYPE_REQUEST_REQUEST_LOGOUT", parcelable, (resultCode, resultMsg) -> {
            AccountLogUtil.i(TAG, "realCloseFindPhone, code = " + resultCode + ", msg = " + resultMsg);
            ressultDTO.setResult(resultCode, resultMsg);
            countDownLatch.countDown();
        });

        try {
            // Waits up to 5000 ms for the reply; when none arrives, the bean gets
            // ERROR_CLOSE_FIND_PHONE_TIME_OUT.
            boolean countDownResult = countDownLatch.await(LOGOUT_TIME_OUT, TimeUnit.MILLISECONDS);
            if (!countDownResult) {
                ressultDTO.setResult(ERROR_CLOSE_FIND_PHONE_TIME_OUT, "close find phone timeout");
                AccountLogUtil.w(TAG, "realCloseFindPhone findphone time out");
            }
        } catch (Exception e) {
            // An interrupted wait maps to ERROR_CLOSE_FIND_PHONE_EXCEPTION.
            ressultDTO.setResult(ERROR_CLOSE_FIND_PHONE_EXCEPTION, "close findphone countdownlatch await exception");
            AccountLogUtil.e(TAG, "realCloseFindPhone findphone time out error");
        }
        return ressultDTO;
    }

    /**
     * 传递信息给找手机
     */
    private Parcelable getCloseFpParcelable(String ticketNo, String newTicketNo, String requestType, String appTraceId) {
        // The bundle carries the old ticket and the trace id under the keys the find-phone service
        // reads.
        Bundle stateInfo = new Bundle();
        stateInfo.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
        stateInfo.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID", StringUtil.nonNullString(appTraceId));
        // A non-empty newTicketNo marks a logout after a remote login: it sets the IS_NEW flag and
        // is passed to getEntity with true.
        boolean newTicketNoExist = !TextUtils.isEmpty(newTicketNo);
        if (newTicketNoExist) {
            stateInfo.putBoolean("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW", true);
        }
        // getEntity in FindPhoneServiceConnect wraps the bundle into the parcelable sent in
        // realCloseFindPhone.
        return mStateServiceConnect.getEntity(requestType, newTicketNo, stateInfo, newTicketNoExist);
    }

    /**
     * API <= 28直接获取设置表中的寻找手机开关值
     *
     * @return 返回数据模型，寻找手机开关状态
     */
    @WorkerThread
    private FindPhoneSwitchStatusBean getFindPhoneSwitchFromSetting() {
        FindPhoneSwitchStatusBean findPhoneSwitchInfoBean = new FindPhoneSwitchStatusBean();
        // Uses the application context, so the call does not hold on to an activity.
        Context context = BizAgent.getInstance().getAppContext();
        try {
            // getInt with no default throws when the key is missing; the catch turns that into
            // ERROR_CODE_NO_FIND_PHONE_APK_SETTING_SWITCH_NOT_EXIST.
            int originCode = Settings.Secure.getInt(context.getContentResolver(), FIND_PHONE_SWITCH);
            String msg = "originCode = " + originCode;
            int switchValue = settingValueToSwitchValue(originCode);
            // Code 200 marks a successful read, and the message keeps the raw value, for example
            // "originCode = 1".
            findPhoneSwitchInfoBean.setResult(switchValue, 200, msg, AcFindPhoneConstant.INFO_FROM_FIND_PHONE_PROVIDER_SETTING);
            AccountLogUtil.i(TAG, "isFindPhoneOpen = " + (switchValue == AcFindPhoneConstant.OPEN));
        } catch (Exception e) {
            // A missing key or any other error is reported as coming from the "account" source,
            // with no switch value set.
            findPhoneSwitchInfoBean.setResult(ERROR_CODE_NO_FIND_PHONE_APK_SETTING_SWITCH_NOT_EXIST,
                    "switch_setting_not_found", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
            AccountLogUtil.e(TAG, "isFindPhoneOpen e = " + e);
        }
        return findPhoneSwitchInfoBean;
    }

    /**
     * 设置表中的值转为开关值：0为关闭，1为打开，其他为0
     */
    private int settingValueToSwitchValue(int settingValue) {
        // Example: 0 gives CLOSE (2), 1 gives OPEN (1), and any other value such as 5 gives 0,
        // which matches neither constant.
        int switchValue = AcFindPhoneConstant.OPEN;
        if (settingValue == 0) {
            switchValue = AcFindPhoneConstant.CLOSE;
        } else if (settingValue != 1) {
            switchValue = 0;
        }
        return switchValue;
    }

    /**
     * API>28 从find phone的provider中查询找手机开关值
     */
    private FindPhoneSwitchStatusBean queryFindPhoneInfoFromProvider(long timeOut) {
        // The bean is filled by copying the background result into it, or by the timeout or
        // exception code.
        FindPhoneSwitchStatusBean findPhoneSwitchInfoBean = new FindPhoneSwitchStatusBean();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The callback runs on the background thread and releases the latch once the provider
        // result is ready.
        queryFindPhoneInfoFromProviderAsync(findPhoneSwitchStatusBean -> {
            findPhoneSwitchInfoBean.setResult(findPhoneSwitchStatusBean);
            countDownLatch.countDown();
        });
        // For example, a timeOut of 0 or -1 becomes QUERY_PROVIDER_TIME_OUT_ONE_SECEND, which is
        // 1000 ms.
        if (timeOut <= 0) {
            timeOut = AcFindPhoneConstant.QUERY_PROVIDER_TIME_OUT_ONE_SECEND;
        }
        try {
            // When the provider does not answer in time, the bean gets
            // ERROR_CODE_QUERY_PROVIDER_TIMEOUT from the "account" source.
            boolean countDownResult = countDownLatch.await(timeOut, TimeUnit.MILLISECONDS);
            if (!countDownResult) {
                findPhoneSwitchInfoBean.setResult(ERROR_CODE_QUERY_PROVIDER_TIMEOUT, "QUERY_PROVIDER_TIMEOUT", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
                AccountLogUtil.w(TAG, "queryFindPhoneInfoFromProviderAsync time out");
            }
        } catch (Exception e) {
            // An interrupted wait maps to ERROR_CODE_QUERY_PROVIDER_COUNTDOWN_EXCEPTION.
            findPhoneSwitchInfoBean.setResult(ERROR_CODE_QUERY_PROVIDER_COUNTDOWN_EXCEPTION,
                    "query_provider_countdownlatch_await_exception", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
            AccountLogUtil.e(TAG, "queryFindPhoneInfoFromProviderAsync time out error");
        }
        return findPhoneSwitchInfoBean;
    }

    @WorkerThread
    private void queryFindPhoneInfoFromProviderAsync(final IQueryProvider iQueryProvider) {
        // The provider call runs on the shared background executor, so the caller's await can time
        // out even when the provider blocks.
        AccountAppExecutors.get().backgroundThread().execute(() -> queryFindPhoneInfoFromProviderAsyncBody(iQueryProvider));

    }

    /**
     * Every path ends in the finally block, which closes the client and passes exactly one result
     * to the callback.
     */
    private void queryFindPhoneInfoFromProviderAsyncBody(final IQueryProvider iQueryProvider) {
        FindPhoneSwitchStatusBean findPhoneSwitchInfoBean = new FindPhoneSwitchStatusBean();
        AccountLogUtil.d(TAG, "queryFindPhoneInfoFromProviderAsync start");
        Context context = BizAgent.getInstance().getAppContext();
        Uri uri = getFindPhoneProviderUri();
        ContentProviderClient contentProviderClient = null;
        try {
            // An unstable client means that the death of the provider process is not fatal to this
            // process, and any resulting exception is caught below.
            contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (contentProviderClient != null) {
                // Asks the provider for all of its info with no extras; a null bundle is reported
                // as its own error code.
                Bundle result = contentProviderClient.call("find_phone_to_account", "all_info", null);
                String bundleResultLog = result == null ? "bundle is null." : "get bundle data success.";
                AccountLogUtil.d(TAG, "queryFindPhoneInfoFromProviderAsync result " + bundleResultLog);
                if (result == null) {
                    findPhoneSwitchInfoBean.setResult(ERROR_CODE_FIND_PHONE_RESULT_BUNDLE_NULL,
                            "find_phone_result_bundle_is_null", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
                } else {
                    getInfoFromBundle(findPhoneSwitchInfoBean, result);
                }
            } else {
                AccountLogUtil.w(TAG, "queryFindPhoneInfoFromProviderAsync client is null");
                // There is no client when no provider answers for the authority.
                findPhoneSwitchInfoBean.setResult(ERROR_CODE_FIND_PHONE_RESULT_CLIENT_NULL,
                        "find_phone_result_client_is_null", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
            }
        } catch (Throwable e) {
            AccountLogUtil.e(TAG, "queryFindPhoneInfoFromProviderAsync 0e: " + e);
            // Catches Throwable, so any failure of the provider call still produces a coded
            // result.
            findPhoneSwitchInfoBean.setResult(ERROR_CODE_FIND_PHONE_RESULT_THROWABLE,
                    "find_phone_result_throwable", AcFindPhoneConstant.INFO_FROM_ACCOUNT);
        } finally {
            AccountLogUtil.i(TAG, "queryFindPhoneInfoFromProviderAsync finally");
            // Closing comes before the callback, so the client is released before the waiting
            // thread resumes.
            closeClient(contentProviderClient);
            iQueryProvider.queryResult(findPhoneSwitchInfoBean);
        }
    }

    /**
     * 从bundle中获取数据赋值，并使用
     */
    private void getInfoFromBundle(FindPhoneSwitchStatusBean findPhoneSwitchInfoBean, Bundle result) {
        // getBoolean returns false when the key is missing, so a bundle with no switch key reads
        // as switched off.
        boolean findPhoneSwitch = result.getBoolean(FIND_PHONE_SWITCH_OLD);
        String ssoid = result.getString(FIND_PHONE_BOUND_SSOID, "");
        String userName = result.getString(FIND_PHONE_BOUND_ACCOUNT_NAME, "");
        // An older provider without the meta-data key gives only the switch, ssoid and name; the
        // code is fixed at 200 and the message is empty.
        if (!isFindPhoneProviderSupportCodeMsg()) {
            findPhoneSwitchInfoBean.setResult(findPhoneSwitch, ssoid, userName,
                    200, "", AcFindPhoneConstant.INFO_FROM_FIND_PHONE_PROVIDER_WITHOUT_CODE_MSG);
        } else {
            // A missing code falls back to -325999, a missing message to a fixed text, and a
            // missing switchStatus to 0 through getInt.
            findPhoneSwitchInfoBean.setResult(findPhoneSwitch, ssoid, userName,
                    result.getInt(FIND_PHONE_CODE, -325999),
                    result.getString(FIND_PHONE_MSG, "find phone replay unknow reason"),
                    result.getInt(FIND_PHONE_SWITCHSTATUS),
                    AcFindPhoneConstant.INFO_FROM_FIND_PHONE_PROVIDER_WITH_CODE_MSG);
        }
    }

    private boolean isFindPhoneProviderSupportCodeMsg() {
        // Package meta-data is read again on every call; no result is cached.
        Bundle bundle = PackageUtil.getMetaDataBundle(BizAgent.getInstance().getAppContext(), PackageConstant.HT_FINDPHONE_PKGNAME);
        if (bundle.containsKey(FIND_SWITCH_CONSISTENCY)) {
            AccountLogUtil.i(TAG, "isFindPhoneProviderSupportCodeMsg = true");
            return true;
        }
        AccountLogUtil.i(TAG, "isFindPhoneProviderSupportCodeMsg = false");
        return false;
    }

    private static void closeClient(ContentProviderClient contentProviderClient) {
        if (contentProviderClient == null) {
            return;
        }

        try {
            // On API 24 and above close() is used; on older releases release() is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentProviderClient.close();
            } else {
                contentProviderClient.release();
            }
        } catch (Throwable e) {
            // Close errors are logged and swallowed, so the result is still delivered afterwards.
            AccountLogUtil.e(TAG, "queryFindPhoneInfoFromProviderAsync closeClient error, ex: " + e);
        }
    }

    /**
     * The results arrive as the strings "true" or "false"; the elapsed time is measured from the
     * caller's start to the upload.
     */
    private static void reportCloseFindPhone(String scptResult, String findphoneResult,
                                             long startCloseFindPhoneTime, AcCloseFindPhoneBean findPhoneResultDTO,
                                             AcSourceInfo info) {
        // A null result uploads nothing.
        if (findPhoneResultDTO == null) {
            return;
        }
        AcTraceManager.getInstance().upload(info,
                FindPhoneTrace.closeFindPhoneSwitch(scptResult,
                        findphoneResult + "",
                        findPhoneResultDTO.getCode() + "",
                        findPhoneResultDTO.getMsg(),
                        (System.currentTimeMillis() - startCloseFindPhoneTime) + "",
                        sFindPhoneAppVersion));
    }

    private static void reportGetFindPhoneInfo(FindPhoneSwitchStatusBean findPhoneSwitchInfoBean,
                                               long start,
                                               String scene,
                                               AcSourceInfo info) {
        if (findPhoneSwitchInfoBean == null) {
            return;
        }
        // Turns the switch status into a boolean string through AcFindPhoneUtil before it goes
        // into the trace map.
        String switchStatus = AcFindPhoneUtil.switchStatusToBooleanString(findPhoneSwitchInfoBean);
        // Ssoid and account name are traced only as emptiness flags, such as "true" when empty,
        // and never as their values.
        Map<String, String> map = FindPhoneTrace.getFindPhoneInfo(findPhoneSwitchInfoBean.getFindPhoneSwitchOld() + "",
                TextUtils.isEmpty(findPhoneSwitchInfoBean.getSsoid()) + "",
                TextUtils.isEmpty(findPhoneSwitchInfoBean.getAccountName()) + "",
                switchStatus + "",
                findPhoneSwitchInfoBean.getCode() + "",
                findPhoneSwitchInfoBean.getMsg() + "",
                findPhoneSwitchInfoBean.getInfoFrom() + "",
                (System.currentTimeMillis() - start) + "",
                sFindPhoneAppVersion,
                scene);
        // A null info falls back to the default source info; reportCloseFindPhone has no such
        // fallback.
        AcTraceManager.getInstance().upload(info == null ? AppInfoUtil.getDefaultSourceInfo() : info, map);
    }
}
