/*
 * Builds an HTTP client configuration object through reflection and returns it as a plain Object.
 * with wraps a Context in a new instance. build creates a HeyConfig$Builder by class name, sets
 * the app id, and installs an HttpDnsConfig made from the device region, app version and CN check.
 * It then picks the release or test environment and log level from the static
 * CommonHelper.cloudConfig, and finally invokes the builder's build(Context). It returns null when
 * the builder cannot be created or when no LEVEL_NONE constant exists.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import android.content.Context;

import androidx.annotation.Keep;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.analytics.AnalyticsTracker;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;

@Keep
public class TapHttpControl {
    private static final String TAG = "TapHttpControl";
    private final Context context;
    /**
     * Only read in build, where it is passed to setAppId.
     */
    private String productId = "taphttp_1777";

    private TapHttpControl(Context context) {
        this.context = context;
    }


    private void setEnv(CloudConfig cloudConfig, Object heyConfig, Object testEnv, Object releaseEnv,
                        Object levelDebug, Object levelNone) {
        // A null cloudConfig or any non-RELEASE env selects TEST with LEVEL_DEBUG. Each parameter
        // type comes from the argument's runtime class, so a null argument throws
        // NullPointerException here, which build catches.
        if (cloudConfig != null && cloudConfig.getEnv() == CloudEnv.RELEASE) {
            AccountNetUtils.invokeInstanceMethod(heyConfig, "setEnv", new Class[]{releaseEnv.getClass()}, new Object[]{releaseEnv});
            AccountNetUtils.invokeInstanceMethod(heyConfig, "setLogLevel", new Class[]{levelNone.getClass()}, new Object[]{levelNone});
        } else {
            AccountNetUtils.invokeInstanceMethod(heyConfig, "setEnv", new Class[]{testEnv.getClass()}, new Object[]{testEnv});
            AccountNetUtils.invokeInstanceMethod(heyConfig, "setLogLevel", new Class[]{levelDebug.getClass()}, new Object[]{levelDebug});

        }
    }

    @Keep
    public static TapHttpControl with(Context context) {
        return new TapHttpControl(context);
    }

    public Object build() {
        Object heyConfig = AccountNetUtils.createInstance("com.heytap.okhttp.extension.HeyConfig$Builder", null,
            null);
        if (heyConfig == null) {
            return null;
        }
        AccountNetUtils.invokeInstanceMethod(heyConfig, "setAppId", new Class[]{String.class}, new String[]{productId});
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        try {
            // open httpdns
            String appVersionCode = CloudDeviceInfoUtil.getIntegrationAppVersionCode(context);
            String regionMark = CloudDeviceInfoUtil.getDeviceRegionMark(context).toUpperCase();
            boolean isCN = CloudDeviceInfoUtil.isCN();
            // The constructor is looked up by its four declared types, and isCN fills both boolean
            // slots.
            Object object = AccountNetUtils.createInstance("com.heytap.httpdns.env.HttpDnsConfig", new Class[]{
                boolean.class, String.class, String.class, boolean.class}, new Object[]{
                isCN, regionMark, appVersionCode, isCN});

            AccountNetUtils.invokeInstanceMethod(heyConfig, "useHttpDns", new Class[]{HttpDnsConfig.class}, new Object[]{object});
            ApiEnv apiEnv = ApiEnv.RELEASE;
            Object testEnv = null;
            Object releaseEnv = null;
            Object[] enumConstants = ApiEnv.class.getEnumConstants();
            int length = enumConstants.length;
            // Constants are matched by their toString, ignoring case, rather than referenced
            // directly; a constant that is not found leaves its variable null.
            for (int i = 0; i < length; i++) {
                Object obj = enumConstants[i];
                String obj2 = enumConstants[i].toString();
                if (obj2.equalsIgnoreCase("RELEASE")) {
                    releaseEnv = obj;
                }
                if (obj2.equalsIgnoreCase("TEST")) {
                    testEnv = obj;
                }
            }
            LogLevel levelVerbose = LogLevel.LEVEL_VERBOSE;
            Object levelDebug = null;
            Object levelNone = null;
            for (Object obj3 : LogLevel.class.getEnumConstants()) {
                String obj4 = obj3.toString();
                if (obj4.equalsIgnoreCase("LEVEL_DEBUG")) {
                    levelDebug = obj3;
                }
                if (obj4.equalsIgnoreCase("LEVEL_NONE")) {
                    levelNone = obj3;
                }
            }
            // Only a missing LEVEL_NONE stops the build here; a missing RELEASE, TEST or
            // LEVEL_DEBUG only shows up later, if setEnv needs it.
            if (levelNone == null) {
                return null;
            }
            setEnv(cloudConfig, heyConfig, testEnv, releaseEnv, levelDebug, levelNone);

        } catch (Exception e) {
            // Any failure in the DNS or environment setup is logged and swallowed, so the builder
            // is still built, lacking whatever steps had not run.
            AnalyticsTracker.logWithException(e, new StringBuilder("build exception:").append(e).append(", "), TAG);
        }
       return AccountNetUtils.invokeInstanceMethod(heyConfig, "build", new Class[]{Context.class}, new Object[]{context});
    }
}
