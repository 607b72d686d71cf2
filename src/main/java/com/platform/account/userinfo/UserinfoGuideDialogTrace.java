/*
 * Builds the tracking event maps for the profile-completion dialog and its follow-up dialog. Every
 * map has log_tag self_page, an event_id and a view or click type, plus the dialog id or button
 * text where these are given. Each map is wrapped read-only, so callers cannot add fields after it
 * is built.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders, and the private constructor blocks instances.
 */
public class UserinfoGuideDialogTrace {
    private UserinfoGuideDialogTrace() {
    }

    /**
     * 完善资料弹框曝光
     */
    @NonNull
    public static Map<String, String> improveDataDialog(@NonNull String dialogId) {
        // The initial capacity matches the number of entries put below; the click builders add one
        // more entry for btn_text.
        HashMap<String, String> map = new HashMap<>(5);
        map.put("log_tag", "self_page");
        map.put("event_id", "improve_data_dialog");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("dialog_id", dialogId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 完善资料弹框点击 clk
     */
    @NonNull
    public static Map<String, String> improveDataDialogBtn(@NonNull String dialogId, @NonNull String buttonText) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("log_tag", "self_page");
        map.put("event_id", "improve_data_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("dialog_id", dialogId);
        map.put("btn_text", buttonText);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 完善资料二次弹框曝光
     */
    @NonNull
    public static Map<String, String> secondDialog() {
        // The follow-up dialog events carry no dialog_id or event_result.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("log_tag", "self_page");
        map.put("event_id", "second_dialog");
        map.put("type", "view");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 完善资料二次弹框按钮点击 clk
     */
    @NonNull
    public static Map<String, String> secondDialogClk(@NonNull String buttonText) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("log_tag", "self_page");
        map.put("event_id", "second_dialog_clk");
        map.put("type", "click");
        map.put("btn_text", buttonText);
        return Collections.unmodifiableMap(map);
    }
}
