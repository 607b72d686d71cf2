/*
 * Keys the controller's limiter map. Each constant carries the string used as its key and returned
 * by getType.
 */
package com.heytap.cloudkit.libsync.io.limit;

/**
 * 限速类型
 */
enum CloudSpeedLimitType {

    /**
     * Android应用层控制的限流
     */
    APP("app"),
    /**
     * 服务端限流
     */
    SERVER("server");

    CloudSpeedLimitType(String type) {
        this.type = type;
    }

    public final String type;

}
