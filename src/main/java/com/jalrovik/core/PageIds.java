package com.jalrovik.core;

/**
 * Page ids that the cloud-guide screens report through StatisticsHelper.onStatisticsPageVisit.
 */
public final class PageIds {
    public static final String CONTACT_MERGE = "contact_merge";
    public static final String CLOUDED = "clouded";

    private PageIds() {
    }
}
