/*
 * Declares the cloud-config service that fetches whitelist entries as an observable, sending the
 * given map's entries as query variables.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao;

import com.heytap.nearx.cloudconfig.anotation.QueryMap;
import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;
import java.util.Map;

/**
 * 类名:IWhiteListService
 */
public interface IWhiteListService {

    Observable<List<WhiteListEntity>> getWhiteConfig(@QueryMap Map<String, String> variableMap);
}
