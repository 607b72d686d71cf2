/*
 * Builds a read-only string map for one "information" view event under log_tag
 * "exception_information_return". The message argument is stored under the key "meaasage", next to
 * result_id and scene, and method_id and event_id share the constant "information".
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExceptionInformationReturnTrace {

    private ExceptionInformationReturnTrace() {

    }

    //异常信息返回
    @NonNull
    public static Map<String, String> information(@NonNull String meaasage, @NonNull String resultId, @NonNull String scene) {
        // Eight entries go in, and the constructor argument is only an initial capacity, so it
        // does not limit how many keys the map can hold.
        Map<String, String> logMap = new HashMap<>(8);
        logMap.put("method_id", "information");
        logMap.put("type", "view");
        logMap.put("meaasage", meaasage);
        logMap.put("page_mode", "native_page");
        logMap.put("result_id", resultId);
        logMap.put("event_id", "information");
        logMap.put("scene", scene);
        logMap.put("log_tag", "exception_information_return");
        return Collections.unmodifiableMap(logMap);
    }
}
