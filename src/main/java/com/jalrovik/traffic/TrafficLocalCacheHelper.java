/*
 * Gets a carrier pre-token (AcTrafficBean) for traffic login on the default data SIM.
 * getTrafficBean finds the subscriber id and SIM operator and maps the operator to one of three
 * ThirdOauthType values. It returns the bean cached under "traffic_bean_key" plus the subscriber
 * id when that bean matches the subscriber and has not expired. Otherwise it calls
 * requestTrafficBean, which starts the carrier OAuth call and blocks until TrafficPreTokenCallback
 * counts down the shared latch or 4 seconds pass. The callback fills the shared AtomicReference
 * and rewrites the cache. reportLog sends each step's event to either the login chain trace or the
 * statistics tracker.
 */
package com.jalrovik.traffic;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalrovik.sim.util.CarrierMccLists;
import com.platform.account.configcenter.UcConfigManager;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.ThirdOauthType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class TrafficLocalCacheHelper {

    /**
     * The chain trace takes precedence when a start param is given; with both arguments null the
     * event is dropped.
     */
    public static void reportLog(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, Map map) {
        if (iLoginRegisterStartParam != null) {
            LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, map);
        } else if (acSourceInfo != null) {
            String tag = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.report(acSourceInfo, null, map);
        }
    }

    /**
     * Returns null when the callback reports failure, when the token cannot be parsed, or when
     * nothing arrives within the wait. The calling thread stays blocked for up to 4 seconds.
     */
    public final AcTrafficBean requestTrafficBean(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, String subscriberId, Context context, ThirdOauthApi thirdOauthApi, String operator) {
        // Shared with the callback. It stays null unless the callback stores a parsed bean.
        AtomicReference atomicReference = new AtomicReference(null);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        long currentTimeMillis = System.currentTimeMillis();
        HashMap eventMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "traffic_pre_token_request");
        eventMap.put("type", "sdk");
        Map<String, String> unmodifiableMap = Collections.unmodifiableMap(eventMap);
        // The request event is logged before the OAuth call starts, so it appears even if no
        // result ever comes back.
        reportLog(acSourceInfo, iLoginRegisterStartParam, unmodifiableMap);
        thirdOauthApi.reqOauth(null, new TrafficPreTokenCallback(this, currentTimeMillis, acSourceInfo, iLoginRegisterStartParam, operator, countDownLatch, subscriberId, context, atomicReference));
        try {
            // Wait at most 4 seconds for the pre-token callback
            if (!countDownLatch.await(4L, TimeUnit.SECONDS)) {
                LoginLogger.error("TrafficLocalCacheHelper", "await time out");
            }
        } catch (Exception e) {
            LoginLogger.debug("TrafficLocalCacheHelper", "getTrafficData " + e.getMessage());
            HashMap hashMap = new HashMap(3);
            hashMap.put("log_tag", "account_login_register");
            hashMap.put("event_id", "login_traffic_thread_block");
            hashMap.put("type", "error");
            Map<String, String> unmodifiableMap2 = Collections.unmodifiableMap(hashMap);
            if (iLoginRegisterStartParam != null) {
                LoginRegisterTrace.reportChainException(iLoginRegisterStartParam, e, unmodifiableMap2);
            } else if (acSourceInfo != null) {
                String tag = StatisticsTracker.TAG;
                StatisticsTracker.TrackerHolder.INSTANCE.report(acSourceInfo, e, unmodifiableMap2);
            }
        }
        return (AcTrafficBean) atomicReference.get();
    }

    /**
     * Reads the JSON stored under the config key "operatorProtocols" and picks a field by operator
     * code. str2 is the fallback for an unknown code, a missing field or a parse failure. For
     * example, "CM" with config {"china_mobile":"u"} returns "u", while "UN" returns str2.
     */
    public static String getOperatorProtocolUrl(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject(UcConfigManager.getInstance().getKeyValue("operatorProtocols", "", String.class));
            boolean equals = "CT".equals(str);
            if (equals) {
                return jSONObject.optString("china_telecom", str2);
            }
            boolean equals2 = "CM".equals(str);
            if (equals2) {
                return jSONObject.optString("china_mobile", str2);
            }
            boolean equals3 = "CU".equals(str);
            return equals3 ? jSONObject.optString("china_unicom", str2) : str2;
        } catch (Exception e) {
            LoginLogger.error("TrafficLocalCacheHelper", "getTrafficOperatorUrl fail " + e.getMessage());
            return str2;
        }
    }

    /**
     * Returns null when the user is age-restricted, the subscriber id is empty, the operator is
     * not one of the three known carriers, or no OAuth API exists for it.
     */
    public final AcTrafficBean getTrafficBean(Context context, AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam) {
        if (AgeUtils.isRestricted()) {
            return null;
        }
        ArrayList arrayList = SimCardProvider.cards;
        String subscriberId = SimCardProvider.getSubscriberId(SubscriptionManager.getDefaultDataSubscriptionId());
        if (TextUtils.isEmpty(subscriberId)) {
            LoginLogger.error("TrafficLocalCacheHelper", "startTrafficPreToken but imsi is empty");
            return null;
        }
        // The key includes the subscriber id, so each SIM keeps its own cached bean.
        String cacheJson = PreferenceUtils.getPreference(context, "traffic_bean_key" + subscriberId, "");
        AcTrafficBean acTrafficBean;
        // A cache value that cannot be parsed is handled as if there were no cache.
        try {
            acTrafficBean = (AcTrafficBean) JsonUtils.parseObject(AcTrafficBean.class, cacheJson);
        } catch (Exception e) {
            LoginLogger.error("TrafficLocalCacheHelper", "getCacheBean fail msg = " + e.getMessage());
            acTrafficBean = null;
        }
        List<String> list = CarrierMccLists.telecomOperators;
        String simOperator;
        try {
            // "00000" covers three cases: no telephony service, an empty operator code, or an
            // exception. Each of them becomes "UN" below.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
                if (TextUtils.isEmpty(simOperator)) {
                    simOperator = "00000";
                }
            } else {
                simOperator = "00000";
            }
        } catch (Exception e) {
            com.jalrovik.errorlog.ExceptionLogger.log(e, new StringBuilder("getSimOperator error msg: "), "SimUtils");
            simOperator = "00000";
        }
        // Map the SIM operator code to a carrier type
        String operatorType;
        // The lists are checked in the order telecom, mobile, unicom, so a code found in more than
        // one list takes the first match. A code found only in the mobile list becomes "CM" and
        // then MOBILE_CM.
        if (!TextUtils.equals("00000", simOperator)) {
            if (CarrierMccLists.telecomOperators.contains(simOperator)) {
                operatorType = "CT";
            } else if (CarrierMccLists.mobileOperators.contains(simOperator)) {
                operatorType = "CM";
            } else if (CarrierMccLists.unicomOperators.contains(simOperator)) {
                operatorType = "CU";
            } else {
                operatorType = "UN";
            }
        } else {
            operatorType = "UN";
        }
        ThirdOauthType thirdOauthType;
        // "UN" maps to null, which ends the lookup at the null check with an error event.
        switch (operatorType) {
            case "CM":
                thirdOauthType = ThirdOauthType.MOBILE_CM;
                break;
            case "CT":
                thirdOauthType = ThirdOauthType.MOBILE_CT;
                break;
            case "CU":
                thirdOauthType = ThirdOauthType.MOBILE_CU;
                break;
            default:
                thirdOauthType = null;
                break;
        }
        if (thirdOauthType == null) {
            HashMap eventMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "login_traffic_type_null");
            eventMap.put("type", "error");
            Map<String, String> unmodifiableMap = Collections.unmodifiableMap(eventMap);
            reportLog(acSourceInfo, iLoginRegisterStartParam, unmodifiableMap);
            LoginLogger.error("TrafficLocalCacheHelper", "startTrafficPreToken but trafficType is null");
            return null;
        }
        Logger2.info("start third oauth type = " + thirdOauthType);
        ThirdOauthApi thirdOauthApi = BiometricManagerFactory.getInstance(context).getThirdOauthApi(thirdOauthType);
        if (thirdOauthApi == null) {
            HashMap eventMap2 = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "login_traffic_api_null");
            eventMap2.put("type", "error");
            Map<String, String> unmodifiableMap2 = Collections.unmodifiableMap(eventMap2);
            reportLog(acSourceInfo, iLoginRegisterStartParam, unmodifiableMap2);
            LoginLogger.error("TrafficLocalCacheHelper", "startTrafficPreToken but thirdOauthApi is null");
            return null;
        }
        // The cache is used only when its stored subscriber id matches the current one. On a
        // mismatch the old entry is left in place and a fresh request is made below.
        if (acTrafficBean != null && subscriberId.equals(acTrafficBean.subscriberId)) {
            long currentTimeMillis = System.currentTimeMillis();
            LoginLogger.debug("TrafficLocalCacheHelper", "startTrafficPreToken expired :" + acTrafficBean.expired + " currentTimeMillis \uff1a" + currentTimeMillis);
            // The expiry is compared with wall-clock milliseconds. An expiry equal to the current
            // time counts as expired.
            if (acTrafficBean.expired > currentTimeMillis) {
                LoginLogger.debug("TrafficLocalCacheHelper", "startTrafficPreToken bean.expired > System.currentTimeMillis()");
                HashMap hashMap = new HashMap(3);
                hashMap.put("log_tag", "account_login_register");
                hashMap.put("event_id", "traffic_pre_return_cache");
                hashMap.put("type", "background");
                Map<String, String> unmodifiableMap3 = Collections.unmodifiableMap(hashMap);
                reportLog(acSourceInfo, iLoginRegisterStartParam, unmodifiableMap3);
                return acTrafficBean;
            }
            LoginLogger.debug("TrafficLocalCacheHelper", "startTrafficPreToken but bean.expired  <= System\" +\n                        \".currentTimeMillis()");
            // The stale entry is removed before the new request, so if that request fails no cache
            // remains for this subscriber.
            PreferenceUtils.removePreference(context, "traffic_bean_key".concat(subscriberId));
            return requestTrafficBean(acSourceInfo, iLoginRegisterStartParam, subscriberId, context, thirdOauthApi, thirdOauthType.getText());
        }
        LoginLogger.debug("TrafficLocalCacheHelper", "startTrafficPreToken local no sp cache, getTrafficData");
        return requestTrafficBean(acSourceInfo, iLoginRegisterStartParam, subscriberId, context, thirdOauthApi, thirdOauthType.getText());
    }

    /**
     * The instance is created when the holder class is first used, and the same instance is shared
     * after that.
     */
    public static final class SingletonHolder {
        public static final TrafficLocalCacheHelper INSTANCE = new TrafficLocalCacheHelper();
    }
}
