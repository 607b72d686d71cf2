package com.jalrovik.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.appcontext.AppContextHolder;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.session2.DelegatingAdapter;
import com.platform.account.support.TokenTrace;
import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.refresh.support.DcsReportHelper;
import com.platform.account.sign.refresh.support.SDKTraceInfoBean;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报token统计，两次上报至少间隔6h，当天上报次数超过3次后不再上报
 **/
public final class DcsReporter implements Runnable {

    // 上次统计时间
    public long lastStatisticsTime = 0L;
    // 上报次数
    public int statisticsTimes = 0;
    // 上报间隔最小时间为6H
    private static final long STATISTICS_MIN_INTERVAL = 6 * 60 * 60 * 1000;

    public ICoreProvider coreProvider;

    public final Context context = AppContextHolder.Holder.INSTANCE.context.getApplicationContext();

    public DcsReporter() {
        try {
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            coreProvider = (ICoreProvider) provider;
        } catch (ComponentException e) {
            Logger2.error("DcsReport", e.getMessage());
        }
    }

    /**
     * 判断当前是否允许发起统计
     */
    public final boolean needStatisticsToken() {
        if (lastStatisticsTime == 0) {
            lastStatisticsTime = PreferenceUtils.get(context, "KEY_LAST_STATISTICS_TIME", 0L);
        }
        if (DateUtils.isToday(lastStatisticsTime)) {
            if (statisticsTimes == 0) {
                statisticsTimes = PreferenceUtils.get(context, "KEY_STATISTICS_TIMES", 0);
            }
            if (statisticsTimes <= 3 && System.currentTimeMillis() - lastStatisticsTime >= STATISTICS_MIN_INTERVAL) {
                Logger2.debug("DcsReport", "needStatisticsToken allow statistics ");
                return true;
            } else {
                return false;
            }
        } else {
            // 统计次数重置
            statisticsTimes = 0;
            PreferenceUtils.put(context, "KEY_STATISTICS_TIMES", statisticsTimes);
            if (System.currentTimeMillis() - lastStatisticsTime >= STATISTICS_MIN_INTERVAL) {
                Logger2.debug("DcsReport", "needStatisticsToken allow statistics ");
                return true;
            } else {
                return false;
            }
        }
    }

    public final void scheduleStatistics() {
        AcPushRegistry registry = AcPushRegistry.Holder.INSTANCE;
        registry.handler.removeCallbacks(this);
        // 延迟1秒后执行统计流程
        registry.handler.postDelayed(this, 1000);
    }

    public final HashMap<String, String> getSdkTraceMap() {
        List<SDKTraceInfoBean> sdkTraceInfoBeans;
        try {
            String config = UcConfigManager.getInstance().getKeyValue("SDKTraceInfo", "[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]", String.class);
            sdkTraceInfoBeans = new ArrayList(Arrays.asList((Object[]) new Gson().fromJson(config, SDKTraceInfoBean[].class)));
        } catch (Exception e) {
            Logger2.exception("DcsReport", e);
            //获取配置文件兜底
            sdkTraceInfoBeans = new ArrayList(Arrays.asList((SDKTraceInfoBean[]) new Gson().fromJson("[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]", SDKTraceInfoBean[].class)));
        }
        Context context = this.context;
        int privacyState;
        try {
            privacyState = DelegatingAdapter.getInstance().isPrivacyAccepted(context);
        } catch (Exception e) {
            return null;
        }
        if (privacyState != 1 || context == null || sdkTraceInfoBeans.isEmpty()) {
            return null;
        } else {
            String[] packageNames = AcProviderBundleReader.getProviderPackages(context, null);

            PackageManager packageManager = context.getPackageManager();

            if (packageNames != null && packageNames.length >= 1) {
                HashMap<String, StringBuilder> tmpMap = new HashMap<>();

                for (String str : packageNames) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
                        BaseBundle bundle = AcProviderBundleReader.getProviderBundle(context, str);

                        if (bundle != null && bundle.size() > 0) {
                            for (SDKTraceInfoBean sdkTraceInfoBean : sdkTraceInfoBeans) {
                                String string = bundle.getString(sdkTraceInfoBean.getSdkName());
                                if (!TextUtils.isEmpty(string)) {
                                    StringBuilder stringBuilder = tmpMap.get(sdkTraceInfoBean.getTraceKey());
                                    if (stringBuilder == null) {
                                        stringBuilder = new StringBuilder();
                                        tmpMap.put(sdkTraceInfoBean.getTraceKey(), stringBuilder);
                                    }
                                    stringBuilder.append(string).append('\u0005').append(packageInfo.packageName).append('\u0006').append(packageInfo.versionCode).append('\u0006').append(packageInfo.versionName).append('\u0007');
                                }
                            }
                        }
                    } catch (Exception e2) {
                        Logger2.error("SDKTraceHelper", "getPackageInfo pkg is error");
                    }
                }

                if (tmpMap.size() > 0) {
                    HashMap<String, String> res = new HashMap<>();
                    for (Map.Entry<String, StringBuilder> entry : tmpMap.entrySet()) {
                        if (entry != null) {
                            StringBuilder stringBuilder = entry.getValue();

                            if (stringBuilder != null && stringBuilder.length() > 1) {
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                res.put(entry.getKey(), stringBuilder.toString());
                            }
                        }
                    }
                    return res;
                } else {
                    Logger2.warn("SDKTraceHelper", "tmpMap is empty~");
                    return null;
                }

            } else {
                Logger2.warn("SDKTraceHelper", "pkgs is empty~");
                return null;
            }
        }
    }

    /**
     * 上报打点
     */
    public final void statisticsToken(AcPrimaryTokenInfo primaryEntity, AcAccountToken tokenEntity) {
        Context context = this.context;
        try {
            String refreshTicket = null;
            String refreshInTicketSdk = "false";
            String primaryToken = null;
            if (primaryEntity != null && !TextUtils.isEmpty(primaryEntity.getRefreshTicket())) {
                refreshTicket = primaryEntity.getRefreshTicket();
                primaryToken = primaryEntity.getPrimaryToken();
                refreshInTicketSdk = "true";
            }

            String idToken = "null";
            String accessToken = "null";
            String refreshToken = "null";
            if (tokenEntity != null) {
                idToken = tokenEntity.getIdToken();
                accessToken = tokenEntity.getAccessToken();
                refreshToken = tokenEntity.getRefreshToken();
            }
            String refreshInTicket = refreshTicket == null ? "null" : refreshTicket;
            String refreshToken1 = primaryToken == null ? "null" : primaryToken;
            HashMap<String, String> params = new HashMap<>(TokenTrace.tokenUpload(refreshInTicket, refreshInTicketSdk, refreshToken1, idToken, accessToken, refreshToken));
            params.putAll(DcsReportHelper.INSTANCE.buildReportMap(context));
            if (getSdkTraceMap() != null && !getSdkTraceMap().isEmpty()) {
                params.putAll(getSdkTraceMap());
            }
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(params);
            PreferenceUtils.put(context, "KEY_LAST_STATISTICS_TIME", lastStatisticsTime = System.currentTimeMillis());
            PreferenceUtils.put(context, "KEY_STATISTICS_TIMES", ++statisticsTimes);
        } catch (Exception e) {
            Logger2.debug("DcsReport", "statisticsToken error " + e.getMessage());
        }
    }

    @Override
    public final void run() {
        try {
            if (needStatisticsToken()) {
                AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
                AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
                statisticsToken(primaryToken, accountToken);
            }
        } catch (Throwable th) {
            Logger2.warn("DcsReport", "exception is " + th.getMessage());
        }
    }

    public static final class SingletonHolder {
        public static final DcsReporter instance = new DcsReporter();
    }
}
