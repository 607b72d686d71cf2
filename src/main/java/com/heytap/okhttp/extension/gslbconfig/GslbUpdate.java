/*
 * Exposes an observable stream of GSLB entity lists for subscribers.
 */
package com.heytap.okhttp.extension.gslbconfig;

import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;


public interface GslbUpdate {
    Observable<List<GslbEntity>> getGlsbOb();
}
