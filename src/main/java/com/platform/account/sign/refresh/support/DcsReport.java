package com.platform.account.sign.refresh.support;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.TokenTrace;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.token.manager.AcTokenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Throttled token-state report: at most once per six hours, and no further reports once the daily
 * count exceeds MAX_STATISTICS_COUNT.
 */
public class DcsReport implements Runnable {

    private static final String TAG = "DcsReport";
    public static final String KEY_LAST_STATISTICS_TIME = "KEY_LAST_STATISTICS_TIME";
    private static final String KEY_STATISTICS_TIMES= "KEY_STATISTICS_TIMES";
    private static final int MAX_STATISTICS_COUNT = 3;
    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    public static final long DURATION_STATISTICS_TIME = 6 * 60 * 60 * 1000L;
    private long mLastStatisticsDate = 0;
    private int mStatisticsTimes = 0;

    private static final long REPORT_DELAY = 1000L;
    private final Context mContext;

    ICoreProvider mCoreProvider;

    private static class SingletonHolder {
        private static final DcsReport INSTANCE = new DcsReport();
    }

    public static DcsReport getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DcsReport() {
        // Runs on first getInstance; BizAgent must already hold an app context.
        mContext = BizAgent.getInstance().getAppContext().getApplicationContext();
        try {
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException exception) {
            AccountLogUtil.e(TAG, exception.getMessage());
        }
    }

    /**
     * The in-memory fields are lazily loaded from preferences only while they are zero, so a real
     * stored zero is simply re-read each time.
     */
    private boolean needStatisticsToken() {
        // 先读取拉取token的时间
        if (mLastStatisticsDate == 0) {
            mLastStatisticsDate = SPreferenceCommonHelper.get(mContext, KEY_LAST_STATISTICS_TIME, 0L);
        }
        // 判断是否是今天
        if (DateUtils.isToday(mLastStatisticsDate)) {
            // 今天发送次数已经上报并且超过 MAX_STATISTICS_COUNT 次数则不上报,会在下面判断时间同时超3次则不上报
            if (mStatisticsTimes == 0) {
                mStatisticsTimes = SPreferenceCommonHelper.get(mContext, KEY_STATISTICS_TIMES, 0);
            }
            // The check is strictly greater, so reports at counts 0 through 3 are allowed, giving
            // up to four reports in one day.
            if (mStatisticsTimes > MAX_STATISTICS_COUNT) {
                return false;
            }

            // 是今天需要判断时间，是否超过6小时
            long duration = System.currentTimeMillis() - mLastStatisticsDate;
            if (duration < DURATION_STATISTICS_TIME) {
                return false;
            }

        } else {
            // 不是今天重置统计次数
            mStatisticsTimes = 0;
            // On a new day the counter is reset before the six-hour gap check, so a report late
            // yesterday can still block one early today.
            SPreferenceCommonHelper.put(mContext, KEY_STATISTICS_TIMES, 0);

            // 判断距离上次超6小时
            long duration = System.currentTimeMillis() - mLastStatisticsDate;
            if (duration < DURATION_STATISTICS_TIME) {
                return false;
            }
        }
        AccountLogUtil.d(TAG, "needStatisticsToken allow statistics ");
        return true;
    }

    /**
     * @return 一个 map, 没有数据时可能为 null
     */
    private Map<String, String> sdkTrace() {
        SDKTraceHelper traceHelper =new SDKTraceHelper();
        List<SDKTraceInfoBean> traceInfoBeans;
        try {
            // The remote config value falls back to the built-in default list; a parse failure
            // also falls back to that default.
            String SDKTraceInfoStr = UcConfigManager.getInstance().getKeyValue("SDKTraceInfo", traceHelper.getDefaultTraceInfo(), String.class);
            traceInfoBeans = JsonUtil.stringToArray(SDKTraceInfoStr, SDKTraceInfoBean[].class);
        } catch (Exception exception) {
            //读取配置文件出现异常时配置文件值使用默认值
            AccountLogUtil.e(TAG, exception);
            traceInfoBeans =  JsonUtil.stringToArray(traceHelper.getDefaultTraceInfo(), SDKTraceInfoBean[].class);
        }
        return traceHelper.collectSdkMetaDataStatMap(mContext, traceInfoBeans);
    }

    /**
     * 上报
     */
    private void statisticsToken(AcPrimaryTokenInfo refreshToken, AcAccountToken accountToken) {
        try {
            String refreshTicket = "null";
            String primaryToken = "null";

            String tokenSfid = "false";
            if (refreshToken != null && !TextUtils.isEmpty(refreshToken.getRefreshTicket())) {
                refreshTicket = refreshToken.getRefreshTicket();
                primaryToken = refreshToken.getPrimaryToken();
                tokenSfid = "true";

            }
            String idToken = "null";
            String accessToken = "null";
            String refreshAccountToken = "null";
            if (accountToken != null) {
                idToken = accountToken.getIdToken();
                accessToken = accountToken.getAccessToken();
                refreshAccountToken = accountToken.getRefreshToken();
            }

            refreshTicket = refreshTicket == null ? "null" : refreshTicket;
            primaryToken = primaryToken == null ? "null" : primaryToken;
            Map<String, String> tokenTrace = new HashMap<>(TokenTrace.tokenUpload(refreshTicket, tokenSfid, primaryToken, idToken, accessToken, refreshAccountToken));
            Map<String, String> bizInfo =DcsReportHelper.INSTANCE.buildReportMap(mContext);
            tokenTrace.putAll(bizInfo);

            // sdkTrace is evaluated up to three times here, repeating the package scan each time.
            if(sdkTrace()!=null && !sdkTrace().isEmpty()){
                tokenTrace.putAll(sdkTrace());
            }
            AccountTrace.INSTANCE.upload(tokenTrace);
            // Time and count are persisted only after a successful upload call; any exception
            // skips both, so the next run may retry.
            mLastStatisticsDate = System.currentTimeMillis();
            SPreferenceCommonHelper.put(mContext, KEY_LAST_STATISTICS_TIME, mLastStatisticsDate);
            mStatisticsTimes += 1;
            SPreferenceCommonHelper.put(mContext, KEY_STATISTICS_TIMES, mStatisticsTimes);
        } catch (Exception e) {
            AccountLogUtil.d(TAG, "statisticsToken error " + e.getMessage());
        }
    }

    public void report() {
        // Removing any pending run first debounces repeated calls, so one report fires one second
        // after the last call.
        AccountAppExecutors.get().removeOnWorkHandler(this);
        AccountAppExecutors.get().runOnWorkHandlerDelay(this, REPORT_DELAY);
    }

    @Override
    public void run() {
        try {
            if (needStatisticsToken()) {
                statisticsToken(AcTokenManager.getInstance().getPrimaryToken(), AcTokenManager.getInstance().getAccountToken());
            }
        } catch (Throwable throwable) {
            AccountLogUtil.w(TAG, "exception is " + throwable.getMessage());
        }
    }
}
