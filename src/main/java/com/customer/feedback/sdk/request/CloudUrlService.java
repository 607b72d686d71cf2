package com.customer.feedback.sdk.request;

import com.jalrovik.cloudconfig.ConfigEntry;
import com.oplus.nearx.cloudconfig.observable.Observable;

// Cloud config entry that delivers the feedback server and REST URLs
@ConfigEntry(configCode = "swithUrl", type = 1)
interface CloudUrlService {
    Observable<CloudCtrl.UrlEntity> observeUrlEntity();
}
