package com.jalrovik.page;

/**
 * The page types a member centre tab can have.
 */
public final class PageTypeUtils {

    private PageTypeUtils() {
    }

    /** Whether {@code value} names a page type rather than a tab id. */
    public static boolean isPageType(String value) {
        return "WEBVIEW".equals(value)
                || "CREDIT_WEBVIEW".equals(value)
                || "HOME_PAGE".equals(value)
                || "PROFILE".equals(value);
    }
}
