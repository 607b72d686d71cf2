/*
 * Lifecycle contract for loaders: load with init(), check with isInit(), release with close().
 */
package com.oblefen.ssdk.desen.config;

import java.io.IOException;

public interface ConfigLoader {
    void close() throws IOException;

    void init();

    boolean isInit();
}
