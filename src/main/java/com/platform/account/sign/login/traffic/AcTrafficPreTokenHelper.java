/*
 * Obtains a carrier traffic pre-login token for the current SIM and caches it per subscriber id in
 * shared preferences. startTrafficPreTokenLogin first checks the device, SIM and carrier API. It
 * then returns an unexpired cached bean or, when the cache is missing, belongs to another
 * subscriber or has expired, calls the carrier OAuth API and blocks up to four seconds for its
 * callback. A successful callback parses the access token into an AcTrafficBean, fills in the
 * subscriber id, operator display name and policy link, and writes the bean to the cache.
 */
package com.platform.account.sign.login.traffic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountTrafficLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.platform.account.third.api.utils.SimUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class AcTrafficPreTokenHelper {

    private static final String TAG = "TrafficLocalCacheHelper";

    /**
     * Prefix of the per-subscriber preference key; the IMSI is appended, so each SIM keeps its own
     * cached bean.
     */
    private static final String TRAFFIC_BEAN_KEY = "traffic_bean_key";
    /**
     * Keys looked up in the operatorProtocols config JSON to override an operator's policy link.
     */
    private static final String CHINA_UNICOM_KEY = "china_unicom";
    private static final String CHINA_MOBILE_KEY = "china_mobile";
    private static final String CHINA_TELECOM_KEY = "china_telecom";


    private AcTrafficPreTokenHelper() {

    }

    /**
     * Holder idiom: the JVM creates the singleton lazily and only once, on the first getInstance
     * call.
     */
    private static class SingleHolder {
        private static final AcTrafficPreTokenHelper INSTANCE = new AcTrafficPreTokenHelper();
    }

    public static AcTrafficPreTokenHelper getInstance() {
        return SingleHolder.INSTANCE;
    }


    /**
     * These overloads pass null for whichever trace target is absent; with both null, no trace
     * events or errors are uploaded.
     */
    @WorkerThread
    public AcTrafficBean startTrafficPreToken(Context context) {
        return startTrafficPreTokenLogin(context, null, null);
    }

    @WorkerThread
    public AcTrafficBean startTrafficPreToken(Context context, ILoginRegisterStartParam iLoginRegisterStartParam) {
        return startTrafficPreTokenLogin(context, null, iLoginRegisterStartParam);
    }

    @WorkerThread
    public AcTrafficBean startTrafficPreToken(Context context, AcSourceInfo sourceInfo) {
        return startTrafficPreTokenLogin(context, sourceInfo, null);
    }

    @WorkerThread
    public AcTrafficBean startTrafficPreTokenLogin(Context context, AcSourceInfo sourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam) {
        if (DeviceUtil.isExp()) {
            return null;
        }
        // The subscriber id of the current subscription keys the cache, so switching SIMs does not
        // reuse another SIM's token.
        String imsi = PhoneAndEmailUtils.getSubscriberId(PhoneAndEmailUtils.getSubId());
        if (TextUtils.isEmpty(imsi)) {
            AcLGLogger.e(TAG, "startTrafficPreToken but imsi is empty");
            return null;
        }
        // The cache is read before the type and API checks but used only after both pass.
        AcTrafficBean bean = getCacheBean(context, imsi);
        ThirdOauthType trafficType = SimUtils.getTrafficType(context);
        if (trafficType == null) {
            upload(sourceInfo, iLoginRegisterStartParam, AccountTrafficLoginTrace.loginTrafficTypeNull());
            AcLGLogger.e(TAG, "startTrafficPreToken but trafficType is null");
            return null;
        }
        IThirdOauthApi thirdOauthApi = ThirdOauthManager.getInstance(context).getOauthApi(trafficType);
        if (thirdOauthApi == null) {
            upload(sourceInfo, iLoginRegisterStartParam, AccountTrafficLoginTrace.loginTrafficApiNull());
            AcLGLogger.e(TAG, "startTrafficPreToken but thirdOauthApi is null");
            return null;
        }
        // A bean whose stored subscriberId differs from the current IMSI is treated as no cache;
        // it is not cleared here, and a successful new result overwrites the same key.
        if (bean == null || !imsi.equals(bean.subscriberId)) {
            AcLGLogger.i(TAG, "startTrafficPreToken local no sp cache, getTrafficData");
            return getTrafficData(sourceInfo, iLoginRegisterStartParam, imsi, context, thirdOauthApi, trafficType.getText());
        }
        final long currentTimeMillis = System.currentTimeMillis();
        AcLGLogger.i(TAG, "startTrafficPreToken expired :" + bean.expired + " currentTimeMillis ：" + currentTimeMillis);
        // expired is compared with the current epoch milliseconds. With now = 5000, expired = 6000
        // returns the cached bean, while expired = 5000 falls through and refreshes.
        if (bean.expired > currentTimeMillis) {
            AcLGLogger.i(TAG, "startTrafficPreToken bean.expired > System.currentTimeMillis()");
            upload(sourceInfo, iLoginRegisterStartParam, AccountTrafficLoginTrace.trafficPreReturnCache());
            return bean;
        }
        AcLGLogger.i(TAG, "startTrafficPreToken but bean.expired  <= System\" +\n                        \".currentTimeMillis()");
        // The stale entry is removed first, so a failed refresh leaves no expired bean for the
        // next call.
        clearTrafficPreToken(context, imsi);
        return getTrafficData(sourceInfo, iLoginRegisterStartParam, imsi, context, thirdOauthApi, trafficType.getText());
    }

    /**
     * The login-chain parameter wins over sourceInfo when both are given; with neither, the event
     * is dropped.
     */
    private void upload(AcSourceInfo sourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, Map<String, String> params) {
        if (iLoginRegisterStartParam != null) {
            AcLoginRegisterCommonTrace.chainEventUpload(iLoginRegisterStartParam, params);
        } else if (sourceInfo != null) {
            AcTraceManager.getInstance().upload(sourceInfo, params);
        }
    }


    @WorkerThread
    private AcTrafficBean getTrafficData(AcSourceInfo sourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, final String imsi, final Context context, IThirdOauthApi thirdOauthApi, final String userIdentity) {
        final AtomicReference<AcTrafficBean> acTrafficBeanAtomicReference = new AtomicReference<>(null);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final long start = System.currentTimeMillis();
        upload(sourceInfo, iLoginRegisterStartParam, AccountTrafficLoginTrace.trafficPreTokenRequest());
        thirdOauthApi.reqOauth(null, response -> {
            // A success code with null data counts as failure, so transformTrafficBean is only
            // called with non-null data.
            boolean success = ThirdOauthResponse.isSuccess(response.getCode()) && response.getData() != null;
            long costTime = System.currentTimeMillis() - start;
            AcLGLogger.i(TAG, "costTime = " + costTime);
            // The result event is uploaded for both outcomes, with the elapsed time measured from
            // just before the request.
            upload(sourceInfo, iLoginRegisterStartParam, AccountTrafficLoginTrace.trafficPreTokenResult(success ? "success" : "fail", response.getCode() + "", response.getMessage(), costTime + "", userIdentity));
            if (!success) {
                AcLGLogger.e(TAG, "startTrafficPreToken Error code = " + response.getCode() + " msg = " + response.getMessage());
                // Counting down on failure releases the waiting thread at once instead of after
                // the four-second timeout.
                countDownLatch.countDown();
                return;
            }
            acTrafficBeanAtomicReference.set(transformTrafficBean(sourceInfo, iLoginRegisterStartParam, response, imsi, context));
            countDownLatch.countDown();
        });

        try {
            // On timeout the method returns whatever the reference holds. A callback that arrives
            // later still parses and caches its bean, which a later call can read from
            // preferences.
            final boolean await = countDownLatch.await(4, TimeUnit.SECONDS);
            if (!await) {
                AcLGLogger.e(TAG, "await time out");
            }
        } catch (Exception e) {
            AcLGLogger.i(TAG, "getTrafficData " + e.getMessage());
            reportError(sourceInfo, iLoginRegisterStartParam, e, AccountTrafficLoginTrace.loginTrafficThreadBlock());
        }
        return acTrafficBeanAtomicReference.get();
    }

    /**
     * Reads the operatorProtocols JSON from the config center and returns the link stored under
     * operatorType's key. It falls back to defaultUrl when the type is not one of the three codes,
     * the key is absent or parsing throws.
     */
    private String getTrafficOperatorUrl(String operatorType, String defaultUrl) {
        try {
            String jsonStr = UcConfigManager.getInstance().getKeyValue("operatorProtocols", "", String.class);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // For example, with operatorType CM and a config that has no CHINA_MOBILE_KEY entry,
            // optString returns the passed defaultUrl unchanged.
            if ("CT".equals(operatorType)) {
                defaultUrl = jsonObject.optString(CHINA_TELECOM_KEY, defaultUrl);
            } else if ("CM".equals(operatorType)) {
                defaultUrl = jsonObject.optString(CHINA_MOBILE_KEY, defaultUrl);
            } else if ("CU".equals(operatorType)) {
                defaultUrl = jsonObject.optString(CHINA_UNICOM_KEY, defaultUrl);
            }
        } catch (Exception e) {
            AcLGLogger.e(TAG, "getTrafficOperatorUrl fail " + e.getMessage());
        }
        return defaultUrl;
    }

    private AcTrafficBean transformTrafficBean(AcSourceInfo sourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, ThirdOauthResponse<AuthorizedBean> response, String imsi, Context context) {
        try {
            // The access token is itself JSON describing the bean. Any exception in this block,
            // parsing included, is reported as a JSON-to-class error and yields null.
            AcTrafficBean bean = JsonUtil.stringToClass(response.getData().getAccessToken(), AcTrafficBean.class);
            // These fields are set after parsing and override any values the token carried.
            bean.subscriberId = imsi;
            bean.operatorName = operatorName(context, bean.operatorType);
            //用配置中心下发的运营商协议链接覆盖，未配置时保留原链接
            bean.operatorPolicyUrl = getTrafficOperatorUrl(bean.operatorType, bean.operatorPolicyUrl);
            // Caching happens inside the callback, so only successfully parsed and completed beans
            // are stored.
            saveToCacheAndSp(context, imsi, bean);
            return bean;
        } catch (Exception e) {
            AcLGLogger.e(TAG, "transformTrafficBean fail " + e.getMessage());
            reportError(sourceInfo, iLoginRegisterStartParam, e, AccountTrafficLoginTrace.loginTrafficJsonToClass());
            return null;
        }
    }

    private void saveToCacheAndSp(Context context, String imsi, AcTrafficBean bean) {
        String json = JsonUtil.toJson(bean);
        SPreferenceCommonHelper.put(context, TRAFFIC_BEAN_KEY + imsi, json);
    }

    /**
     * CT and CM share the ty display string; any other code, including null, gets the cu string.
     */
    private String operatorName(Context context, String operatorType) {
        if ("CT".equals(operatorType) || "CM".equals(operatorType)) {
            return context.getString(R.string.ac_string_account_traffic_ty);
        }
        return context.getString(R.string.ac_string_account_traffic_cu);
    }

    /**
     * Removes only this IMSI's entry; cached beans for other SIMs stay.
     */
    public void clearTrafficPreToken(Context context, String imsi) {
        SPreferenceCommonHelper.remove(context, TRAFFIC_BEAN_KEY + imsi);
    }

    /**
     * Routes exceptions the same way upload routes events, with the chain parameter first and
     * sourceInfo second.
     */
    private void reportError(AcSourceInfo sourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, Throwable t, Map<String, String> params) {
        if (iLoginRegisterStartParam != null) {
            AcLoginRegisterCommonTrace.chainErrorUpload(iLoginRegisterStartParam, t, params);
        } else if (sourceInfo != null) {
            AcTraceManager.getInstance().reportError(t, sourceInfo, params);
        }
    }

    /**
     * Parse failures are logged and yield null, which makes the caller request a fresh token.
     */
    private AcTrafficBean getCacheBean(Context context, String imsi) {
        String cache = SPreferenceCommonHelper.get(context, TRAFFIC_BEAN_KEY + imsi, "");
        AcTrafficBean bean = null;
        try {
            bean = JsonUtil.stringToClass(cache, AcTrafficBean.class);
        } catch (Exception e) {
            AcLGLogger.e(TAG, "getCacheBean fail msg = " + e.getMessage());
        }
        return bean;
    }

}
