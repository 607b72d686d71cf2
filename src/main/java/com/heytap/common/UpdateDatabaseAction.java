/*
 * Takes an updater function over a list of items and returns a GetLoader for the following read.
 */
package com.heytap.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;


public interface UpdateDatabaseAction<T> {
    GetLoader<T> updateDB(Function1<? super List<? extends T>, Unit> updater);
}
