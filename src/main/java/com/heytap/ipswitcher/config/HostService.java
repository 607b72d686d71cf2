/*
 * Declares a source of host strategy configs, delivered as an observable list.
 */
package com.heytap.ipswitcher.config;

import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;


public interface HostService {
    Observable<List<HostEntity>> getAllHostStrategyConfig();
}
