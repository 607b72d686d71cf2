/*
 * Common read contract where get returns a list directly and async hands results to an optional
 * CacheAsyncCallback.
 */
package com.heytap.common;

import java.util.List;


public interface GetLoader<T> {
    void async();

    void async(CacheAsyncCallback<T> cacheAsyncCallback);

    List<T> get();
}
