/*
 * Builds read-only tracking maps for the avatar-modification page under log_tag
 * "avatar_modification", each carrying the caller's origin. The two button clicks share type
 * click, event_result "page" and page_mode "native_page", and differ only in event_id.
 * modificationSuccess is a view event that adds scene instead. Each call returns a new map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户--修改个人头像页面埋点
 */
public class AvatarModificationTrace {

    private AvatarModificationTrace(){
    }

    /**
     * 取消按钮的埋点
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String origin) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("event_id", "cancel_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_page");
        stringMap.put("origin", origin);
        stringMap.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 头像修改成功的埋点
     * @param origin 发起来源
     * @param scene 场景（修改,删除）
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> modificationSuccess(@NonNull String origin, @NonNull String scene) {
        // Five entries with no event_result or page_mode, unlike the click events; scene comes
        // from the caller.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("event_id", "modification_success");
        stringMap.put("type", "view");
        stringMap.put("origin", origin);
        stringMap.put("scene", scene);
        stringMap.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 欧陌头像按钮的埋点
     * @param origin 发起来源
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> omojiAvaterBtn(@NonNull String origin) {
        // Same shape as cancelBtn, with only event_id changed.
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("event_id", "omoji_avater_btn");
        stringMap.put("type", "click");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_page");
        stringMap.put("origin", origin);
        stringMap.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(stringMap);
    }

}
