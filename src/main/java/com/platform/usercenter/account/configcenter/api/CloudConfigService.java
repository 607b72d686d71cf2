/*
 * Declares a cloud-config interface bound to config code C1002 with type 1, the same code as
 * CloudConfigKeyValueService, observed as a key-value entity list.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;

import java.util.List;

@Config(configCode = "C1002", type = 1)
public interface CloudConfigService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
