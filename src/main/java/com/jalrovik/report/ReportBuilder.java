package com.jalrovik.report;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the member centre's splash poster and home page, tagged "vip_splash" and
 * "vip_home".
 */
public final class ReportBuilder {

    private ReportBuilder() {
    }

    private static Map<String, String> event(String logTag, String eventId, String type) {
        Map<String, String> params = new HashMap<>(10);
        params.put("event_id", eventId);
        params.put("log_tag", logTag);
        params.put("type", type);
        return params;
    }

    /** The splash was left to the home page with the skip button; {@code autoJump} "false" for a tap. */
    @NonNull
    public static Map<String, String> buildClickReport(String style, String messageId, String autoJump) {
        Map<String, String> params = event("vip_splash", "splash_skip_btn", "click");
        params.put("style", style);
        params.put("message_id", messageId);
        params.put("auto_jump", autoJump);
        return Collections.unmodifiableMap(params);
    }

    /** A tap on poster {@code posterId}. */
    @NonNull
    public static Map<String, String> buildPosterClickReport(String posterId, String imageUrl, String messageId,
                                                             String autoJump) {
        Map<String, String> params = event("vip_splash", "splash_poster_btn", "click");
        params.put("poster_id", posterId);
        params.put("image_url", imageUrl);
        params.put("message_id", messageId);
        params.put("auto_jump", autoJump);
        return Collections.unmodifiableMap(params);
    }

    /** Poster {@code posterId} was shown. */
    @NonNull
    public static Map<String, String> buildPosterShowReport(String posterId, String imageUrl, String messageId,
                                                            String autoJump) {
        Map<String, String> params = event("vip_splash", "splash_poster", "view");
        params.put("poster_id", posterId);
        params.put("image_url", imageUrl);
        params.put("message_id", messageId);
        params.put("auto_jump", autoJump);
        return Collections.unmodifiableMap(params);
    }

    /** The home page could not be built; {@code reason} says why. */
    @NonNull
    public static Map<String, String> buildLoadFail(String appId, String appVersion, String reason, String version,
                                                    String deviceId) {
        Map<String, String> params = event("vip_home", "home_load_fail", "view");
        params.put("app_id", appId);
        params.put("app_version", appVersion);
        params.put("reason", reason);
        params.put("version", version);
        params.put("device_id", deviceId);
        return Collections.unmodifiableMap(params);
    }

    /** Request {@code api} of the home page failed with {@code message}. */
    @NonNull
    public static Map<String, String> buildError(String api, String message) {
        Map<String, String> params = event("vip_home", "home_request_error", "view");
        params.put("api", api);
        params.put("message", message);
        return Collections.unmodifiableMap(params);
    }
}
