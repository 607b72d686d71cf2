/*
 * Declares the cloud-config interface for config code C1002 (type 1), observed as a key-value
 * entity list; the controller wrapper registers it as its default config.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1002", type = 1)
public interface CloudConfigKeyValueService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
