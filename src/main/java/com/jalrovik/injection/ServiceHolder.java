/*
 * Holds one shared ServiceHolder whose client field stays null until something assigns it.
 */
package com.jalrovik.injection;

import com.jalrovik.common.AppUtils;

public final class ServiceHolder {

    public AppUtils client;

    public static final class SingletonHolder {
        public static final ServiceHolder instance = new ServiceHolder();
    }
}
