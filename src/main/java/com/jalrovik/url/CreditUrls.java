package com.jalrovik.url;

import com.platform.account.support.net.constant.UCURLProvider;

/**
 * Pages of the credits market on the credits host of the current environment. The host is a
 * hidden value, which reads blank here.
 */
public final class CreditUrls {

    private CreditUrls() {
    }

    public static String defaultMarketUrl() {
        return UCURLProvider.getCreditsHost();
    }

    public static String vipTabUrl() {
        return UCURLProvider.getCreditsHost();
    }

    /** A "redirect..." link of the market is a path on the credits host. */
    public static String resolveRedirectUrl(String url) {
        return UCURLProvider.getCreditsHost() + url;
    }
}
