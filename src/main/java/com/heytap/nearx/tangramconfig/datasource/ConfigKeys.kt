/*
 * Holds one key list together with its creation time, and decides whether another key list counts
 * as the same pending task. The comparison can remove entries from the list passed in, so callers
 * see that list shrink.
 */
package com.heytap.nearx.tangramconfig.datasource

import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeys(private val keyList: List<String> = CopyOnWriteArrayList()) {
    val startTime = System.currentTimeMillis()
    /**
     * Equal sizes: true when keys contains every own key. A superset of own keys: matches are
     * removed, and the result is true only if nothing remains. A subset of own keys: true.
     * Otherwise the overlap is removed from keys and the result is false.
     */
    fun equalList(keys: CopyOnWriteArrayList<String>): Boolean {
        val request = keyList.toList()
        val old = keys.toList()

        if (keyList.size == keys.size) {
            for (i in keyList.indices) {
                if (!keys.contains(keyList[i])) {
                    return false
                }
            }
            return true
        } else {
            // old 完全包含 request 只是有额外数据,或者是完全相同的数据
            if (keys.containsAll(keyList)) {
                keys.removeAll(request.toSet())
                if (keys.size == 0) {
                    return true
                } else {
                    return false
                }
            } else if (keyList.containsAll(keys)) {
                // 完全包含，包含所有 old 信息
                return true
            } else {
                // 取交集并从 old 中移除
                val same = request.toSet().toMutableList()
                same.retainAll(old.toSet())
                if (same.isNotEmpty()) {
                    keys.removeAll(same)
                }
                return false
            }
        }
    }
}
