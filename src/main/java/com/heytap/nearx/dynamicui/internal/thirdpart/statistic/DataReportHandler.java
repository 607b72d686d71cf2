/*
 * A process-wide singleton that connects dynamic UI statistics to the tracking SDK. init stores
 * the host's DynamicUIStatisticHandler and initialises NearxTrackHelper only if it has no prior
 * init and tracking is enabled. It also sets up an exception collector with the filtering
 * CrashListener and starts the auto-report cloud manager on the thread pool. The report methods
 * send events through TrackApi_20273 or through the collector, but only while the static
 * autoReport flag is true. recordCustomEvent, the StatisticHandler callback, is passed to the host
 * handler. reportCrashData needs init to have run first.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig.AutoReportCloudManager;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.TrackExceptionCollector;
import com.heytap.nearx.track.api.gen.nearx_dynamicui.TrackApi_20273;
import com.heytap.nearx.track.internal.common.TrackEnv;
import com.heytap.nearx.track.internal.db.ExceptionEntity;
import com.heytap.nearx.track.internal.utils.LogLevel;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.Map;

public final class DataReportHandler implements StatisticHandler {
    /**
     * 动态渲染的统计
     */
    private final static long STATISTICS_MODULE_ID = 20273L;

    /**
     * Checked by reportData and reportCrashData, which both return at once while it is false;
     * nothing in this class sets it.
     */
    public static boolean autoReport = false; //默认false


    /**
     * Taken from the info in init; while it is null, recordCustomEvent drops events.
     */
    private DynamicUIStatisticHandler handler = null;


    /**
     * Created once with the singleton and attached to the collector on each init.
     */
    private final IExceptionProcess crashListener = new CrashListener();// 默认异常捕获器

    /**
     * Set only in init; reportCrashData uses it without a null check.
     */
    private TrackExceptionCollector mExceptionCollector;

    /**
     * Each init call runs its init and checkUpdate again on a pool thread.
     */
    private final AutoReportCloudManager autoReportCloudManager = new AutoReportCloudManager();


    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private DataReportHandler() {
    }

    private TrackAreaCode getAreaCode(RapidDynamicuiInfo.RapidAreaCode areaCode) {
        // EU, SA and SEA map by name; any other area code falls back to TrackAreaCode.CN.
        switch (areaCode) {
            case EU:
                return TrackAreaCode.EU;
            case SA:
                return TrackAreaCode.SA;
            case SEA:
                return TrackAreaCode.SEA;
            default:
                return TrackAreaCode.CN;
        }
    }

    private TrackEnv getEnv(RapidDynamicuiInfo info) {
        // Maps the test flag onto TrackEnv: true gives TEST and false gives RELEASE.
        if (info.isTest()) {
            return TrackEnv.TEST;
        } else {
            return TrackEnv.RELEASE;
        }
    }

    /**
     * The holder class is loaded on the first call, so the instance is made lazily, and JVM class
     * initialisation makes that happen once even across threads.
     */
    public static DataReportHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 动态UI无单例，三方相关单例放入其中
     */
    private static final class SingletonHolder {
        private static final DataReportHandler INSTANCE = new DataReportHandler();
    }

    /**
     * 通用统计上报
     *
     * @param eventId     统计id
     * @param pageName    页面名称
     * @param statisticsParams  统计参数
     */
    private void reportData(String eventId, String pageName, Map<String, ?> statisticsParams) {
        if(!autoReport){
            return;
        }
        // An empty map sends no event, so an event with no parameters is never reported; a null
        // map throws here, outside the try.
        if (!statisticsParams.isEmpty()) {
            try {
                // One event per call, and each map entry becomes one field: a map with
                // CloudFileName and CloudFileSize makes two add calls before commit. Exceptions
                // from the tracking API are ignored.
                TrackApi_20273.NearxTrack nearxTrack = TrackApi_20273.NearxTrack.obtain(eventId, pageName);
                for (String key : statisticsParams.keySet()) {
                    nearxTrack.add(key, statisticsParams.get(key));
                }
                nearxTrack.commit();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 统计等级转化
     *
     * @param info
     * @return
     */
    public LogLevel getLogLevel(RapidDynamicuiInfo info) {
        // Same mapping as the cloud file manager but onto the tracking SDK's LogLevel: only
        // LEVEL_VERBOSE passes through, and everything else becomes LEVEL_NONE.
        switch (info.getLogLevel()) {
            case LEVEL_NONE:
                return LogLevel.LEVEL_NONE;
            case LEVEL_VERBOSE:
                return LogLevel.LEVEL_VERBOSE;
            default:
                return LogLevel.LEVEL_NONE;
        }
    }

    /**
     * 是否已经初始化
     *
     * @return
     */
    public boolean hasNearxTrackHelperInit() {
        // Exposes NearxTrackHelper.hasInit, the same flag init checks before it initialises
        // tracking.
        return NearxTrackHelper.hasInit;
    }

    /**
     * 初始化Nearx
     *
     * @param info 动态UI配置的tag
     */
    public void init(final RapidDynamicuiInfo info) {
        // Stored before any other step, so host events are passed on even when tracking is
        // disabled or was set up beforehand.
        handler = info.getHandler();
        // When hasInit is already true, the existing tracking setup is kept as it is and this
        // info's env, log level and build info are not applied.
        if (!NearxTrackHelper.hasInit) { //如果并没有上层APP没有初始化的才需要初始化
            if (info.isEnableTrack()) {
                // RapidEnv.getApplication() is cast to Application, so it must return an
                // Application instance or the cast throws.
                NearxTrackHelper.init((Application) RapidEnv.getApplication(),
                        new NearxTrackHelper.TrackConfig.Builder()
                                .setThreadExecutor(RapidThreadPool.get().getExecutor())  // 线程池
                                .setEnv(getEnv(info))  // 环境
                                .setLogLevel(getLogLevel(info))  // 日志级别
                                .build(new ApkBuildInfo() {

                                    @Override
                                    public String getRegion() {
                                        return info.getmRegion();
                                    }

                                    @Override
                                    public TrackAreaCode getAreaCode() {
                                        // The outer method is called by qualified name because
                                        // this anonymous ApkBuildInfo has its own getAreaCode with
                                        // no arguments; unknown codes become CN.
                                        return DataReportHandler.this.getAreaCode(info.getAreaCode());
                                    }

                                    @Override
                                    public String getClientId() {
                                        return info.getDeviceId();
                                    }

                                    // No local id, SSO id or open id are supplied to the tracking
                                    // SDK.
                                    @Nullable
                                    @Override
                                    public String getLocalIdFromSD() {
                                        return null;
                                    }

                                    @Nullable
                                    @Override
                                    public String getSSOID() {
                                        return null;
                                    }

                                    @Nullable
                                    @Override
                                    public OpenId getOpenId() {
                                        return null;
                                    }
                                })
                );
            }
        }
        //初始化异常捕获
        mExceptionCollector = TrackExceptionCollector.get(RapidEnv.getApplication(), STATISTICS_MODULE_ID);
        // Runs on every init, whether or not tracking was enabled, so crash collection is attached
        // even when NearxTrackHelper was not started here.
        mExceptionCollector.setExceptionProcess(crashListener);
        //初始化拉取云端配置的组件
        RapidThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                autoReportCloudManager.init(info);//初始化
                autoReportCloudManager.checkUpdate();//执行云端更新
            }
        });
    }


    /**
     * @param context   上下文
     * @param eventType 事件类型
     * @param pageId    页面的唯一id
     * @param pageName  页面名称 eg:"page_launch"
     * @param params    参数
     */
    @Override
    public void recordCustomEvent(Context context, int eventType, String pageId, String pageName,
                                  Map<String, String> params) {
        // Events are dropped until init has stored a host handler, and also when the info had
        // none.
        if(handler != null){
            handler.recordCustomEvent(context, eventType, pageId, pageName, params);
        }
    }


    //上报内容

    public void reportCloudFileData(String pageName, Map<String, ?> statisticsParams){
        // The category id, not an EventID value, is passed as the event id, so every cloud file
        // record goes out under 12100.
        reportData(DataReprotConfig.FileDownLoadCategoryID, pageName, statisticsParams);
    }//云端文件的统计


    public void reportViewLoadData(String pageName, Map<String, ?> statisticsParams){
        // Same path with the view load category id, so the autoReport and empty-map checks in
        // reportData apply.
        reportData(DataReprotConfig.ViewLoadCategoryID,pageName, statisticsParams);
    }//View加载的统计

    public void reportCrashData(Throwable throwable) {
        if(!autoReport){
            return;
        }
        if (throwable == null) {
            return;
        }
        // Each call records one occurrence with the current time, the full stack trace text, and
        // this module's id and version string.
        final ExceptionEntity entity = new ExceptionEntity();
        entity.count = 1;
        entity.eventTime = System.currentTimeMillis();
        entity.exception = Log.getStackTraceString(throwable);
        entity.moduleId = STATISTICS_MODULE_ID;
        entity.moduleVersion = "1.1.7.21";
        // Throws if init has not run, because the collector is only assigned there.
        mExceptionCollector.recordException(entity);
    }//crash的上报

    /**
     * Filter and metadata handed to the exception collector; it adds no extra key-value
     * properties.
     */
    private static final class CrashListener implements IExceptionProcess {


        /**
         * 当此异常是否过滤，当前SDK只采集 动态渲染 相关的异常，因此只要异常包含该字段即进行采集，否则则丢弃
         * @param t 异常
         * @return true,该异常将上报至后台；false，异常不上报至后台
         */
        @Override
        public boolean filter(Thread thread, Throwable t) {
            // The text comes from XLog.getMessageFromThrowable; empty text is rejected, and
            // otherwise the decision is a plain substring test on the package name.
            String stacks =  XLog.getMessageFromThrowable(t);
            if (TextUtils.isEmpty(stacks)){
                return false;
            }
            return stacks.contains("com.heytap.nearx.dynamicui");
        }

        @Nullable
        @Override
        public TrackSerializable getKvProperties() {
            return null;
        }

        @Override
        public String getModuleVersion() {
            // The same version string that reportCrashData writes into each entity.
            return "1.1.7.21";
        }
    }


}
