/*
 * Lists the cloud environments, each pairing a numeric value with a China host and an overseas
 * host taken from CloudServiceFactory constants; RELEASE and PRE use separate hosts per region,
 * the rest one host for both.
 */
package com.heytap.cloudkit.libcommon.config;

import androidx.annotation.Keep;

import com.jalrovik.service.CloudServiceFactory;

/**
 * Cloud Environment
 */
@Keep
public enum CloudEnv {

    RELEASE(0, CloudServiceFactory.RELEASE_CN_HOST, CloudServiceFactory.RELEASE_OVERSEAS_HOST),
    TEST1(1, CloudServiceFactory.TEST_HOST, CloudServiceFactory.TEST_HOST), // Test environment
    /**
     * TEST3 has the same hosts as TEST1 and differs only in its value.
     */
    TEST3(3, CloudServiceFactory.TEST_HOST, CloudServiceFactory.TEST_HOST),
    DEV(4, CloudServiceFactory.DEV_HOST, CloudServiceFactory.DEV_HOST),
    PRE(5, CloudServiceFactory.PRE_CN_HOST, CloudServiceFactory.PRE_OVERSEAS_HOST);

    /**
     * This is not the ordinal: TEST3 has ordinal 2 but value 3, and no constant has value 2, so
     * numeric lookups must compare getValue().
     */
    private final int value;
    private final String cnHost;
    private final String overseasHost;

    CloudEnv(int value, String cnHost, String overseasHost) {
        this.value = value;
        this.cnHost = cnHost;
        this.overseasHost = overseasHost;
    }

    public String getCnHost() {
        return cnHost;
    }

    public String getOverseasHost() {
        return overseasHost;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Shows the value and both hosts but not the constant name.
        return "CloudEnv{" +
                "value=" + value +
                ", cnHost='" + cnHost + '\'' +
                ", overseasHost='" + overseasHost + '\'' +
                '}';
    }
}
