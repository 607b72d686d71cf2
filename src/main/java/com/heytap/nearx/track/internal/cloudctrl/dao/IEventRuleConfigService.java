/*
 * Declares the cloud-config service that yields event rule configs as an observable, with the
 * passed list marked as the default value.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;

/**
 * 类名:IEventRuleConfigService
 */
public interface IEventRuleConfigService {

    Observable<List<EventRuleConfig>> getEventRuleConfigList(@Default List<EventRuleConfig> defaultValue);

}
