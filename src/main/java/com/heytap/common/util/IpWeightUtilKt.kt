/*
 * Reorders IP entries randomly so that entries with larger effective weight tend to come first.
 * Effective weight is the entry's weight plus a caller-supplied adjustment for its IP, floored at
 * zero.
 */
package com.heytap.common.util

import okhttp3.httpdns.IpInfo
import java.util.Random

private fun getEffectiveWeight(ipInfo: IpInfo, weightStrategy: (String) -> Int): Int =
    (ipInfo.weight + weightStrategy(ipInfo.ip)).coerceAtLeast(0)

private fun MutableList<IpInfo>.weightedShuffleFrom(
    start: Int,
    totalWeight: Int,
    weightStrategy: (String) -> Int
): List<IpInfo> {
    if (start >= size) return this

    // Draws a point in 1..totalWeight and moves the first entry whose running weight reaches it to
    // start. With weights 1 and 3, draws 2 to 4 put the second entry first. A zero total leaves
    // the rest in order.
    val rand = Random().nextInt(totalWeight.coerceAtLeast(1)) + 1
    var currentWeight = 0

    for (i in start until size) {
        val ipInfo = this[i]
        currentWeight += getEffectiveWeight(ipInfo, weightStrategy)

        if (currentWeight >= rand) {
            this.removeAt(i)
            this.add(start, ipInfo)
            return weightedShuffleFrom(
                start + 1,
                totalWeight - getEffectiveWeight(ipInfo, weightStrategy), weightStrategy
            )
        }
    }

    return this
}

/**
 * 按权重打乱
 */
fun MutableList<IpInfo>.weightedShuffle(extra: (String) -> Int): List<IpInfo> {
    if (isEmpty()) return ArrayList()
    if (size == 1) return this

    val totalWeight = sumOf { getEffectiveWeight(it, extra) }
    return weightedShuffleFrom(0, totalWeight, extra)
}

fun ArrayList<IpInfo>.weightedShuffleDefault(): List<IpInfo> {
    return randomWeight(this)
}
