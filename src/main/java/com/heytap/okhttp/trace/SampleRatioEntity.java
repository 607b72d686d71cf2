package com.heytap.okhttp.trace;

/**
 * The app-trace sampling setting delivered by cloud config (SampleRatioProvider, SettingUpdate): the share of
 * requests, in percent (0 to 100), that are traced.
 */
public class SampleRatioEntity {
    public final int sampleRatio;

    public SampleRatioEntity(int sampleRatio) {
        this.sampleRatio = sampleRatio;
    }
}
