package com.heytap.ipswitcher.config;

import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;

import kotlin.Metadata;

/**
 * Supplies the host strategy configuration as an observable list of HostEntity records.
 */
@Metadata
public interface HostService {
    Observable<List<HostEntity>> getAllHostStrategyConfig();
}
