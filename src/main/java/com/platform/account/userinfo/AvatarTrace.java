/*
 * Builds read-only tracking maps for avatar editing and gallery-permission prompts. Seven of the
 * methods use log_tag "avatar_modification" with a method_id, event_id, type, event_result,
 * page_mode and the caller's origin. avatarUploadSuccess instead returns three entries with a
 * numeric-string log tag and event id and no type. The dialog events share page_mode
 * "native_dialog", while avatarClick uses "native_page". Calls are independent and share no state.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户--头像相关功能点击埋点
 */
public class AvatarTrace {

    /**
     * Private constructor; only the static factories are used.
     */
    private AvatarTrace(){
    }

    /**
     * 头像编辑按钮的点击
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> avatarClick(@NonNull String origin) {
        // Seven entries including origin; this is the only native_page event in the class, and the
        // rest use native_dialog.
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "avatar_click");
        stringMap.put("type", "click");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "avatar_edit_btn");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_page");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 头像上传成功
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> avatarUploadSuccess() {
        // Three entries with no type, event_result or origin, so this map has a different shape
        // from the rest; the numeric strings are passed as they stand.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("method_id", "avatar_upload_success");
        stringMap.put("log_tag", "101");
        stringMap.put("event_id", "10106000512");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 进入禁用页面
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> galleryDisabledGuildShow(@NonNull String origin) {
        // A view event, so event_result is "empty"; notOpenClick and openClick log clicks with
        // event_result "page" under the same native_dialog mode.
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "gallery_disabled_guild_show");
        stringMap.put("type", "view");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "disable_photo_album");
        stringMap.put("event_result", "empty");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 头像编辑弹窗
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> modifyAvatarDialogShow(@NonNull String origin) {
        // Dialog view; selectPhotoClick and takePhotoClick use the same log_tag and page_mode, so
        // the view and the chosen button can be related through origin.
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "modify_avatar_dialog_show");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "modify_avatar_selection");
        stringMap.put("type", "view");
        stringMap.put("event_result", "empty");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 禁用页面不变埋点
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> notOpenClick(@NonNull String origin) {
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "not_open_click");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "not_open_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 进入相册授权
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> openClick(@NonNull String origin) {
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "open_click");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "open_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 头像编辑弹窗按钮相册选择
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> selectPhotoClick(@NonNull String origin) {
        // Differs from takePhotoClick only in method_id and event_id.
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "select_photo_click");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "select_photo_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 头像编辑弹窗按钮拍照
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> takePhotoClick(@NonNull String origin) {
        // Mirrors selectPhotoClick, with its own method_id and event_id.
        Map<String, String> stringMap = new HashMap<>(7);
        stringMap.put("method_id", "take_photo_click");
        stringMap.put("log_tag", "avatar_modification");
        stringMap.put("event_id", "take_photo_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("origin", origin);
        return Collections.unmodifiableMap(stringMap);
    }

}
