/*
 * Exposes the sample-ratio setting both as a current value and as an Observable.
 */
package com.heytap.okhttp.trace;

import com.heytap.nearx.cloudconfig.observable.Observable;


public interface SettingUpdate {
    SampleRatioEntity getSampleSetting();

    Observable<SampleRatioEntity> getSampleSettingOb();
}
