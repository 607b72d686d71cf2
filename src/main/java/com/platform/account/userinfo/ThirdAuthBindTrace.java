/*
 * Builds the records for binding a third-party account on a web page: the page view, the bind
 * button tap and the bind request result. Each is an unmodifiable string map tagged
 * "third_auth_bind" with page_mode "h5_page". Each also carries the caller's third_id and source,
 * so the three records share those values.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThirdAuthBindTrace {

    private ThirdAuthBindTrace() {
    }

    /**
     * btn_text holds whatever button label the caller passes. The arguments come in the order
     * label, third id, source.
     */
    @NonNull
    public static Map<String, String> bindBtn(@NonNull String btnText, @NonNull String thirdId, @NonNull String source) {
        HashMap<String, String> responseEntity = new HashMap<>(8);
        responseEntity.put("event_id", "bind_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("page_mode", "h5_page");
        responseEntity.put("btn_text", btnText);
        responseEntity.put("third_id", thirdId);
        responseEntity.put("source", source);
        responseEntity.put("log_tag", "third_auth_bind");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * type is fixed to "request". The caller's typeId goes under the separate key type_id, so the
     * two must not be confused. Nine keys in all.
     */
    @NonNull
    public static Map<String, String> bindResult(@NonNull String typeId, @NonNull String resultId, @NonNull String thirdId, @NonNull String source) {
        HashMap<String, String> responseEntity = new HashMap<>(9);
        responseEntity.put("event_id", "bind_result");
        responseEntity.put("type", "request");
        responseEntity.put("event_result", "empty");
        responseEntity.put("page_mode", "h5_page");
        responseEntity.put("type_id", typeId);
        responseEntity.put("result_id", resultId);
        responseEntity.put("third_id", thirdId);
        responseEntity.put("source", source);
        responseEntity.put("log_tag", "third_auth_bind");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String thirdId, @NonNull String source) {
        HashMap<String, String> responseEntity = new HashMap<>(7);
        responseEntity.put("event_id", "page");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        responseEntity.put("page_mode", "h5_page");
        responseEntity.put("third_id", thirdId);
        responseEntity.put("source", source);
        responseEntity.put("log_tag", "third_auth_bind");
        return Collections.unmodifiableMap(responseEntity);
    }
}
