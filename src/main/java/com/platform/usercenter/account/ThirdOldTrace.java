/*
 * Builds read-only maps for third-party login and binding events, one static factory per event.
 * The factories share no common log_tag: they use login_safe, 101 and login_self. Anyone filtering
 * these records must therefore match each event's own tag together with its event_id.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThirdOldTrace {

    private ThirdOldTrace() {

    }

    /**
     * 一键登陆(老三方电商)
     */
    @NonNull
    public static Map<String, String> thirdActivity(@NonNull String action) {
        // event_id is change_bind_cancel_btn rather than a name matching the method, so only
        // method_id thirdActivity ties the record to this factory.
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "thirdActivity");
        map.put("log_tag", "login_safe");
        map.put("event_id", "change_bind_cancel_btn");
        map.put("action", action);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 三方绑定(老三方电商)
     */
    @NonNull
    public static Map<String, String> thirdBind() {
        // Takes no arguments, so every call yields the same three entries.
        Map<String, String> map = new HashMap<>(3);
        map.put("method_id", "thirdBind");
        map.put("log_tag", "101");
        map.put("event_id", "10106000508");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 三方登陆(老三方电商)
     */
    @NonNull
    public static Map<String, String> thirdLogin(@NonNull String ssoid, @NonNull String loginType) {
        // ssoid and loginType are stored as given under those camelCase keys, next to the fixed
        // numeric tag and event id.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "thirdLogin");
        map.put("log_tag", "101");
        map.put("event_id", "10105800102");
        map.put("ssoid", ssoid);
        map.put("loginType", loginType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 三方登录按钮(老三方电商)
     */
    @NonNull
    public static Map<String, String> thirdLoginBtn(@NonNull String action) {
        // No method_id is written here, and result_id is always success whatever action is passed.
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "login_self");
        map.put("event_id", "third_login_btn");
        map.put("action", action);
        map.put("result_id", "success");
        return Collections.unmodifiableMap(map);
    }
}
