/*
 * Fills a string map with monitoring fields for one okhttp response or one failed call: timing,
 * header and body sizes, URL, foreground state, HTTP status, and, for HTTP 200, the outcome parsed
 * from the JSON body. collectData runs three steps in a fixed order on the same map: basic data,
 * then status and API data, then library data. A later put replaces an earlier value stored under
 * the same key. collectExceptionData is the separate path for a call that produced no response,
 * and it records only the URL, the foreground state and the exception message.
 */
package com.platform.usercenter.account.net.monitor;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.ActivityManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class NetMonitorCollector {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Used both as the JSON field that marks the account response format and as the map key for
     * the derived success flag.
     */
    private static String SUCCESS = "success";
    private static String ERROR_MSG = "error_msg";
    private static String TAG = "NetMonitorCollector";

    public static void collectData(Map<String,String> net_monitor, Response response) throws IOException {
        //基础请求数据
        handleBasicData(net_monitor,response);

        //记录状态码，成功时解析接口返回数据
        handleCodeData(net_monitor, response);

        //采集okhttp库及版本
        handleNetLibData(net_monitor);
    }

    /**
     * Returns without writing anything when any argument is null, so a partly filled map never
     * results from missing input.
     */
    public static void collectExceptionData(Map<String,String> net_monitor, Call call, Exception e){
        if(net_monitor == null || call ==null || e == null){
            return ;
        }
        String url = call.request().url().toString();
        String errorMsg = e.getMessage();

        net_monitor.put("url_path",url);
        net_monitor.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
        net_monitor.put(ERROR_MSG, errorMsg);
    }

    /**
     * Writes fixed library name and version strings; neither value is read from the running
     * library.
     */
    private static void handleNetLibData(Map<String, String> net_monitor) {
        try {
            String lib = "com.heytap.okhttp.extension";
            String version = "3.12.12.236";
            net_monitor.put("net_lib",lib);
            net_monitor.put("net_version",version);
        }catch (Throwable e){
            Logger2.log(TAG,e.getMessage());
        }
    }

    private static void handleCodeData(Map<String, String> net_monitor, Response response) throws IOException {
        int code = response.code();

        net_monitor.put("http_code", String.valueOf(code));
        // Only an exact 200 triggers body parsing; any other code, including other 2xx codes,
        // records http_code alone.
        if(code == 200){
            handleApiInfo(net_monitor,response);
        }
    }

    private static void handleApiInfo(Map<String, String> net_monitor, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if(responseBody != null){
            BufferedSource source = responseBody.source();
            // Asks okio to buffer the whole body. Reading from a clone of the buffer leaves the
            // buffered bytes unconsumed, so whoever receives this response can still read the full
            // body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            try {
                // The body is always decoded as UTF-8, whatever charset the Content-Type declares.
                // A body that is not a JSON object throws here, is only logged, and adds no API
                // fields.
                String responseStr = buffer.clone().readString(charset);
                JSONObject api_result = new JSONObject(responseStr);

                // A body with a success key is read as the account format; otherwise a result key
                // selects the credit format. A body with neither key adds nothing.
                if(api_result.has(SUCCESS)){
                    handleAccountApiData(net_monitor,api_result);
                }else if(api_result.has("result")){
                    handleCreditApiData(net_monitor,api_result);
                }
            }catch (Exception e){
                Logger2.log(TAG, e.getMessage());
            }
        }
    }

    private static void handleCreditApiData(Map<String, String> net_monitor, JSONObject api_result) {
        // A missing or non-numeric result becomes -1. Only exactly 10000 counts as success, so
        // 10000 records success "true" with api_code "10000", while 10001 records "false".
        int result = api_result.optInt("result", -1);
        boolean success = result == 10000 ? true :false;
        String resultMsg = api_result.optString("resultMsg");

        net_monitor.put("api_code", String.valueOf(result));
        net_monitor.put(ERROR_MSG,resultMsg);
        net_monitor.put(SUCCESS,String.valueOf(success));
    }

    private static void handleAccountApiData(Map<String, String> net_monitor, JSONObject api_result) {
        // A missing success field reads as false. When an error object is present, the whole
        // object is stored as JSON text in error_msg, and its code (0 if absent) is stored as
        // api_code.
        boolean success = api_result.optBoolean(SUCCESS);
        net_monitor.put(SUCCESS,String.valueOf(success));

        JSONObject errorMgs = api_result.optJSONObject("error");

        if(errorMgs != null){
            int code = errorMgs.optInt("code");
            String errmsg = errorMgs.toString();

            net_monitor.put("api_code", String.valueOf(code));
            net_monitor.put(ERROR_MSG, errmsg);
        }
    }

    private static void handleBasicData(Map<String, String> net_monitor, Response response) throws IOException {
        //收集各项信息
        long requestBodyLength = 0L;
        // With no body the size stays 0. A body of unknown length reports -1, which is then stored
        // as "unknown".
        if (response.body() != null) {
            requestBodyLength =response.body().contentLength();
        }

        String bodyLength = requestBodyLength != -1 ? "" + requestBodyLength : "unknown";

        String url = response.request().url().toString();
        long request_timestamp = response.sentRequestAtMillis();
        long response_timestamp = response.receivedResponseAtMillis();
        // Response time minus request time, so with 1000 and 1250 this records "250ms".
        long http_time = response_timestamp - request_timestamp;

        long req_header_size = response.request().headers().byteCount();
        //GET等请求没有请求体
        long req_body_size = response.request().body() != null ? response.request().body().contentLength() : 0L;
        long rsp_header_size = response.headers().byteCount();

        net_monitor.put("url_path",url);
        net_monitor.put("request_timestamp",String.valueOf(request_timestamp));
        net_monitor.put("response_timestamp",String.valueOf(response_timestamp));
        net_monitor.put("http_time", http_time+"ms");

        net_monitor.put("request_header_size", String.valueOf(req_header_size));
        // A request body of unknown length is stored as "-1" here, unlike the response body size,
        // which maps -1 to "unknown".
        net_monitor.put("request_body_size", String.valueOf(req_body_size));
        net_monitor.put("response_header_size", String.valueOf(rsp_header_size));
        net_monitor.put("response_body_size", bodyLength);

        net_monitor.put("is_foreground", String.valueOf(ActivityManager.isForgroundApp()));
    }
}
