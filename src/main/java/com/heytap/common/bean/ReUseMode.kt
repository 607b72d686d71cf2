package com.heytap.common.bean

/**
 * Says which connection types may be mixed when reusing a connection.
 */
enum class ReUseMode {
    ALL,// 可以混用
    TCP,// tcp
    QUIC,// quic
    NONE // 不混用
}
