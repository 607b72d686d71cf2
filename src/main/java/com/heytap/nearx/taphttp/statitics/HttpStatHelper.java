package com.heytap.nearx.taphttp.statitics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.heytap.common.Logger;
import com.heytap.common.bean.DnsType;
import com.heytap.common.bean.NetworkType;
import com.heytap.common.manager.DeviceInfo;
import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;
import com.heytap.nearx.taphttp.statitics.bean.SdkInfo;
import com.jalrovik.stat.CommonStat;
import com.jalrovik.stat.HttpStat;
import com.jalrovik.stat.NetworkTypeStat;
import com.jalrovik.stat.QuicStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request statistics of the network SDK. Each call gets a {@link CallStat} at its start; the
 * event listener fills it, and when the body is done the HTTP or the QUIC part is handed, sampled
 * by the {@link RateHelper}, to the app's statistics handler of the {@link HttpStatConfig}. The
 * http dns requests are reported the same way. Nothing is recorded when statistics are off or the
 * app gave no handler.
 */
public final class HttpStatHelper {

    /** Module code of the network SDK, under which its events and crashes are recorded. */
    public static final int APP_CODE = 20214;

    private static final String CATEGORY = "10000";
    private static final String EVENT_HTTP = "10001";
    private static final String EVENT_QUIC = "10002";
    private static final String EVENT_DNS = "10003";

    private final HeyCenter heyCenter;
    private final HttpStatConfig statConfig;
    private final DeviceInfo deviceInfo;
    private final RateHelper rateHelper;
    private final SdkInfo sdkInfo;

    public HttpStatHelper(HeyCenter heyCenter, HttpStatConfig statConfig, SharedPreferences sharedPreferences,
                          DeviceInfo deviceInfo) {
        this.heyCenter = heyCenter;
        this.statConfig = statConfig;
        this.deviceInfo = deviceInfo;
        this.rateHelper = new RateHelper(sharedPreferences, statConfig.sampleRatio);
        this.sdkInfo = deviceInfo != null ? new SdkInfo(deviceInfo) : null;
    }

    public Context getContext() {
        return heyCenter.getContext();
    }

    public Logger getLogger() {
        return heyCenter.getLogger();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public StatisticHandler getStatCallback() {
        return statConfig.statisticCaller;
    }

    public RateHelper getRateHelper() {
        return rateHelper;
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    /**
     * The statistics of a new call, or null when nothing is recorded; a call without a CallStat is
     * not tracked any further.
     */
    public CallStat callStart(String host, String path, NetworkType networkType) {
        if (!statConfig.enable || getStatCallback() == null) {
            return null;
        }
        String netType = deviceInfo != null ? deviceInfo.getNetworkType() : "";
        NetworkType startType = networkType != null ? networkType : NetworkType.DEFAULT;
        CommonStat commonStat = new CommonStat(getContext().getPackageName(), netType,
                System.currentTimeMillis(), new NetworkTypeStat(startType.name()));
        if (deviceInfo != null) {
            commonStat.setConnected(deviceInfo.isConnectNet());
        }
        long now = SystemClock.uptimeMillis();
        HttpStat httpStat = new HttpStat(host != null ? host : "", path != null ? path : "");
        httpStat.setStartTime(now);
        QuicStat quicStat = new QuicStat(host != null ? host : "", path != null ? path : "");
        quicStat.setQuicStartTime(now);
        return new CallStat(commonStat, httpStat, quicStat);
    }

    /** A connection was acquired; the caller has set its protocol and target ip already. */
    public void connAcquire(CallStat callStat, String ip, DnsType dnsType, NetworkType networkType) {
        CommonStat commonStat = callStat.getCommonStat();
        commonStat.getProtocols().add(commonStat.getProtocol());
        commonStat.getNetworkTypeStat().getDetails().add(networkType != null ? networkType.name() : NetworkType.DEFAULT.name());
        HttpStat httpStat = callStat.getHttpStat();
        httpStat.setConnCount(httpStat.getConnCount() + 1);
        httpStat.getDnsTypeInfo().add(dnsType.value() + "-" + ip);
    }

    public void connFailed(CallStat callStat, String ip, DnsType dnsType, Exception exception) {
        HttpStat httpStat = callStat.getHttpStat();
        httpStat.setConnCount(httpStat.getConnCount() + 1);
        httpStat.getDnsTypeInfo().add(dnsType.value() + "-" + ip);
        appendError(httpStat.getErrorMessage(), exception);
    }

    /** Headers of a response came in; codes of 400 and above are noted as errors. */
    public void callResponseHeadersEnd(CallStat callStat, int responseCode) {
        if (responseCode >= 400) {
            callStat.getHttpStat().getErrorMessage().append("code:").append(responseCode).append(';');
        }
    }

    public void callException(CallStat callStat, Exception exception) {
        appendError(callStat.getHttpStat().getErrorMessage(), exception);
    }

    /** The request part of the call ended: at the final response headers, or by a failure. */
    public void callEnd(CallStat callStat, boolean success) {
        HttpStat httpStat = callStat.getHttpStat();
        httpStat.setSuccess(success);
        if (success || httpStat.getEndTime() == 0L) {
            httpStat.setEndTime(SystemClock.uptimeMillis());
        }
    }

    /** The body of an HTTP call ended; reports the call. */
    public void callHttpBody(CallStat callStat, boolean success) {
        HttpStat httpStat = callStat.getHttpStat();
        if (!success) {
            httpStat.setSuccess(false);
        }
        Map<String, String> params = commonParams(callStat.getCommonStat());
        params.put("domain", httpStat.getDomain());
        params.put("path", httpStat.getPath());
        params.put("is_success", String.valueOf(httpStat.isSuccess()));
        params.put("body_exception", String.valueOf(!success && callStat.getBodyException()));
        params.put("conn_count", String.valueOf(httpStat.getConnCount()));
        params.put("dns_type_info", join(httpStat.getDnsTypeInfo()));
        params.put("error_message", httpStat.getErrorMessage().toString());
        params.put("dns_time", join(httpStat.getDnsTimes()));
        params.put("connect_time", join(httpStat.getConnectTimes()));
        params.put("tls_time", join(httpStat.getTlsTimes()));
        params.put("request_time", join(httpStat.getRequestTimes()));
        params.put("response_header_time", join(httpStat.getResponseHeaderTimes()));
        params.put("extra_time", join(httpStat.getExtraTimes()));
        params.put("body_time", String.valueOf(httpStat.getBodyTime()));
        params.put("total_time", String.valueOf(Math.max(0L, httpStat.getEndTime() - httpStat.getStartTime())));
        report(EVENT_HTTP, params);
    }

    /** The QUIC part of the call ended: at the response headers, or by a failure. */
    public void callQuicEnd(CallStat callStat, boolean success) {
        QuicStat quicStat = callStat.getQuicStat();
        quicStat.setQuicSuccess(success);
        quicStat.setQuicEndTime(SystemClock.uptimeMillis());
        quicStat.setQuicTotalTime(quicStat.getQuicEndTime() - quicStat.getQuicStartTime());
    }

    public void handleQuicMessage(CallStat callStat, Exception exception) {
        appendError(callStat.getQuicStat().getQuicErrorMessage(), exception);
    }

    /** The body of a QUIC call ended; reports the call. */
    public void callQuicBody(CallStat callStat, boolean success) {
        QuicStat quicStat = callStat.getQuicStat();
        if (!success) {
            quicStat.setQuicSuccess(false);
        }
        Map<String, String> params = commonParams(callStat.getCommonStat());
        params.put("domain", quicStat.getQuicDomain());
        params.put("path", quicStat.getQuicPath());
        params.put("is_success", String.valueOf(quicStat.isQuicSuccess()));
        params.put("body_exception", String.valueOf(!success && callStat.getBodyException()));
        params.put("dns_time", String.valueOf(quicStat.getQuicDnsTime()));
        params.put("connect_time", String.valueOf(quicStat.getQuicConnectTime()));
        params.put("header_time", String.valueOf(quicStat.getQuicHeaderTime()));
        params.put("body_time", String.valueOf(quicStat.getQuicBodyTime()));
        params.put("total_time", String.valueOf(quicStat.getQuicTotalTime()));
        params.put("rtt", String.valueOf(quicStat.getQuicRtt()));
        params.put("error_message", quicStat.getQuicErrorMessage().toString());
        report(EVENT_QUIC, params);
    }

    /**
     * One request to the http dns servers.
     *
     * @param region the region asked for; the white list request passes the package it is for
     * @param message the response body or the failure text, may be null
     */
    public void statDnsRequest(String path, String host, String appId, String region, boolean success,
                               String aug, String message) {
        if (!statConfig.enable || getStatCallback() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("package_name", getContext().getPackageName());
        params.put("net_type", deviceInfo != null ? deviceInfo.getNetworkType() : "");
        params.put("path", nonNull(path));
        params.put("host", nonNull(host));
        params.put("app_id", nonNull(appId));
        params.put("region", nonNull(region));
        params.put("is_success", String.valueOf(success));
        params.put("aug", nonNull(aug));
        params.put("message", nonNull(message));
        report(EVENT_DNS, params);
    }

    private Map<String, String> commonParams(CommonStat commonStat) {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", commonStat.getPackageName());
        params.put("net_type", commonStat.getNetType());
        params.put("time_stamp", String.valueOf(commonStat.getTimeStamp()));
        params.put("network_type", commonStat.getNetworkTypeStat().toString());
        params.put("is_connected", String.valueOf(commonStat.isConnected()));
        params.put("target_ip", commonStat.getTargetIp());
        params.put("protocol", join(commonStat.getProtocols()));
        return params;
    }

    private void report(String eventId, Map<String, String> params) {
        StatisticHandler statCallback = getStatCallback();
        if (statCallback == null || !rateHelper.shouldReport()) {
            return;
        }
        statCallback.recordCustomEvent(getContext(), APP_CODE, CATEGORY, eventId, params);
        SharedPreferences sharedPreferences = rateHelper.getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(rateHelper.getCountKey().getValue(), rateHelper.getCount()).apply();
        }
    }

    private static void appendError(StringBuilder errorMessage, Exception exception) {
        if (exception != null) {
            errorMessage.append(exception.getClass().getName()).append(':').append(exception.getMessage()).append(';');
        }
    }

    private static String join(List<?> values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
