/*
 * Three-state flag: value is -1 for unset, 1 true, 0 false.
 */
package com.heytap.common.bean

enum class BoolConfig(internal val value: Int) {
    NONE(-1),
    /**
     * 确定是true
     */
    TRUE(1),

    /**
     * 确定是false
     */
    FALSE(0);
}
