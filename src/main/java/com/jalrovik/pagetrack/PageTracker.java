package com.jalrovik.pagetrack;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports how long a page (an activity or fragment) was on screen: {@link #onShown} notes the time
 * a page became visible, {@link #onHidden} reports a page view with the visible time. The page id
 * is the pid of the page's {@link PageTrack} annotation, or its class name; pages marked
 * ignore are not reported.
 */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private final Map<Object, Long> shownAt = new WeakHashMap<>();

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onShown(Object page) {
        if (page != null) {
            shownAt.put(page, SystemClock.elapsedRealtime());
        }
    }

    public synchronized void onHidden(Object page) {
        if (page == null) {
            return;
        }
        Long start = shownAt.remove(page);
        PageTrack track = page.getClass().getAnnotation(PageTrack.class);
        if (start == null || (track != null && track.ignore())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "page_track");
        map.put("event_id", "page_view");
        map.put("type", "view");
        map.put("page_id", track != null && !TextUtils.isEmpty(track.pid()) ? track.pid() : page.getClass().getSimpleName());
        if (track != null && !TextUtils.isEmpty(track.pageType())) {
            map.put("page_type", track.pageType());
        }
        map.put("duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        TraceReporter.INSTANCE.report(map);
    }
}
