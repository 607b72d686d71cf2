package com.heytap.env;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Settings of the cloud-config test environment, used when the config SDK runs in a debuggable or
 * TEST environment: the server address, the public key that test config packages are signed
 * with, and the directory that holds the test environment's hardcoded (built-in) configs. Each is
 * set by the app, or read at start from the JVM/system properties "nearx.cloudconfig.test.url",
 * "nearx.cloudconfig.test.signkey" and "nearx.cloudconfig.test.dir"; until then it is empty, so
 * the SDK finds no test host, accepts no test package and has no test hardcode configs.
 */
public final class TestEnv {
    private static volatile String cloudConfigUrl = System.getProperty("nearx.cloudconfig.test.url", "");
    private static volatile String signatureKey = System.getProperty("nearx.cloudconfig.test.signkey", "");
    private static volatile String resourceDir = System.getProperty("nearx.cloudconfig.test.dir", "");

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

    /** Hex-encoded public key that verifies config packages of the test environment. */
    public static String cloudConfigSignatureKey() {
        return signatureKey;
    }

    public static void setCloudConfigSignatureKey(String key) {
        signatureKey = key == null ? "" : key.trim();
    }

    /** Opens the test environment's hardcoded config file of that name. */
    public static InputStream cloudConfigResource(String name) throws FileNotFoundException {
        String dir = resourceDir;
        if (dir.isEmpty()) {
            throw new FileNotFoundException("no test config directory set for " + name);
        }
        return new FileInputStream(new File(dir, name));
    }

    public static void setCloudConfigResourceDir(String dir) {
        resourceDir = dir == null ? "" : dir.trim();
    }
}
