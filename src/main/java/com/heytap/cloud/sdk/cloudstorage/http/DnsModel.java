/*
 * Fetches the storage DNS address from a regional DNS endpoint. getDNS fills a header map through
 * addCommonHeader with device, language, version and region values. It then posts a JSON body with
 * the region mark and the export flag to the URL from getDnsUrl through FileSyncModel.post. A 200
 * response goes to fromJson, which reads data.ostorageUrlDNS. A null response, a non-200 code or a
 * parse failure makes getDNS return null.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 获取HTTP DNS
 */
public class DnsModel {

    private static final String TAG = "DnsModel";

    private static final String REGION_CODE = "regionCode";
    private static final String IS_OS_EXP = "isOPPOExp";
    private static final String OSTORAGE_URL_DNS = "ostorageUrlDNS";

    /**
     * 添加公共参数
     *
     * @param context
     * @param header
     */
    public static void addCommonHeader(Context context, StringMap header) {
        String paramIMEI = CloudDeviceInfo.getEncryptDeviceIMEI(context);
        // The timestamp is milliseconds since the epoch, taken at the moment the headers are
        // built.
        String paramTimestamp = Long.toString(System.currentTimeMillis());
        String paramLanguage = CloudDeviceInfo.getLanguage();
        String appCodeVersion = CloudDeviceInfo.getAPPVersion(context);

        header.put("OCLOUD-IMEI", paramIMEI);
        header.put("OCLOUD-TIMESTAMP", paramTimestamp);
        // The same language value is sent under both the location header and the language header.
        header.put("OCLOUD-LOCATION", paramLanguage);
        header.put("OCLOUD-LANG", paramLanguage);
        header.put("OCLOUD-VERSION", appCodeVersion);
        header.put("OCLOUD-MODEL", CloudDeviceInfo.getDeviceMarketNameByURLEncoder(context));
        header.put("OCLOUD-COLOROS", CloudDeviceInfo.getOSVersion(context));
        header.put("OCLOUD-REGION-MARK", CloudDeviceInfo.getOSRegionMark(context));
        header.put("OCLOUD-REGION", CloudDeviceInfo.getCurRegion(context));
        // The OTA version header is added only when that value is non-empty, and it is URL-encoded
        // as UTF-8. If encoding throws, that header is left out and the other headers stay.
        if (!TextUtils.isEmpty(CloudDeviceInfo.getOtaVersion(context))) {
            try {
                header.put("OCLOUD-OTA-VERSION", URLEncoder.encode(CloudDeviceInfo.getOtaVersion(context), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取HTTP DNS
     *
     * @param context
     * @return
     */
    public static String getDNS(Context context) {
        StringMap header = new StringMap();
        addCommonHeader(context, header);

        JSONObject object = new JSONObject();
        // A JSON error here is only printed, and the request is still sent with whatever fields
        // were already set.
        try {
            object.put(REGION_CODE, CloudDeviceInfo.getOSRegionMark(context));
            object.put(IS_OS_EXP, CloudDeviceInfo.isExp(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response response = FileSyncModel.post(null, getDnsUrl(), object, "application/json", header);
        if (response == null) {
            return null;
        }
        int code = response.code();
        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.d(TAG, "getDNS() response code = " + code);
        }
        // The response is closed on both branches. On success it is closed only after fromJson has
        // read the body, because a closed body can no longer be read.
        if (code == HttpURLConnection.HTTP_OK) {
            String url = fromJson(response);
            response.close();
            return url;
        } else {
            response.close();
        }
        return null;
    }

    /**
     * 从接口返回的Json中解析出ostorageUrlDNS
     *
     * @param response
     * @return
     */
    private static String fromJson(Response response) {
        if (response == null) {
            CloudStorageLogUtil.e(TAG, "fromJson response == null");
            return null;
        }

        String url = null;
        ResponseBody body = null;
        try {
            body = response.body();
            if (body == null) {
                CloudStorageLogUtil.w(TAG, "fromJson response body == null");
                return null;
            }
            // body.string() consumes the stream, so the body can be read only once here.
            String data = body.string();

            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.d(TAG, "fromJson response body= " + data);
            }

            JSONObject jsonResult = null;
            // An empty body leaves jsonResult null, and the method then returns null without
            // throwing.
            if (!TextUtils.isEmpty(data)) {
                jsonResult = new JSONObject(data);
            }

            if (jsonResult != null) {
                // getJSONObject and getString throw when a key is absent, and that exception is
                // caught below, leaving url null. For example, a body of {"data":{}} returns null.
                JSONObject dataObject = jsonResult.getJSONObject("data");
                if (dataObject != null) {
                    url = dataObject.getString(OSTORAGE_URL_DNS);
                }
            }
        } catch (IllegalStateException e) {
            CloudStorageLogUtil.e(TAG, "onResult response exception:" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 获取请求url
     *
     * @return
     */
    private static String getDnsUrl() {
        // The fixed path is appended directly to whatever HostProvider.getDnsHost returns, with no
        // separator added between them.
        return HostProvider.getDnsHost() + "/httpdns/v1/get_region_dns";
    }
}
