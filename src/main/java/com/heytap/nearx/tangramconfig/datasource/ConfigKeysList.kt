/*
 * Tracks pending key lists as ConfigKeys entries and filters new requests so that a list matching
 * a pending entry is skipped. filterConfigKey is synchronized; clearConfigKey and filterTimeout
 * are not, but they iterate a CopyOnWriteArrayList, so removing entries inside their loops does
 * not disturb the iteration. filterTimeout drops entries older than 5 s, and clearConfigKey drops
 * entries that match a given list.
 */
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeysList(controller: TangramConfigCtrl) {

    private val logger = controller.logger

    /**
     * Entry lifetime of 5000 ms, compared against each entry's startTime.
     */
    private val INTERVAL_TIMEOUT = 5 * 1000

    private val configKeyLists = CopyOnWriteArrayList<ConfigKeys>()


    private fun print(t: Any, tag: String = "DataSource") {

        logger.info(tag, t.toString())

    }

    // 清除 list 信息
    fun clearConfigKey(keys: List<String>) {
        if (configKeyLists != null && configKeyLists.isNotEmpty()) {
            try {
                val oldList = CopyOnWriteArrayList<String>()
                oldList.addAll(keys)
                // 移除相同 list 的缓存内容
                for (configKeys in configKeyLists) {
                    if (configKeys.equalList(oldList)) {
                        print("清除 $keys 任务")
                        configKeyLists.remove(configKeys)
                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Returns null for empty input or when a pending entry matches. A new entry is registered only
     * when none exist; if entries exist but none match, the keys left after equalList trimming are
     * returned without registering anything.
     */
    @Synchronized
    fun filterConfigKey(keys: List<String>): List<String>? {
        try {
            val filterKeys = CopyOnWriteArrayList<String>()
            if (keys.isEmpty()) {
                return null
            } else {
                print("开始过滤 $keys 信息")
                val oldList = CopyOnWriteArrayList<String>()
                // Empty strings are dropped before any comparison.
                val configKeyList = ArrayList<String>()
                keys.forEach {
                    if (it.isNotEmpty()) {
                        configKeyList.addAll(listOf(it))
                    }
                }
                configKeyList.forEach {
                    oldList.add(it)
                }

                if (configKeyLists.size > 0) {
                    for (configKeys in configKeyLists) {
                        // oldList is the list that equalList mutates, so the returned list below
                        // may hold fewer keys than the input.
                        if (configKeys.equalList(oldList)) {
                            print("已经存在 $keys 任务")
                            return null
                        }
                    }
                    print("新增加筛选 ${oldList.toList()} 任务")
                    return oldList.toList()
                } else {
                    // filterTimeout runs right after the add, and the new entry's age is about 0
                    // ms, so it survives that pass.
                    configKeyLists.add(ConfigKeys(oldList))
                    print("新增加 $keys 任务")
                    filterTimeout()
                    keys.forEach {
                        if (it.isNotEmpty()) {
                            filterKeys.addAll(listOf(it))
                        }
                    }
                    print("新增加过滤 ${filterKeys.toList()} 任务")
                    return filterKeys.toList()
                }
            }
        } catch (e: Throwable) {
            print("未处理 $e 任务")
            print("未处理 ${keys} 任务")
        }
        // Reached only after an exception, and then the input is returned unfiltered, empty
        // strings included.
        return keys
    }

    /**
     * 清除过期信息
     */
    fun filterTimeout() {
        if (configKeyLists != null && configKeyLists.isNotEmpty()) {
            try {
                // 查询出大于 超时的信息，清除掉
                for (keys in configKeyLists) {
                    // Example: with startTime 1000, a time of 6001 gives an age of 5001, which is
                    // over 5000, so the entry is removed; at an age of exactly 5000 it is kept.
                    if (System.currentTimeMillis() - keys.startTime > INTERVAL_TIMEOUT) {
                        print("清除超时 $keys 任务")
                        configKeyLists.remove(keys)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


}
