/*
 * Answers the vip getClientContext JS call with one flat string map of device, app, locale and
 * account-identifier values, built off the UI thread. handleJsApi posts the work to the IO
 * executor, replyBasicInfo turns the map into JSON or reports error code 5000, and
 * getBasicInfoBySore fills the partial maps in a fixed order before merging them into resultMap.
 * The partial maps are instance fields kept between calls, so values gathered on an earlier call
 * stay available to later ones on the same executor instance. Identifiers, the local IPv4 address
 * and the payment-app version are read only when privacy acceptance reports 1.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.SaltedSha256;
import com.jalrovik.crypto.XorStrings;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.executor.AppExecutors;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@JsApi(method = "getClientContext", product = "vip")
@Keep
public class GetClientContextExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetClientContextExecutor";
    private static final String SHA256_KEY_SUFFIX = "";

    /**
     * Merged output handed to the caller; it is cleared and refilled on each request, so the same
     * map object is returned every time.
     */
    private Map<String, String> resultMap = new ArrayMap<>();
    /**
     * Stays null until the first request, and that null doubles as the sign that the fixed build
     * and package values have not been read yet.
     */
    private Map<String, String> nonSensitiveMap = null;
    /**
     * Hashed account identifiers; entries are overwritten on refresh but the map itself is never
     * cleared.
     */
    private Map<String, String> map20 = new ArrayMap<>();
    private Map<String, String> map30 = new ArrayMap<>();
    private Map<String, String> map80 = new ArrayMap<>();
    /**
     * Raw identifiers; replaced by a new map whenever a refresh is needed.
     */
    private Map<String, String> sensitiveMap = new ArrayMap<>(0);

    /**
     * 回复基本信息
     *
     * @param cmd      用于获取Activity实例
     * @param callback jsApi接口调用回调
     */
    private void replyBasicInfo(JsApiFragment cmd, JsonCallback callback) {
        // Any exception while collecting values, including one thrown by a helper, is reported
        // through onEvent with code 5000 and the exception message.
        try {
            Map<String, String> map = getBasicInfoBySore(cmd.getActivity());
            if (map == null) {
                callback.onEvent("map is null", 5000);
                return;
            }
            callback.onJson(new JSONObject(map));
        } catch (Exception e) {
            Logger2.info(TAG, "intercept basic info failed! exception:" + e.getMessage());
            callback.onEvent(e.getMessage(), 5000);
        }
    }

    /**
     * Synchronized because every step reads and writes the shared maps, and two IO-thread requests
     * on the same instance would otherwise interleave their clears and puts. handleScoreMap has to
     * run last so that it merges the values gathered for this request.
     */
    private synchronized Map<String, String> getBasicInfoBySore(Context ctx) {
        handleHighSensitiveInfo(ctx);
        handleNoneSensitiveInfo(ctx);
        handleCustomBasicInfo(ctx);
        handleScoreMap();
        return resultMap;
    }

    private void handleCustomBasicInfo(Context ctx) {
        // The caller package is always reported empty, while the region is read from AgeUtils on
        // each call.
        map80.put("fromPackageName", "");
        map80.put("deviceRegion", AgeUtils.getRegion());
    }

    private void handleHighSensitiveInfo(Context ctx) {
        // A refresh is skipped only when imei, imei_s and GUID all already hold non-empty values
        // from an earlier call.
        boolean needRefresh = true;
        if (sensitiveMap != null && !TextUtils.isEmpty(sensitiveMap.get("imei"))
                && !TextUtils.isEmpty(map30.get("imei_s"))
                && !TextUtils.isEmpty(sensitiveMap.get("GUID"))) {
            needRefresh = false;
        }
        if (needRefresh) {
            sensitiveMap = new ArrayMap<>();
            sensitiveMap.put("imei", null);
            String guid = "";
            String apid = "";
            String duid = "";
            String ouid = "";

            // identifiers and the local address are only read once privacy is accepted
            boolean privacyAccepted = DelegatingAdapter.getInstance().isPrivacyAccepted(ctx) == 1;
            if (privacyAccepted) {
                guid = AccountStdIdUtil.getGuid(ctx);
                // When the first GUID read is empty, getOpenIdHeader is called and GUID is read
                // once more; if both reads are empty, the empty string is kept.
                if (TextUtils.isEmpty(guid)) {
                    AccountStdIdUtil.getOpenIdHeader(ctx);
                    guid = AccountStdIdUtil.getGuid(ctx);
                }
                apid = AccountStdIdUtil.getApid(ctx);
                duid = AccountStdIdUtil.getDuid(ctx);
                ouid = AccountStdIdUtil.getOuid(ctx);
            }

            // Without privacy acceptance these identifiers are stored as empty strings rather than
            // left out, so the reply carries the keys either way.
            sensitiveMap.put("APID", apid);
            sensitiveMap.put("GUID", guid);
            sensitiveMap.put("AUID", "");
            sensitiveMap.put("DUID", duid);
            sensitiveMap.put("OUID", ouid);
            sensitiveMap.put("mac", "");
            sensitiveMap.put("deviceId", null);
            sensitiveMap.put("serial", "");
            Map<String, String> map = this.sensitiveMap;
            String hostAddress = "";
            if (privacyAccepted) {
                try {
                    Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
                    loop:
                    while (nilist.hasMoreElements()) {
                        NetworkInterface ni = nilist.nextElement();
                        Enumeration<InetAddress> ialist = ni.getInetAddresses();
                        while (ialist.hasMoreElements()) {
                            InetAddress address = ialist.nextElement();
                            if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                                hostAddress = address.getHostAddress();
                                break loop;
                            }
                        }
                    }
                } catch (SocketException e) {
                    // On failure the address stays empty and collection carries on.
                    Logger2.error("", e);
                }
            }
            map.put("", hostAddress);
            map30.put("regionMark", AgeUtils.getRegionMark());
            map30.put("imei_s", SaltedSha256.saltedSha256Hex(ctx, null));
            map30.put("mac_s", SaltedSha256.saltedSha256Hex(ctx, ""));
            map20.put("APID_s", SaltedSha256.saltedSha256Hex(ctx, ""));
            // The hashes are taken of the values read above, so when privacy is declined the GUID,
            // DUID and OUID hash inputs are empty strings.
            map20.put("GUID_s", SaltedSha256.saltedSha256Hex(ctx, guid));
            map20.put("AUID_s", SaltedSha256.saltedSha256Hex(ctx, ""));
            map20.put("DUID_s", SaltedSha256.saltedSha256Hex(ctx, duid));
            map20.put("OUID_s", SaltedSha256.saltedSha256Hex(ctx, ouid));
        }
    }

    private void handleNoneSensitiveInfo(Context ctx) {
        // Model, ROM and package values are read only on the first call and kept for the life of
        // this instance.
        if (nonSensitiveMap == null) {
            nonSensitiveMap = new ArrayMap<>();
            nonSensitiveMap.put("model", Build.MODEL);
            nonSensitiveMap.put("", AgeUtils.getSystemProperty(XorStrings.xorDecode(""), ""));
            nonSensitiveMap.put("romProductName", AgeUtils.getSystemProperty(XorStrings.xorDecode(""), ""));
            nonSensitiveMap.put("ColorOsVersion", AgeUtils.getColorOsVersion());
            nonSensitiveMap.put("romBuildDisplay", AgeUtils.getRomBuildDisplay());
            nonSensitiveMap.put("packagename", ctx.getPackageName());
            nonSensitiveMap.put("appVersion", String.valueOf(AppInfoUtil2.getVersionCode(ctx, ctx.getPackageName())));
        }
        // Locale, time zone and language are re-read on every call, so a change in system settings
        // shows up in the next reply.
        nonSensitiveMap.put("locale", Locale.getDefault().toString());
        nonSensitiveMap.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        nonSensitiveMap.put("", String.valueOf(AgeUtils.isOversea()));
        nonSensitiveMap.put("language", Locale.getDefault().getLanguage());
        nonSensitiveMap.put("languageTag", AgeUtils.getLanguageTag(ctx));
        boolean privacyAccepted = DelegatingAdapter.getInstance().isPrivacyAccepted(ctx) == 1;
        Map<String, String> map = nonSensitiveMap;
        String payVersion = "";
        if (privacyAccepted) {
            // Picks the first package in PAY_PACKAGES order that is installed and reports its
            // version code. If none is installed, the version code is looked up for an empty
            // package name.
            for (String payPackage : CloudConstants.PAY_PACKAGES) {
                if (AppInfoUtil2.isPackageInstalled(ctx, payPackage)) {
                    payVersion = payPackage;
                    break;
                }
            }
            payVersion = String.valueOf(AppInfoUtil2.getVersionCode(ctx, payVersion));

        }
        // Stays an empty string when privacy is not accepted.
        map.put("payApkVersionCode", payVersion);
        nonSensitiveMap.put("instantPlatformVersion", "0");
    }

    private void handleScoreMap() {
        // Cleared first so keys from an earlier reply cannot linger. Later putAll calls win on
        // shared keys: a key present in both nonSensitiveMap and sensitiveMap ends up with the
        // sensitiveMap value.
        resultMap.clear();
        resultMap.putAll(nonSensitiveMap);
        resultMap.putAll(map20);
        resultMap.putAll(map30);
        resultMap.putAll(map80);
        resultMap.putAll(sensitiveMap);
    }

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        // The reply is produced on the IO executor, so the callback is invoked from that thread
        // and not from the caller's.
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(() -> runHandleJsApi(this, cmd, resultCallback));
    }

    /**
     * Static entry that forwards to the private replyBasicInfo, letting the lambda in handleJsApi
     * pass the executor explicitly.
     */
    public static void runHandleJsApi(GetClientContextExecutor executor, JsApiFragment cmd, JsonCallback resultCallback) {
        executor.replyBasicInfo(cmd, resultCallback);
    }
}
