/*
 * Supplies retry configuration as an Observable that emits whole lists of RetryEntity.
 */
package com.heytap.retry;

import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.okhttp.extension.retry.RetryEntity;

import java.util.List;


public interface RetryUpdate {
    Observable<List<RetryEntity>> getUrlOb();
}
