/*
 * Binds the cloud-config code "HubbleConfig" to an observable stream of HubbleConfigEntity values.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;


@Config(configCode = "HubbleConfig")
public interface HubbleConfigService {
    Observable<HubbleConfigEntity> getHubbleConfig();
}
