/*
 * Declares four fixed area codes as a plain enum with no fields or behavior.
 */
package com.heytap.baselib.cloudctrl.database

enum class AreaCode {
    CN,
    EU,
    SA,
    SEA
}
