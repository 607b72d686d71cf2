/*
 * Builds tracking maps for the avatar edit flow: the entry click, the choice dialog, its photo
 * options, the gallery-permission prompt and upload success. Each method creates a new HashMap,
 * puts a method_id naming the method alongside event_id, and returns an unmodifiable view. The
 * class holds no state and cannot be instantiated.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AvatarTrace {

    private AvatarTrace() {
    }

    /**
     * avatar_click
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> avatarClick(@NonNull String origin) {
        // Seven keys; method_id differs from event_id here, since the click is logged under
        // avatar_edit_btn.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "avatar_click" );
        traceMap.put("type", "click" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "avatar_edit_btn" );
        traceMap.put("event_result", "page" );
        traceMap.put("page_mode", "native_page" );
        traceMap.put("origin", origin );
        // origin is stored as passed; HashMap accepts a null value, and the NonNull annotation
        // does not stop one at runtime.
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * avatar_upload_success
     * @return
     */
    @NonNull
    public static Map<String, String> avatarUploadSuccess() {
        // Only three keys: there is no type, origin, event_result or page_mode, and log_tag and
        // event_id are fixed code strings rather than the avatar_modification tag the other
        // methods use.
        Map<String, String> traceMap = new HashMap<>(3);
        traceMap.put("method_id", "avatar_upload_success" );
        traceMap.put("log_tag", "101" );
        traceMap.put("event_id", "10106000512" );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * gallery_disabled_guild_show
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> galleryDisabledGuildShow(@NonNull String origin) {
        // A view of a native dialog, so event_result is empty rather than page.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "gallery_disabled_guild_show" );
        traceMap.put("type", "view" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "disable_photo_album" );
        traceMap.put("event_result", "empty" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * modify_avatar_dialog_show
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> modifyAvatarDialogShow(@NonNull String origin) {
        // Same dialog-view shape as the gallery prompt: type view, event_result empty, page_mode
        // native_dialog.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "modify_avatar_dialog_show" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "modify_avatar_selection" );
        traceMap.put("type", "view" );
        traceMap.put("event_result", "empty" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * not_open_click
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> notOpenClick(@NonNull String origin) {
        // Button clicks inside the dialog share one shape: type click, event_result page,
        // page_mode native_dialog; only method_id and event_id change between notOpenClick,
        // openClick, selectPhotoClick and takePhotoClick.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "not_open_click" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "not_open_btn" );
        traceMap.put("type", "click" );
        traceMap.put("event_result", "page" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * open_click
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> openClick(@NonNull String origin) {
        // Differs from notOpenClick only in method_id open_click and event_id open_btn.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "open_click" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "open_btn" );
        traceMap.put("type", "click" );
        traceMap.put("event_result", "page" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * select_photo_click
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> selectPhotoClick(@NonNull String origin) {
        // event_id is select_photo_btn; the other keys follow the dialog-click shape.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "select_photo_click" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "select_photo_btn" );
        traceMap.put("type", "click" );
        traceMap.put("event_result", "page" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * take_photo_click
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> takePhotoClick(@NonNull String origin) {
        // event_id is take_photo_btn; the other keys follow the dialog-click shape.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("method_id", "take_photo_click" );
        traceMap.put("log_tag", "avatar_modification" );
        traceMap.put("event_id", "take_photo_btn" );
        traceMap.put("type", "click" );
        traceMap.put("event_result", "page" );
        traceMap.put("page_mode", "native_dialog" );
        traceMap.put("origin", origin );
        return Collections.unmodifiableMap(traceMap);
    }
}
