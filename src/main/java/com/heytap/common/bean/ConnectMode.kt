package com.heytap.common.bean

/**
 * Selects the transport for a connection; MUTI_RACE races more than one.
 */
enum class ConnectMode {
    /**
     * tls,tcp 连接
     */
    TCP,

    /**
     * 不用tls的tcp 连接
     */
    TCP_NOTLS,

    /**
     * quic 连接
     */
    QUIC,

    /**
     * 双向竞速
     */
    MUTI_RACE
}
