/*
 * Builds read-only maps for the entry and exit events of a flow tagged log_tag "teen_verify", and
 * both events have type "background". entry records biz_appid, scene and the SDK version under the
 * camelCase key "sdkVersion". exit records result_id, err_code and err_msg.
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TeenVerifyTrace {

    private TeenVerifyTrace() {

    }

    //入口
    @NonNull
    public static Map<String, String> entry(@NonNull String bizAppid, @NonNull String sdkVersion, @NonNull String scene) {
        Map<String, String> logMap = new HashMap<>(6);
        logMap.put("type", "background");
        logMap.put("event_id", "entry");
        logMap.put("biz_appid", bizAppid);
        logMap.put("sdkVersion", sdkVersion);
        logMap.put("scene", scene);
        logMap.put("log_tag", "teen_verify");
        return Collections.unmodifiableMap(logMap);
    }

    //出口
    @NonNull
    public static Map<String, String> exit(@NonNull String resultId, @NonNull String errCode, @NonNull String errMsg) {
        // Unlike SdkVerifyTrace.exit, this exit takes no scene, so the exit map does not record
        // the caller's scene.
        Map<String, String> logMap = new HashMap<>(6);
        logMap.put("type", "background");
        logMap.put("event_id", "exit");
        logMap.put("result_id", resultId);
        logMap.put("err_code", errCode);
        logMap.put("err_msg", errMsg);
        logMap.put("log_tag", "teen_verify");
        return Collections.unmodifiableMap(logMap);
    }
}
