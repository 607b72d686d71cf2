/*
 * Builds read-only string maps for two tracking events on the offline screen: a tap on the offline
 * icon and a view of the offline page. Each static method fills a new HashMap from the class
 * constants and the caller's is_half and sale_region values, then wraps it read-only. No state is
 * kept between calls.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only constants and static factories. Both factories emit the same six keys and differ only
 * in the event_id, type and event_result values.
 */
public class AccountOfflineTrace {

    /**
     * Private, so the class is never instantiated and is used only through its static members.
     */
    private AccountOfflineTrace() {
    }

    /**
     * 点击离线icon 事件id
     */
    public static final String EVENT_ID_BTN = "btn";
    /**
     * 点击离线icon 类型
     */
    public static final String EVENT_TYPE_BTN = "click";
    /**
     * 点击离线icon 结果
     */
    public static final String EVENT_RESULT_BTN = "page";
    /**
     * 点击离线icon is_half
     */
    public static final String EVENT_IS_HALF_BTN = "is_half";
    /**
     * 点击离线icon 国家
     */
    public static final String EVENT_SALE_REGION_BTN = "sale_region";
    /**
     * 点击离线icon log_tag
     */
    public static final String EVENT_TAG_BTN_LOG_TAG = "log_tag";
    /**
     * 点击离线icon 标签
     */
    public static final String EVENT_TAG_BTN = "account_offline";

    /**
     * 页面名字 事件id
     */
    public static final String EVENT_ID_VIEW = "page";
    /**
     * 页面名字 事件类型
     */
    public static final String EVENT_TYPE_VIEW = "view";
    /**
     * 页面名字 事件结果
     */
    public static final String EVENT_RESULT_VIEW = "empty";
    /**
     * 页面名字 is_half
     */
    public static final String EVENT_IS_HALF_VIEW = "is_half";
    /**
     * 页面名字 国家
     */
    public static final String EVENT_SALE_REGION_VIEW = "sale_region";
    /**
     * 页面名字 log_tag
     */
    public static final String EVENT_TAG_BTN_LOG_TAG_VIEW = "log_tag";
    /**
     * 页面名字 标签
     */
    public static final String EVENT_TAG_VIEW = "account_offline";

    /**
     * 点击离线icon
     *
     * @param isHalf     is_half
     * @param saleRegion saleRegion
     * @return map
     */
    @NonNull
    public static Map<String, String> btn(@NonNull String isHalf, @NonNull String saleRegion) {
        // The capacity hint 6 becomes a table of 8 with a resize threshold of 6, so the six puts
        // below never trigger a resize. Iteration order of the result is not insertion order.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", EVENT_ID_BTN);
        map.put("type", EVENT_TYPE_BTN);
        map.put("event_result", EVENT_RESULT_BTN);
        map.put(EVENT_IS_HALF_BTN, isHalf);
        map.put(EVENT_SALE_REGION_BTN, saleRegion);
        map.put(EVENT_TAG_BTN_LOG_TAG, EVENT_TAG_BTN);
        // The returned view throws UnsupportedOperationException on put or remove, so a caller
        // that needs extra fields must copy it first.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 打开离线界面
     *
     * @param isHalf     is_half
     * @param saleRegion saleRegion
     * @return map
     */
    @NonNull
    public static Map<String, String> page(@NonNull String isHalf, @NonNull String saleRegion) {
        // Same layout as btn. For example, page("1", "CN") yields event_id page, type view,
        // event_result empty, is_half 1, sale_region CN and log_tag account_offline.
        Map<String, String> map = new HashMap<>(6);
        map.put("event_id", EVENT_ID_VIEW);
        map.put("type", EVENT_TYPE_VIEW);
        map.put("event_result", EVENT_RESULT_VIEW);
        map.put(EVENT_IS_HALF_VIEW, isHalf);
        map.put(EVENT_SALE_REGION_VIEW, saleRegion);
        map.put(EVENT_TAG_BTN_LOG_TAG_VIEW, EVENT_TAG_VIEW);
        return Collections.unmodifiableMap(map);
    }
}
