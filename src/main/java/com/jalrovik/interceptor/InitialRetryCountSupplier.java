package com.jalrovik.interceptor;

import java.util.function.Supplier;

/**
 * Gives each thread a 428-retry count that starts at zero.
 */
public final class InitialRetryCountSupplier implements Supplier<Integer> {
    @Override
    public Integer get() {
        return 0;
    }
}
