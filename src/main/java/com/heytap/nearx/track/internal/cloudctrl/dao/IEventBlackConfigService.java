/*
 * Declares the cloud-config service that yields the event blacklist as an observable, with the
 * list passed in marked as the default value.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;

/**
 * 类名:IEventBlackConfigService
 */
public interface IEventBlackConfigService {

    Observable<List<EventBlackConfig>> getEventBlackConfigList(@Default List<EventBlackConfig> defaultValue);

}
