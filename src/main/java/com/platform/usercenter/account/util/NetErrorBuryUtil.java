/*
 * Reports network errors as statistics events through UCStatisticsHelpler.onCommon, passing the
 * error text and URL through dataMask first. Both overloads send under the same event ids: one
 * with only the description, the other with response code, URL and description.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络错误埋点上报
 */
public final class NetErrorBuryUtil {

    private static final int ENCRYPT_KEY = 8;

    /**
     * 埋点上报网络错误
     */
    public static void buryNetError(String netErrDes) {
        netErrDes = dataMask(netErrDes);
        Map<String, String> map = new HashMap<String, String>();
        map.put("networkError", netErrDes);
        UCStatisticsHelpler.onCommon("106", "10607100001", map);
    }

    private static String dataMask(String data) {
        // Null or empty input becomes an empty string before UCXor8Util.encrypt runs, so these map
        // fields never hold null.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return UCXor8Util.encrypt(data);
    }

    public static void buryNetError(int code, String url, String netErrDes) {
        netErrDes = dataMask(netErrDes);
        url = dataMask(url);
        Map<String, String> map = new HashMap<>();
        // The response code is sent as plain text; only the URL and description go through
        // dataMask.
        map.put("response_code", String.valueOf(code));
        map.put("request_url", url);
        map.put("response_error", netErrDes);

        UCStatisticsHelpler.onCommon("106", "10607100001", map);
    }
}
