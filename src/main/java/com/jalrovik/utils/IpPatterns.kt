package com.jalrovik.utils

import java.util.regex.Pattern

/** Literal IP address forms: dotted IPv4 and full or "::"-compressed IPv6. */
object IpPatterns {

    @JvmField
    val IPV4: Pattern = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$"
    )

    @JvmField
    val IPV6: Pattern = Pattern.compile(
        "^(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}" +
            "|(([0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){0,6})?)::(([0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){0,6})?))$"
    )
}
