package com.heytap.nearx.tangramconfig.api

/** Network type before the first network check, and when no network can be classified. */
const val NETWORK_UNKNOWN = "UNKNOWN"
