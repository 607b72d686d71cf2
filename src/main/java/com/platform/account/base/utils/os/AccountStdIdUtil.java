/*
 * Fetches the device and user identifiers (GUID, OUID, DUID, APID) from OpenIDSDK, but only while
 * AcCtaManager reports a consent status of 1, and caches each non-empty value in a volatile static
 * field. Each getter checks its cache first, then consent, then calls init so that OpenIDSDK.init
 * runs at most once per process, and queries the SDK only when it reports support. getOpenIdHeader
 * fills one shared ConcurrentHashMap of request-header names to these values on the first call
 * that finds it empty, either inline or on a background executor depending on the OS version, and
 * always returns that same live map.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;

import com.heytap.openid.sdk.OpenIDInfo;
import com.heytap.openid.sdk.OpenIDSDK;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccountStdIdUtil {

    private static final String TAG = "AccountStdIdUtil";

    /**
     * An empty string means not yet fetched, so a lookup that yields empty is not cached and is
     * retried on the next call.
     */
    private static volatile String sGUID = "";

    private static volatile String sOUID = "";

    private static volatile String sDUID = "";

    private static volatile String sAPID = "";

    /**
     * The returned header map is filled in place, so a caller holding the reference sees entries
     * added later by the background fetch.
     */
    private static ConcurrentHashMap<String, String> sOpenidMap = new ConcurrentHashMap<>(3);

    /**
     * Guards OpenIDSDK.init so that only the first thread to win compareAndSet calls it.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);

    private AccountStdIdUtil() {

    }

    //清除所有的openId
    public static void clear(Context context) {
        OpenIDSDK.clear(context);
    }

    @WorkerThread
    public static String getGUID(Context context) {
        if (!TextUtils.isEmpty(sGUID)) {
            return sGUID;
        }

        //协议校验，不通过直接返回空
        boolean ctaResult = AcCtaManager.getInstance().getCtaStatus(context) == 1;
        if (!ctaResult) {
            AccountLogUtil.i(TAG, "getGUID isEmpty , cta no pass");
            return "";
        }

        init(context);
        if (OpenIDSDK.isSupported()) {
            sGUID = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_GUID).getGUID();
        }
        // A null from the SDK is stored in sGUID but not returned. TextUtils.isEmpty treats null
        // as empty, so the next call fetches it again.
        return sGUID != null ? sGUID : "";
    }

    @WorkerThread
    public static String getOUID(Context context) {
        if (!TextUtils.isEmpty(sOUID)) {
            return sOUID;
        }

        //协议校验，不通过直接返回空
        boolean ctaResult = AcCtaManager.getInstance().getCtaStatus(context) == 1;
        if (!ctaResult) {
            AccountLogUtil.i(TAG, "getOUID isEmpty , cta no pass");
            return "";
        }

        init(context);
        if (OpenIDSDK.isSupported()) {
            OpenIDInfo accountOpenId = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_OUID);

            boolean isAccountUser = accountOpenId.isAccountUser();
            // With status -2 the OUID is kept only for an account user, and with status 0 it is
            // always kept. Any other status leaves sOUID empty, so the call returns empty and
            // retries next time.
            int resultCode = OpenIDSDK.getUserStatus(context);

            if (resultCode == -2) {
                if (isAccountUser) {
                    sOUID = accountOpenId.getOUID();
                }
            } else if (resultCode == 0) {
                sOUID = accountOpenId.getOUID();
            }
        }
        return sOUID != null ? sOUID : "";
    }

    @WorkerThread
    public static String getDUID(Context context) {
        if (!TextUtils.isEmpty(sDUID)) {
            return sDUID;
        }

        //协议校验，不通过直接返回空
        boolean ctaResult = AcCtaManager.getInstance().getCtaStatus(context) == 1;
        if (!ctaResult) {
            AccountLogUtil.i(TAG, "getDUID isEmpty , cta no pass");
            return "";
        }

        init(context);
        if (OpenIDSDK.isSupported()) {
            sDUID = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_DUID).getDUID();
        }
        return sDUID != null ? sDUID : "";
    }

    /**
     * Returns empty without a consent check or SDK access, so the X-Client-AUID header always
     * carries an empty value.
     */
    @Deprecated
    public static String getAUID(Context context) {
        return "";
    }

    @WorkerThread
    public static String getAPID(Context context) {
        if (!TextUtils.isEmpty(sAPID)) {
            return sAPID;
        }

        //协议校验，不通过直接返回空
        boolean ctaResult = AcCtaManager.getInstance().getCtaStatus(context) == 1;
        if (!ctaResult) {
            AccountLogUtil.i(TAG, "getAPID isEmpty , cta no pass");
            return "";
        }

        init(context);
        if (OpenIDSDK.isSupported()) {
            sAPID = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_APID).getAPID();
        }
        return sAPID != null ? sAPID : "";
    }

    /**
     * Overwrites all five header keys once consent is granted; before that the map is left
     * untouched. The getters may block, so this must not run on the main thread.
     */
    private static void getOpenId(Context context) {
        if (AcCtaManager.getInstance().getCtaStatus(context) != 1) {
            AccountLogUtil.i(TAG, "getOpenId skipped , cta no pass");
            return;
        }
        // The getters coalesce null to empty, so none of these puts hands ConcurrentHashMap a null
        // value, which it would reject.
        sOpenidMap.put("X-Client-GUID", getGUID(context));
        sOpenidMap.put("X-Client-OUID", getOUID(context));
        sOpenidMap.put("X-Client-DUID", getDUID(context));
        sOpenidMap.put("X-Client-AUID", getAUID(context));
        sOpenidMap.put("X-Client-APID", getAPID(context));

        if (AccountLogUtil.enableDebug()) {
            Set<String> keySets = sOpenidMap.keySet();
            for (String k : keySets) {
                AccountLogUtil.d(TAG, "k = " + k + " , values = " + sOpenidMap.get(k));
            }
        }
    }

    /**
     * getOpenIdHeader(context, false)
     */
    public static ConcurrentHashMap<String, String> getOpenIdHeader(Context context) {
        return getOpenIdHeader(context, false);
    }

    public static void init(Context context) {
        if (isInit.compareAndSet(false, true)) {
            OpenIDSDK.init(context);
        }
    }

    /**
     * @param isNeedReInit 为 true 时不主动获取，直接返回当前缓存
     */
    public static ConcurrentHashMap<String, String> getOpenIdHeader(Context context, boolean isNeedReInit) {
        try {
            // Fetching happens only while the map is empty. Once the five keys are stored, the
            // cached map is returned as is, even if some of its values are empty.
            if (sOpenidMap == null || sOpenidMap.isEmpty()) {
                if (isNeedReInit) {
                    return sOpenidMap;
                }

                // Bailing out on the main thread keeps the blocking getters off it, and the caller
                // gets the still-empty map.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AccountLogUtil.i(TAG, "getOpenIdHeader Cannot run on MainThread");
                    return sOpenidMap;
                }

                // 这几个系统版本在后台线程中获取，其余版本同步获取
                if (OSVersionUtil.getOSVersionCode() == 19
                        || OSVersionUtil.getOSVersionCode() == 20
                        || OSVersionUtil.getOSVersionCode() == 21) {
                    // On OS version codes 19 to 21 the fetch runs asynchronously, so this call
                    // returns the map before it is filled, and the held reference shows the values
                    // once the task finishes.
                    AccountAppExecutors.get().backgroundThread().execute(() -> getOpenId(context));
                } else {
                    getOpenId(context);
                }

            }
        } catch (Exception e) {
            // Any exception while checking or fetching is logged, and the current map is still
            // returned.
            AccountLogUtil.e(e);
        }
        return sOpenidMap;
    }
}
