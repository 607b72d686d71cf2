/*
 * Raw Supplier that always returns the boxed Integer zero.
 */
package com.jalrovik.interceptor;

import java.util.function.Supplier;

public final class ZeroSupplier implements Supplier {
    @Override
    public Object get() {
        return 0;
    }

}
