/*
 * Declares a cloud-config interface, bound by @Config to config code C1001 with type 1, whose
 * content is observed as a list of domain score entities.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigDomainScoreEntity;

import java.util.List;

@Config(configCode = "C1001", type = 1)
public interface CloudConfigDomainService {
    Observable<List<CloudConfigDomainScoreEntity>> getDomainScoreList();
}
