package com.heytap.nearx.cloudconfig.stat

/** Constants of the config SDK's checks. */
object Const {

    /** A config host URL: http(s) scheme, a host name or address, optional port and path. */
    val URL_REGEX = Regex("^https?://[A-Za-z0-9.-]+(:\\d{1,5})?(/[^\\s]*)?$")
}
