package com.jalrovik.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.report.CtaReporter;
import com.jalrovik.statfilter.StatFilter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Statistics tracker for account flows. Every event is handed to {@link AcTraceManager}, which adds
 * the common source fields and uploads it off the caller's thread. The event map carries its own
 * log_tag, event_id and type; events missing any of them are dropped by the trace manager.
 */
public final class StatisticsTracker {

    public static final String TAG = "StatisticsTracker";
    public static final String tag = TAG;
    public static final String TRACKER_TAG = TAG;
    public static final String DEFAULT_TAG = TAG;
    public static final String KEY = TAG;
    public static final String defaultPageId = TAG;
    public static final String TRACKER_ID = TAG;

    /** Map key of the event type, as read by {@link AcTraceManager}. */
    private static final String KEY_TYPE = "type";
    /** Map key under which the stack trace of a reported throwable is uploaded. */
    private static final String KEY_ERROR_STACK = "stackLog";

    public static final StatisticsTracker instance = new StatisticsTracker();
    public static final StatisticsTracker sInstance = instance;

    /** Self references kept for callers that reach the tracker through a field. */
    public final StatisticsTracker reporter = this;
    public final StatisticsTracker tracker = this;

    /** The account data source the app set up at start. */
    public Object switcher;

    /** Filters each event map passes through, in order, before it is uploaded. */
    public final CopyOnWriteArrayList<StatFilter> filters = new CopyOnWriteArrayList<>();

    public static final class Holder {
        public static final StatisticsTracker INSTANCE = StatisticsTracker.instance;
        public static final StatisticsTracker instance = INSTANCE;
    }

    public static final class TrackerHolder {
        public static final StatisticsTracker INSTANCE = StatisticsTracker.instance;
        public static final StatisticsTracker instance = INSTANCE;
        public static final StatisticsTracker tracker = INSTANCE;
    }

    public static final class SingletonHolder {
        public static final StatisticsTracker INSTANCE = StatisticsTracker.instance;
        public static final StatisticsTracker instance = INSTANCE;
    }

    public static final class InstanceHolder {
        public static final StatisticsTracker TRACKER = StatisticsTracker.instance;
        public static final StatisticsTracker INSTANCE = TRACKER;
    }

    /** Events of the member centre's push settings page, tagged "vip_push_setting". */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        private static Map<String, String> event(String eventId, String type) {
            Map<String, String> map = new HashMap<>(8);
            map.put("log_tag", "vip_push_setting");
            map.put("event_id", eventId);
            map.put(KEY_TYPE, type);
            return map;
        }

        /** The switch of {@code category} was set; {@code status} "1" on, "0" off. */
        public void trackSwitchChange(String category, String status) {
            Map<String, String> map = event("push_switch_change", "click");
            map.put("category", category);
            map.put("switch_status", status);
            CtaReporter.report(map);
        }

        /** The category list was shown ({@code success}) or failed to load. */
        public void trackCategoryList(List<? extends MineNotificationEntity> list, boolean success) {
            Map<String, String> map = event("push_category_list", "view");
            map.put("success", String.valueOf(success));
            StringBuilder categories = new StringBuilder();
            if (list != null) {
                for (MineNotificationEntity entity : list) {
                    if (categories.length() > 0) {
                        categories.append(',');
                    }
                    categories.append(entity.getCategory()).append(':').append(entity.getSwitchStatus() ? '1' : '0');
                }
            }
            map.put("categories", categories.toString());
            CtaReporter.report(map);
        }

        /** The hint that system notifications are off was tapped. */
        public void trackHintButtonClick() {
            CtaReporter.report(event("notification_hint_btn", "click"));
        }

        /** The hint that system notifications are off was shown. */
        public void trackHintExposure() {
            CtaReporter.report(event("notification_hint", "view"));
        }
    }

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance() {
        return instance;
    }

    /**
     * Uploads one event. A non-null throwable is reported as an error with its stack trace.
     */
    public void track(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        if (sourceInfo == null) {
            Log.e(TAG, "track failed, sourceInfo is null");
            return;
        }
        Map<String, String> map = applyFilters(toStringMap(eventMap));
        if (throwable != null) {
            AcTraceManager.getInstance().reportError(throwable, sourceInfo, map);
        } else {
            AcTraceManager.getInstance().upload(sourceInfo, map);
        }
    }

    public void report(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void trackEvent(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void upload(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void trackResult(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void trackProcess(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void trackClickEvent(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void trace(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void reportError(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    public void reportEventError(AcSourceInfo sourceInfo, Throwable throwable, Map<String, ?> eventMap) {
        track(sourceInfo, throwable, eventMap);
    }

    /**
     * Uploads an entrance event. When a type is given it is used unless the map already names one.
     */
    public void reportEntrance(AcSourceInfo sourceInfo, String type, Map<String, ?> eventMap) {
        track(sourceInfo, null, withType(type, eventMap));
    }

    public void trackEntrance(AcSourceInfo sourceInfo, String type, Map<String, ?> eventMap) {
        reportEntrance(sourceInfo, type, eventMap);
    }

    /**
     * Uploads an event given its log tag, event id and type; a throwable adds its stack trace.
     */
    public void trackError(String logTag, String eventId, String type, Throwable throwable,
                           AcSourceInfo sourceInfo, Map<String, ?> eventMap) {
        if (sourceInfo == null) {
            Log.e(TAG, "trackError failed, sourceInfo is null");
            return;
        }
        Map<String, String> map = applyFilters(eventMap == null ? new HashMap<>() : toStringMap(eventMap));
        if (throwable != null) {
            map.put(KEY_ERROR_STACK, Log.getStackTraceString(throwable));
        }
        AcTraceManager.getInstance().upload(logTag, eventId, type, sourceInfo, map);
    }

    /** Starts a new trace for the flow: a fresh trace id, prefixed with the tag, is set on the source. */
    public void trackStart(AcSourceInfo sourceInfo, String traceTag) {
        if (sourceInfo == null) {
            Log.e(TAG, "trackStart failed, sourceInfo is null");
            return;
        }
        AcTraceManager.getInstance().startTrace(sourceInfo, traceTag);
    }

    public void init(AcSourceInfo sourceInfo, String traceTag) {
        trackStart(sourceInfo, traceTag);
    }

    public void markSource(AcSourceInfo sourceInfo, String traceTag) {
        trackStart(sourceInfo, traceTag);
    }

    /** Starts the trace of a flow entered at an entrance page; the tag names the entrance. */
    public void trackEntrance(AcSourceInfo sourceInfo, String traceTag) {
        trackStart(sourceInfo, traceTag);
    }

    private Map<String, String> applyFilters(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        for (StatFilter filter : filters) {
            map = filter.intercept(map);
        }
        return map;
    }

    private static Map<String, String> withType(String type, Map<String, ?> eventMap) {
        Map<String, String> map = toStringMap(eventMap);
        if (map != null && !TextUtils.isEmpty(type) && !map.containsKey(KEY_TYPE)) {
            map.put(KEY_TYPE, type);
        }
        return map;
    }

    /** Copies the event map with every value as text; null values stay null. */
    private static Map<String, String> toStringMap(Map<String, ?> eventMap) {
        if (eventMap == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>(eventMap.size());
        for (Map.Entry<String, ?> entry : eventMap.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return map;
    }
}
