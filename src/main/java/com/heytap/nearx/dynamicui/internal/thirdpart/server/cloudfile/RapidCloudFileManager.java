/*
 * Fetches a remote file identified by a module id through a cloud-config controller and passes
 * each delivered File to a registered receiver. initManager must run first: it stores the module
 * id and builds the controller from the info's environment, log level, build info and network
 * check. updateCouldFile subscribes to file updates for that id on the io scheduler the first time
 * it runs, then asks the controller to check for updates. Exceptions from setup, subscription and
 * the update check are caught, so a failure never reaches the caller.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.DeviceUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.DyLogHook;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.bean.ConfigTrace;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.heytap.nearx.net.INetworkCallback;

import java.io.File;
import java.util.HashMap;

public final class RapidCloudFileManager implements CloudFileManager {

    private final String TAG = RapidCloudFileManager.class.getName();

    private String mRapidViewId; // 资源的唯一标识，取自模块ID
    private CloudConfigCtrl cloudConfigCtrl;

    private CloudFileReceptionInterface cloudFileReceptionInterface;

    /**
     * Non-null only after a subscription succeeds; updateCouldFile uses this to subscribe at most
     * once.
     */
    private Observable.Disposable fileDisposable;

    /**
     * 环境的转化
     */
    private Env getEnv(RapidDynamicuiInfo info) {
        // The test flag selects the TEST server environment; anything else uses RELEASE, which
        // keeps test and release data apart.
        if (info.isTest()) {
            return Env.TEST;
        } else {
            return Env.RELEASE;
        }
    }

    /**
     * 监听器
     */
    private void initFileObservable() {
        try {
            // Subscribes by mRapidViewId, so initManager must have set it. The listener field is
            // read at each delivery, so a listener registered after subscribing still receives
            // files, and files arriving with no listener are dropped.
            fileDisposable = cloudConfigCtrl.fileService().observeFile(mRapidViewId)
                    .subscribeOn(Scheduler.io())
                    .subscribe(new Function1<File, Unit>() {
                        @Override
                        public Unit invoke(File file) {
                            if (cloudFileReceptionInterface != null) {
                                cloudFileReceptionInterface.onFileReceive(file);
                            }
                            // Function1 must return a Unit, and null is returned in its place.
                            return null;
                        }
                    });
        } catch (Exception e) {
            XLog.d("Crash", "Crash is :" ,e);
        }
    }

    public ConfigTrace getConfigTrace(){
        // Returns null when initManager never ran or failed before the controller was built.
        if(cloudConfigCtrl != null){
            return cloudConfigCtrl.trace(mRapidViewId);
        }
        return null;
    }

    /**
     *  初始化
     * @param info
     */
    public void initManager(RapidDynamicuiInfo info) {
        try {
            mRapidViewId = info.getModuleId();
            HashMap<String, String> paramIds = new HashMap<>();
            // These extra parameters are stored locally with the build info.
            paramIds.put("C_sdk_version", String.valueOf(1));
            paramIds.put("C_sdk_gray_version", info.getGrayId());
            paramIds.put("C_app_version_name", DeviceUtils.getVersionName());
            // The device id is passed to the build info as its hashCode, so a null device id
            // throws here and the exception is caught, leaving cloudConfigCtrl null.
            cloudConfigCtrl = new CloudConfigCtrl.Builder()
                    /*
                    环境：不同环境服务端数据隔离
                     */
                    .apiEnv(getEnv(info))
                    /*
                    调度：定制IScheduler
                     */
                    .setRetryPolicy(new CustomRetryPolicy())
                    /*
                    日志：CloudConfig 日志打印等级
                     */
                    .logLevel(getLogLevel(info))
                    /*
                    日志：CloudConfig 日志替换
                     */
                    .logHook(new DyLogHook())
                    /*
                    用于存储其它信息一起存储到本地：比如版本号，用于升级后清理过期数据
                     */
                    .setBuildInfo(new com.heytap.nearx.cloudconfig.device.ApkBuildInfo(
                            info.getChannelId(),
                            info.getBuildNum(),
                            info.getmRegion(),
                            info.getDeviceId().hashCode(),
                            paramIds
                    ))
                    /*
                    网络适配：判断是否有网，根据当前网络环境进行一些特殊操作
                    有网络：拉取配置，同步配置
                    无网络：不拉取配置，不同步。只读取本地配置
                     */
                    .networkCallback(new INetworkCallback() {
                        @Override
                        public boolean isNetworkAvailable() {
                            // Checked on every query, so whether the controller pulls or only
                            // reads local config follows the current network state.
                            return RapidEnv.isNetworkEnable();
                        }
                    })
                    /*
                    统计上报：上报实例和采样率
                     */
                    .statisticHandler(DataReportHandler.getInstance(), info.getSampleRatio())
                    /*
                    添加功能 Id
                     */
                    .productId(info.getmProductId())
                    .build(info.getAppContext());
        } catch (Exception e) {
            XLog.d("Crash", "Crash is :" ,e);
        }
    }

    /**
     * 注册文件监听
     * @param cloudFileReceptionInterface
     */
    public void registerFileListener(CloudFileReceptionInterface cloudFileReceptionInterface) {
         // Replaces any earlier listener, since only one is kept.
         this.cloudFileReceptionInterface = cloudFileReceptionInterface;
    }

    //云端日志等级转化
    public LogLevel getLogLevel(RapidDynamicuiInfo info) {
        // Only NONE and VERBOSE are mapped. Any other level falls back to LEVEL_NONE, so for
        // example a debug setting produces no cloud-config logs.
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
     * 主动更新文件
     */
    public void updateCouldFile() {
        // If an earlier subscription attempt threw, the disposable is still null, so the next call
        // tries again.
        if (fileDisposable == null) {
            initFileObservable();
        }
        try {
            // Any exception from the update check is swallowed, including when the controller was
            // never built.
            cloudConfigCtrl.checkUpdate();
        } catch (Exception e) {

        }
    }
}
