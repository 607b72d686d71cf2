/*
 * Builds a cloud-config controller from the dynamic UI settings, then uses it to fetch the
 * "autoreport" config and set the auto-report switch held in DataReportHandler. init must run
 * before checkUpdate, because checkUpdate calls into cloudConfigCtrl, which stays null until init
 * assigns it. init turns the settings into the controller's environment, log level, build info,
 * network check and sampling ratio. checkUpdate reads the config off the main thread and applies
 * the result on the main thread.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.DyLogHook;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.heytap.nearx.net.INetworkCallback;

public final class AutoReportCloudManager {
    /**
     * 云控标识
     **/
    private final String produceID = "51793";
    /**
     * Null until init builds the controller; every later cloud-config call goes through it.
     */
    private CloudConfigCtrl cloudConfigCtrl = null;

    /**
     * Maps the dynamic UI area code onto the cloud-config one; any value other than CN, SEA, EU or
     * SA falls back to CN.
     */
    private AreaCode getAreaCode(RapidDynamicuiInfo.RapidAreaCode areaCode) {
        switch (areaCode) {
            case CN:
                return AreaCode.CN;

            case SEA:
                return AreaCode.SEA;

            case EU:
                return AreaCode.EU;

            case SA:
                return AreaCode.SA;

            default:
                return AreaCode.CN;
        }


    }

    private Env getEnv(RapidDynamicuiInfo rapidDynamicuiInfo) {
        // A test build points the controller at the TEST environment; anything else gets RELEASE.
        if (rapidDynamicuiInfo.isTest()) {
            return Env.TEST;
        }
        return Env.RELEASE;
    }

    /**
     * 拉取autoreport配置，更新自动上报开关
     */
    public void checkUpdate() {
        // "false" is the default value for the config, and the request runs on the io scheduler
        // while the callback is delivered on the main one.
        cloudConfigCtrl.create(AutoReportService.class).getAutoReportKey("false").subscribeOn(Scheduler.io()).observeOn(Scheduler.main()).subscribe(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Only the exact, case-sensitive string "true" turns auto-reporting on;
                        // "TRUE" or any other value turns it off.
                        DataReportHandler.autoReport = s.equals("true");
                        return null;
                    }
                }
        );
    }

    public LogLevel getLogLevel(RapidDynamicuiInfo rapidDynamicuiInfo) {
        // Only NONE and VERBOSE are mapped; any other configured level is treated as LEVEL_NONE,
        // which silences controller logging.
        switch (rapidDynamicuiInfo.getLogLevel()) {
            case LEVEL_NONE:
                return LogLevel.LEVEL_NONE;

            case LEVEL_VERBOSE:
                return LogLevel.LEVEL_VERBOSE;

            default:
                return LogLevel.LEVEL_NONE;
        }

    }

    /**
     * 云控初始化
     *
     * @param rapidDynamicuiInfo
     */
    public void init(RapidDynamicuiInfo rapidDynamicuiInfo) {
        CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder();
        cloudConfigCtrl = builder
                //设置Env
                .apiEnv(getEnv(rapidDynamicuiInfo))
                .setRetryPolicy(new CustomRetryPolicy())
                //设置日志等级
                .logLevel(getLogLevel(rapidDynamicuiInfo))
                //设置logHook
                .logHook(new DyLogHook())
                //设置扩展条件：渠道、版本号、地区、设备标识
                .setBuildInfo(new com.heytap.nearx.cloudconfig.device.ApkBuildInfo(rapidDynamicuiInfo.getChannelId(), rapidDynamicuiInfo.getBuildNum(), rapidDynamicuiInfo.getmRegion(), rapidDynamicuiInfo.getDeviceId().hashCode()))
                //设置网络判断
                .networkCallback(new INetworkCallback() {
                    @Override
                    public boolean isNetworkAvailable() {
                        // Checked on each call, so the controller sees the current network state
                        // rather than the state at init.
                        return RapidEnv.isNetworkEnable();
                    }
                })
                .statisticHandler(DataReportHandler.getInstance(), rapidDynamicuiInfo.getSampleRatio())//cloudconfig采样率
                .productId(produceID)
                .build(RapidEnv.getApplication());
    }
}
