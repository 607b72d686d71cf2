package com.heytap.env;

/**
 * Server address of the cloud-config test environment, used when the config SDK runs in a
 * debuggable or TEST environment. It is set by the app (or read at start from the JVM/system
 * property "nearx.cloudconfig.test.url"); until then it is empty, and the SDK finds no test host.
 */
public final class TestEnv {
    private static volatile String cloudConfigUrl = System.getProperty("nearx.cloudconfig.test.url", "");

    private TestEnv() {
    }

    /** Base URL of the test cloud-config server, without a trailing slash. */
    public static String cloudConfigUrl() {
        return cloudConfigUrl;
    }

    public static void setCloudConfigUrl(String url) {
        String value = url == null ? "" : url.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        cloudConfigUrl = value;
    }
}
