/*
 * Shuffles an IP list in place by weight, with a caller-supplied offset added to each weight and
 * the result floored at 0. Each pick draws a number from 1 to the remaining total, walks the
 * unsorted tail adding up scores until the sum reaches the draw, and moves that entry to the front
 * of the tail. It then recurses on the rest with that score subtracted.
 */
package com.heytap.common.util

import java.util.Random
import kotlin.math.max
import okhttp3.httpdns.IpInfo

/**
 * Ip 的权重加上偏移，最小为 0
 */
private fun weightedScore(info: IpInfo, offset: (host: String) -> Int): Int {
    return max(0, info.weight + offset(info.ip))
}

/**
 * 从index 开始选，总权重最大为remainTotalWeight
 * 选中的 Ip 移到 index 处，再从 index + 1 开始继续选
 */
private fun pickWeighted(ipList: MutableList<IpInfo>, index: Int, remainTotalWeight: Int,
                         offset: (host: String) -> Int): MutableList<IpInfo> {
    val size = ipList.size
    if (index >= size) return ipList
    // Clamped to 1 so nextInt never gets 0. For weights 3 and 1 the total is 4: a draw of 1 to 3
    // picks the first entry and a draw of 4 picks the second.
    val random = max(1, remainTotalWeight)
    val weightRandom = Random().nextInt(random) + 1
    //随机抽取第一个Ip
    var tempTotalWeight = 0
    for (i in index until size) {
        val ipInfo = ipList[i]
        tempTotalWeight += weightedScore(ipInfo, offset)
        //总权重>=随机值
        if (tempTotalWeight >= weightRandom) {
            ipList.removeAt(i)
            ipList.add(index, ipInfo)
            val change = weightedScore(ipInfo, offset)
            return pickWeighted(ipList, index + 1, remainTotalWeight - change, offset)
        }
    }
    // Reached when the tail's scores sum below the draw, as with all-zero scores, so the rest
    // keeps its current order.
    return ipList
}

/**
 * 按照权重对Ip列表进行洗牌
 * extra 为每个 Ip 的权重偏移，默认为 0
 */
fun randomWeight(ipList: MutableList<IpInfo>, extra: (host: String) -> Int = { 0 }): MutableList<IpInfo> {
    // An empty input returns a new list and a single entry returns the input as is. Otherwise the
    // input list itself is reordered and returned.
    if (ipList.isEmpty()) {
        return mutableListOf()
    }
    if (ipList.size == 1) {
        return ipList
    }
    var totalWeight = 0
    //计算总权重
    ipList.forEach { ipInfo ->
        totalWeight += weightedScore(ipInfo, extra)
    }
    return pickWeighted(ipList, 0, totalWeight, extra)
}
