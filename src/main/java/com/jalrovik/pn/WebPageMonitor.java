package com.jalrovik.pn;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Follows the web page being shown: when a page finishes loading, its address (host and path,
 * without query or fragment, which may hold tokens) becomes part of the visit info that business
 * statistics carry (see {@link PageVisitManager}).
 */
public final class WebPageMonitor {

    private static final WebPageMonitor INSTANCE = new WebPageMonitor();
    private static final String K_PAGE_URL = "page_url";

    private WebPageMonitor() {
    }

    public static WebPageMonitor getInstance() {
        return INSTANCE;
    }

    public void onPageFinished(String url) {
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String page = uri.getHost() == null ? "" : uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        PageVisitManager.getInstance().getVisitInfo().put(K_PAGE_URL, page);
    }
}
