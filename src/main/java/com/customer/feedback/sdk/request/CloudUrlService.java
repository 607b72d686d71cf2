package com.customer.feedback.sdk.request;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.oplus.nearx.cloudconfig.observable.Observable;

// Cloud config entry that delivers the feedback server and REST URLs
@Config(configCode = "swithUrl", type = 1)
interface CloudUrlService {
    Observable<CloudCtrl.UrlEntity> observeUrlEntity();
}
