package com.jalrovik.pn;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the visit info of the page being shown; business statistics carry it in their events.
 */
public final class PageVisitManager {
    private static final PageVisitManager INSTANCE = new PageVisitManager();
    private static final String K_PAGE_TITLE = "page_title";

    private final Map<String, String> visitInfo = Collections.synchronizedMap(new HashMap<>());

    private PageVisitManager() {
    }

    public static PageVisitManager getInstance() {
        return INSTANCE;
    }

    /** The live visit info; callers may drop entries from it. */
    public Map<String, String> getVisitInfo() {
        return visitInfo;
    }

    /** Sets the title under which the page being entered is reported. */
    public void setPageTitle(String pageTitle) {
        visitInfo.put(K_PAGE_TITLE, pageTitle);
    }
}
