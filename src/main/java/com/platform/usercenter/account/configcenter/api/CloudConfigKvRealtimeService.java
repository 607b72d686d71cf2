/*
 * Declares a cloud-config interface, bound by @Config to config code C1006 with type 1, that
 * exposes its entries as an observable key-value entity list.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1006", type = 1)
public interface CloudConfigKvRealtimeService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
