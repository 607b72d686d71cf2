/*
 * Keeps a process-wide gray-environment flag, uses it to tag network URLs, and fetches a device
 * token from the safe-check manager. The flag starts false, and getGrayUrl and isGray reflect gray
 * mode only after setGrayConfigValue has received "GRAY". gatherInfo wraps the blocking token
 * fetch in a ComputableLiveData.
 */
package com.platform.account.base.utils.app;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.WorkerThread;

import com.platform.account.base.BizAgent;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.safecheck.AcSafeCheckManager;
import com.platform.account.base.safecheck.AcSafeCheckResult;

public class EnvInfoHelper {

    // gray env header key
    public static final String KEY_GARY_ENV_HEADER = "X-Env";

    /**
     * Set only by setGrayConfigValue with "GRAY"; no code here sets it back to false.
     */
    private static boolean mGrayEnv = false;

    public static String GRAY_CONFIG_VALUE = ""; // 灰度环境配置，默认线上

    public static String GRAY_LINK_KEY = "UCGRAYLINK"; // 灰度key
    public static String GRAY_LINK_VALUE = "true"; // 灰度value

    /**
     * compute() calls getDeviceEnvInfo, so the blocking safe check runs when the LiveData computes
     * its value.
     */
    public static ComputableLiveData<String> gatherInfo() {
        return new ComputableLiveData<String>() {
            @Override
            public String compute() {
                return getDeviceEnvInfo();
            }
        };
    }

    @WorkerThread
    public static String getDeviceEnvInfo() {
        // The safe check runs synchronously, hence the worker-thread annotation; a failed check or
        // an empty token gives "" after logging.
        AcSafeCheckResult result = AcSafeCheckManager.startSafeCheck(BizAgent.getInstance().getAppContext());
        if (result.isSuccess() && !result.getDeviceToken().isEmpty()) {
            return result.getDeviceToken();
        }

        AccountLogUtil.e("EnvInfo", "getDeviceEnvInfo fail or empty");
        return "";
    }

    /**
     * 添加灰度标识
     *
     * @param originalUrl 原始url
     * @return 灰度环境下追加灰度参数后的url
     */
    public static String getGrayUrl(String originalUrl) {
        String fixUrl = originalUrl;
        if (fixUrl == null) {
            return fixUrl;
        }

        if (mGrayEnv && URLUtil.isNetworkUrl(fixUrl)) {
            if(fixUrl.contains(GRAY_LINK_KEY)){
                return fixUrl;
            }

            Uri.Builder builder = Uri.parse(fixUrl).buildUpon();
            String linkValue = GRAY_LINK_VALUE;
            builder.appendQueryParameter(GRAY_LINK_KEY, linkValue);
            fixUrl = builder.build().toString();
        }
        return fixUrl;
    }

    public static boolean isGray() {
        return mGrayEnv;
    }

    /**
     * Any value is stored, but only an exact, case-sensitive "GRAY" turns gray mode on, and a
     * later different value does not turn it off.
     */
    public static void setGrayConfigValue(String value) {
        GRAY_CONFIG_VALUE = value;
        if ("GRAY".equals(value)) { // 灰度环境
            mGrayEnv = true;
        }
    }

}
