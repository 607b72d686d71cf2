/*
 * Collects trace events through a single shared instance and sends them to the IAcTraceHelper
 * passed to init. init must run first; until it does, startTrace and every upload path log an
 * error and return. The public upload and reportError overloads end in one private upload, which
 * copies the caller's map and adds common keys taken from AcSourceInfo on the calling thread. The
 * rest runs on one background thread: it adds the stack trace, passes the map through each
 * registered interceptor in order, with each one's result feeding the next, and hands the final
 * map to the helper.
 */
package com.platform.account.support.trace;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.support.trace.interceptors.AcCommonInterceptor;
import com.platform.account.support.trace.interceptors.AcExternalCheckInterceptor;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 埋点上报管理
 */
public class AcTraceManager {

    private static final String TAG = "AcTraceManager";

    /**
     * The same key is read in the validating upload, which drops events whose map has no type.
     */
    private static final String KEY_EVENT_TYPE = "type";//事件类型

    private static final String KEY_APP_TRACE_ID = "trace_id";//traceId
    private static final String KEY_REQ_PKG = "reqpkg";

    private static final String KEY_BIZ_VERSION = "business_version";//业务版本号
    private static final String KEY_BIZ_APP_ID = "app_id";//业务appId => 业务方携带
    private static final String KEY_BIZ_APP_KEY = "app_key";//业务appKey => 业务方携带

    private static final String KEY_BIZ_SDK_TYPE = "biz_sdk_type";//SDK类型
    private static final String KEY_BIZ_SDK_VERSION = "biz_sdk_version";//SDK版本

    private static final String KEY_ERROR_STACK = "stackLog";

    private static final String KEY_IS_FOREGROUND = "isForeground";//是否在前台


    /**
     * Stamped in putCommonKv on the calling thread, so it records when the event was reported, not
     * when the background task ran.
     */
    private static final String KEY_BIZ_TIMESTAMP = "client_time";//事件上报时间
    /**
     * 业务方自定义TraceId
     *
     */
    private static final String KEY_BIZ_TRACE_ID = "bizTraceId";

    private Context mApplicationContext;
    /**
     * A copy-on-write list lets the trace thread iterate over a snapshot while init appends to it.
     */
    private final CopyOnWriteArrayList<IAcTraceInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    //region 单线程池
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Numbers the thread names, for example AcTraceThread-1; with a single-thread executor,
        // tasks run one at a time in submission order.
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "AcTraceThread-" + count.incrementAndGet());
        }
    });
    //endregion

    private IAcTraceHelper mTraceHelper;

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call; JVM class
     * initialization makes that happen once.
     */
    private static final class Holder {
        private static final AcTraceManager INSTANCE = new AcTraceManager();
    }

    public static AcTraceManager getInstance() {
        return Holder.INSTANCE;
    }

    public IAcTraceHelper getTraceHelper() {
        return mTraceHelper;
    }

    private AcTraceManager() {
    }

    /**
     * 统一生成随机的TraceId
     *
     * @return 随机的TraceId
     */
    private String createRandomTraceId() {
        // A UUID string loses its four hyphens here, leaving 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 把SDK公共的流水参数放进eventMap中
     */
    private Map<String, String> putCommonKv(AcSourceInfo acSourceInfo, String type, Map<String, String> origin) {
        // The caller's map is copied, so it is never changed; a null map makes the HashMap
        // constructor throw NullPointerException on the calling thread.
        Map<String, String> eventMap = new HashMap<>(origin);

        // A type already present in the caller's map wins; the keys put below always overwrite
        // caller entries with the same names.
        if (!origin.containsKey(KEY_EVENT_TYPE) && !TextUtils.isEmpty(type)) {
            eventMap.put(KEY_EVENT_TYPE, type);
        }
        eventMap.put(KEY_APP_TRACE_ID, StringUtil.nonNullString(acSourceInfo.getAppTraceId()));
        eventMap.put(KEY_REQ_PKG, StringUtil.nonNullString(acSourceInfo.getPackageName()));

        //业务公共参数
        eventMap.put(KEY_BIZ_VERSION, StringUtil.nonNullString(acSourceInfo.getAppVersion()));
        eventMap.put(KEY_BIZ_APP_ID, StringUtil.nonNullString(acSourceInfo.getBizAppId()));
        eventMap.put(KEY_BIZ_APP_KEY, StringUtil.nonNullString(acSourceInfo.getBizAppKey()));

        eventMap.put(KEY_BIZ_TRACE_ID, StringUtil.nonNullString(acSourceInfo.getBizTraceId()));
        eventMap.put(KEY_IS_FOREGROUND, String.valueOf(ActivityManager.isForgroundApp()));

        // String.valueOf turns a null SDK version or type into the text "null".
        eventMap.put(KEY_BIZ_SDK_VERSION, String.valueOf(acSourceInfo.getSdkVersionName()));
        eventMap.put(KEY_BIZ_SDK_TYPE, String.valueOf(acSourceInfo.getSdkType()));
        eventMap.put(KEY_BIZ_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return eventMap;
    }

    /**
     * 初始化
     *
     * @param applicationContext 上下文
     * @param externalInters     其他自定义的取样策略
     * @param traceHelper        对接上层的上报接口
     */
    public void init(Context applicationContext, List<IAcTraceInterceptor> externalInters, IAcTraceHelper traceHelper) {
        // The application context is kept rather than the context passed in.
        this.mApplicationContext = applicationContext.getApplicationContext();
        this.mTraceHelper = traceHelper;
        // The two built-in interceptors come first and custom ones after them; the list is never
        // cleared, so a second init call appends another full set.
        mInterceptors.add(new AcCommonInterceptor(traceHelper));
        mInterceptors.add(new AcExternalCheckInterceptor());

        //添加外部自定义的取样策略
        if (externalInters != null) {
            mInterceptors.addAll(externalInters);
        }
    }

    /**
     * 上传报错内容
     */
    public void reportError(@NonNull Throwable throwable,AcSourceInfo acSourceInfo, Map<String, String> eventMap) {
        // This overload goes through the validating upload, so the map must hold log_tag, event_id
        // and type or nothing is sent.
        upload(acSourceInfo, throwable, eventMap);
    }


    /**
     * 生成新的TraceId并设置到acSourceInfo
     */
    public void startTrace(AcSourceInfo acSourceInfo, String tag) {
        if (mTraceHelper == null) {
            AccountLogUtil.e(TAG, "startTrace failed!Please init trace first!");
            return;
        }

        String traceId = createRandomTraceId();

        if (!TextUtils.isEmpty(tag)) {
            // For example, the tag "login" gives "login_" followed by the 32 hex characters.
            traceId = tag + "_" + traceId;
        }

        AccountLogUtil.i(TAG, "startTrace " + traceId);
        acSourceInfo.setAppTraceId(traceId);
    }

    /**
     * 上传，并校验参数
     */
    public void upload(@NonNull AcSourceInfo acSourceInfo, Map<String, String> eventMap) {
        upload(acSourceInfo, null, eventMap);
    }

    private void upload(@NonNull AcSourceInfo acSourceInfo, Throwable throwable, Map<String, String> eventMap) {
        // log_tag, event_id and type are all read from the map itself; if any one is empty, the
        // event is dropped with only a log line.
        if (eventMap == null) {
            //未知错误
            AccountLogUtil.e(TAG, "eventMap is null!");
            return;
        }

        String logTag = eventMap.get("log_tag");
        if (TextUtils.isEmpty(logTag)) {
            AccountLogUtil.e(TAG, "logTag is null!");
            return;
        }

        String eventId = eventMap.get("event_id");
        if (TextUtils.isEmpty(eventId)) {
            AccountLogUtil.e(TAG, "eventId is null!");
            return;
        }

        String type = eventMap.get(KEY_EVENT_TYPE);
        if (TextUtils.isEmpty(type)) {
            //未知错误
            AccountLogUtil.e(TAG, "type is null!");
            return;
        }

        upload(logTag, eventId, type, throwable, acSourceInfo, eventMap);
    }


    public void reportError(String logTag, String eventId, @Nullable Throwable throwable, AcSourceInfo acSourceInfo, Map<String, String> eventMap) {
        // The type is fixed to "error" and the map is not checked for log_tag, event_id or type,
        // unlike the overload above.
        upload(logTag, eventId, "error", throwable, acSourceInfo, eventMap);
    }

    public void upload(String logTag, String eventId, String type, @NonNull AcSourceInfo acSourceInfo, Map<String, String> eventMap) {
        upload(logTag, eventId, type, null, acSourceInfo, eventMap);
    }

    /**
     * 核心开始执行上报的流程
     *
     * @param logTag  分类
     * @param eventId 事件Id
     * @param type    事件类型
     * @param map     拼接内容
     */
    private void upload(String logTag, String eventId, String type, Throwable throwable, @NonNull AcSourceInfo acSourceInfo, Map<String, String> map) {
        if (mTraceHelper == null) {
            AccountLogUtil.e(TAG, "upload failed!Please init trace first!");
            return;
        }

        // Built before the task is queued, so foreground state and timestamp reflect the moment of
        // the call.
        Map<String, String> eventMap = putCommonKv(acSourceInfo, type, map);

        mSingleExecutor.execute(() -> {
            // The map is the per-call copy from putCommonKv, so adding the stack trace here
            // affects no caller.
            Map<String, String> traceMap = eventMap;
            if (throwable != null) {
                //添加异常message log
                traceMap.put(KEY_ERROR_STACK, Log.getStackTraceString(throwable));
            }

            for (IAcTraceInterceptor interceptor : mInterceptors) {
                if (interceptor != null) {
                    // The interceptor's returned map replaces the current one, so later
                    // interceptors and the helper see only what earlier ones passed on.
                    traceMap = interceptor.intercept(logTag, eventId, traceMap);
                } else {
                    AccountLogUtil.e(TAG, "interceptor = null");
                }
            }

            // The helper gets the map produced by the last interceptor, or the unchanged copy if
            // the list is empty.
            mTraceHelper.upload(logTag, eventId, traceMap);
        });
    }


}
