/*
 * Pairs a cloud-config parser with the service interface classes it registers. Both are held in
 * final fields set once by the constructor.
 */
package com.heytap.nearx.track.internal.cloudctrl;

import com.heytap.nearx.cloudconfig.api.ConfigParser;

/**
 * 类名:TrackConfigParser
 * 注册服务的dao 层与解析策略
 */
public final class TrackConfigParser {
    private final ConfigParser parser;
    private final Class<?>[] service;

    public final ConfigParser getParser() {
        return parser;
    }

    public final Class<?>[] getService() {
        return service;
    }

    public TrackConfigParser(ConfigParser parser, Class<?>[] service) {

        this.parser = parser;
        this.service = service;
    }
}
