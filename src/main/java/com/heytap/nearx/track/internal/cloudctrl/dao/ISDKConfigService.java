/*
 * Declares the cloud-config service that emits global SDK config entries, with the given list
 * marked as the default value.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;

/**
 * 类名:ISDKConfigService
 */
public interface ISDKConfigService {
    Observable<List<GlobalConfig>> getGlobalConfigList(@Default List<GlobalConfig> defaultValue);

}
