/*
 * Builds small read-only records keyed by method_id, with a fixed log_tag and an event_id held as
 * digit strings rather than numbers. Only result takes caller data; the other factories are fixed,
 * so repeated calls give equal maps.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RegisterPhoneOldTrace {

    private RegisterPhoneOldTrace() {
    }

    @NonNull
    public static Map<String, String> captcha() {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("method_id", "captcha");
        map.put("log_tag", "101");
        map.put("event_id", "10106000508");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> captchaView() {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("method_id", "captcha_view");
        map.put("log_tag", "101");
        map.put("event_id", "10106000507");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Adds a fixed touch_type to the three shared keys, for four entries, with no caller input.
     */
    @NonNull
    public static Map<String, String> goToLogin() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("method_id", "go_to_login");
        map.put("log_tag", "101");
        map.put("event_id", "10106000608");
        map.put("touch_type", "sms");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The caller's result is stored verbatim, and a null passed at runtime is kept too, since
     * HashMap accepts null values.
     */
    @NonNull
    public static Map<String, String> result(@NonNull String result) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("method_id", "result");
        map.put("log_tag", "101");
        map.put("event_id", "10106000505");
        map.put("result", result);
        return Collections.unmodifiableMap(map);
    }

}
