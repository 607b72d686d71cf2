/*
 * Callback type that receives the list of items produced by an asynchronous load.
 */
package com.heytap.common;

import java.util.List;


public interface CacheAsyncCallback<T> {
    void call(List<? extends T> list);
}
