/*
 * Exposes SDK settings: intervals, counts and timeouts for accumulation, upload and cleanup, plus
 * a secret key and its id. Trouble config for a health level and the upload host are delivered
 * asynchronously through timeout observers rather than returned.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService;
import com.heytap.nearx.track.internal.common.TimeoutObserver;
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel;

/**
 * 类名:ISDKConfig
 */
public interface ISDKConfig {

    long getAccountIntervalTime();

    long getAccumulateIntervalTime();

    int getAccumulateIntervalCount();

    int getExpirationDate();

    long getCWRTime();

    long getClearNotCoreTimeout();

    long getUploadIntervalTime();

    int getUploadIntervalCount();

    void getTroubleConfig(HealthLevel healthLevel, TimeoutObserver<SDKConfigService.TroubleConfig> timeoutObserver);

    void getUploadHost(TimeoutObserver<String> timeoutObserver);

    long getSecretKeyID();

    String getSecretKey();
}
