package com.heytap.common.bean;

/**
 * Which network a connection or observer is bound to: the system default, Wi-Fi, cellular, or a
 * secondary Wi-Fi (dual Wi-Fi).
 */
public enum NetworkType {
    DEFAULT,
    WIFI,
    CELLULAR,
    SUB_WIFI
}
