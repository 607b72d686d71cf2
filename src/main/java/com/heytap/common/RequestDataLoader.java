/*
 * GetLoader extension adding clear, an expiry condition given as a Boolean-returning function, and
 * in-memory saving.
 */
package com.heytap.common;

import kotlin.jvm.functions.Function0;


public interface RequestDataLoader<T> extends GetLoader<T> {
    void clear();

    RequestDataLoader<T> expireIf(Function0<Boolean> condition);

    RequestDataLoader<T> saveInMem(String str);
}
