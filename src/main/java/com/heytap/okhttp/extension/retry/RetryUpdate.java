/*
 * Exposes an observable stream of retry entity lists for subscribers.
 */
package com.heytap.okhttp.extension.retry;

import com.heytap.nearx.cloudconfig.observable.Observable;

import java.util.List;


public interface RetryUpdate {
    Observable<List<RetryEntity>> getUrlOb();
}
