// Stand-in for the address holder of the vendor's customer-feedback SDK (not served by any registry): keeps the
// feedback server and REST addresses the feedback page reports.
package com.customer.feedback.sdk.provider;

public final class UrlProvider {

    private static String serverUrl;
    private static String restUrl;

    private UrlProvider() {
    }

    public static void setServerUrl(String server, String rest) {
        serverUrl = server;
        restUrl = rest;
    }
}
