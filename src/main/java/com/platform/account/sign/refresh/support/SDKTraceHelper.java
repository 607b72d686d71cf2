/*
 * Builds, for each configured trace key, a string listing the login-capable packages whose
 * manifest meta-data declares a given SDK, along with each package's name and version.
 * collectSdkMetaDataStatMap takes the list of sdkName and traceKey pairs. getDefaultTraceInfo
 * supplies the fallback list as JSON text. The result is null whenever nothing is collected.
 */
package com.platform.account.sign.refresh.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKTraceHelper {

    private static final String TAG = "SDKTraceHelper";
    /**
     * Separator characters with code points 5, 6 and 7, placed between the fields and the entries
     * of each built string.
     */
    private static final char U1 = 5;
    private static final char U2 = 6;
    private static final char U3 = 7;
    /**
     * Default list of fourteen sdkName and traceKey pairs, with traceKeys s1 to s14, used when no
     * configuration is available.
     */
    private final String defaultTraceInfo = "[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},"
            + "{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},"
            + "{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},"
            + "{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},"
            + "{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},"
            + "{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},"
            + "{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},"
            + "{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},"
            + "{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},"
            + "{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},"
            + "{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},"
            + "{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},"
            + "{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},"
            + "{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]";

    public SDKTraceHelper() {
    }

    public Map<String, String> collectSdkMetaDataStatMap(Context context, List<SDKTraceInfoBean> traceInfoBeans) {

        //CTA 状态不为 1 时不统计sdk使用
        try {
            // Returns null unless the CTA status is 1, and also when reading the status throws.
            if (AcCtaManager.getInstance().getCtaStatus(context) != 1) {
                return null;
            }
        } catch (Exception exception) {

            return null;
        }
        // A null context, a null or empty list, or no supported packages also yields null.
        if (context != null && traceInfoBeans != null && !traceInfoBeans.isEmpty()) {
            String[] pkgs = PackageUtil.getSupportLoginPkgs(context, null);
            PackageManager packageManager = context.getPackageManager();
            if (pkgs != null && pkgs.length >= 1) {
                //按照traceKey 做集合
                HashMap<String, StringBuilder> tmpMap = new HashMap();
                for (String pkg : pkgs) {
                    try {
                        // A package that cannot be looked up throws, is logged and skipped, and
                        // the loop continues with the next one.
                        PackageInfo info = packageManager.getPackageInfo(pkg, 0);
                        Bundle metaBundle = PackageUtil.getMetaDataBundle(context, pkg);
                        if (metaBundle != null && metaBundle.size() > 0) {
                            for (SDKTraceInfoBean bean : traceInfoBeans) {
                                String sdkValue = metaBundle.getString(bean.getSdkName());
                                if (!TextUtils.isEmpty(sdkValue)) {
                                    StringBuilder sdkTraceInfoBuilderKey = tmpMap.get(bean.getTraceKey());
                                    if (sdkTraceInfoBuilderKey == null) {
                                        sdkTraceInfoBuilderKey = new StringBuilder();
                                        tmpMap.put(bean.getTraceKey(), sdkTraceInfoBuilderKey);
                                    }

                                    // Example: meta-data value 2.1 in package a.b with versionCode
                                    // 30 and versionName 3.0 appends 2.1 U1 a.b U2 30 U2 3.0 U3. A
                                    // second package appends its own block after it.
                                    sdkTraceInfoBuilderKey.append(sdkValue).append(U1).append(info.packageName).append(U2).append(info.versionCode)
                                            .append(U2).append(info.versionName)
                                            .append(U3);

                                }
                            }
                        }
                    } catch (Exception exception) {
                        AccountLogUtil.e(TAG, "getPackageInfo pkg is error");
                    }
                }
                if (tmpMap.size() > 0) {
                    Map<String, String> result = new HashMap<>();
                    Set<Map.Entry<String, StringBuilder>> entrySet = tmpMap.entrySet();
                    for (Map.Entry<String, StringBuilder> entry : entrySet) {
                        if (entry != null && entry.getValue() != null && entry.getValue().length() > 1) {
                            // The last character, the trailing U3, is cut off, so U3 only
                            // separates entries, as in block1 U3 block2.
                            result.put(entry.getKey(), entry.getValue().substring(0, entry.getValue().length() - 1));
                        }
                    }
                    // The map is returned even if every entry was skipped above, in which case it
                    // is empty rather than null.
                    return result;
                } else {
                    AccountLogUtil.w(TAG, "tmpMap is empty~");
                }
            } else {
                AccountLogUtil.w(TAG, "pkgs is empty~");
            }
        }
        return null;
    }

    public String getDefaultTraceInfo() {
        return defaultTraceInfo;
    }
}
