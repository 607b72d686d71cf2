/*
 * Declares a cloud-config interface, bound by @Config to config code C1003 with type 1, whose
 * content is observed as a list of white-list entities.
 */
package com.platform.usercenter.account.configcenter.api;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigWhiteEntity;

import java.util.List;

@Config(configCode = "C1003", type = 1)
public interface CloudConfigNormalWhiteService {
    Observable<List<CloudConfigWhiteEntity>> getWhiteList();
}
