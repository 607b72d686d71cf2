/*
 * Records a domain and path with a success flag, phase timings, a round-trip time, a total time
 * and an error text, all set from outside the class. Equality and hashing use every property
 * except quicRtt, so two stats that differ only in round-trip time are equal and hash alike.
 */
package com.jalrovik.stat

/**
 * Both constructor parameters default to empty text; quicDomain can be reassigned later, while
 * quicPath cannot.
 */
class QuicStat(var quicDomain: String = "", val quicPath: String = "") {
    val quicErrorMessage: StringBuilder = StringBuilder()
    /**
     * Starts true, unlike HttpStat.isSuccess, so a stat reads as successful until it is set
     * otherwise.
     */
    var isQuicSuccess: Boolean = true
    var quicBodyTime: Long = 0
    var quicConnectTime: Long = 0
    var quicDnsTime: Long = 0
    var quicEndTime: Long = 0
    var quicHeaderTime: Long = 0
    var quicRtt: Long = 0
    var quicStartTime: Long = 0
    var quicTotalTime: Long = 0

    /**
     * Compares eleven properties in a fixed order and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QuicStat) {
            return false
        }
        if (this.quicDomain != other.quicDomain) {
            return false
        }
        if (this.quicPath != other.quicPath) {
            return false
        }
        if (this.isQuicSuccess != other.isQuicSuccess) {
            return false
        }
        if (this.quicStartTime != other.quicStartTime) {
            return false
        }
        if (this.quicEndTime != other.quicEndTime) {
            return false
        }
        if (this.quicDnsTime != other.quicDnsTime) {
            return false
        }
        if (this.quicConnectTime != other.quicConnectTime) {
            return false
        }
        if (this.quicHeaderTime != other.quicHeaderTime) {
            return false
        }
        if (this.quicBodyTime != other.quicBodyTime) {
            return false
        }
        if (this.quicErrorMessage != other.quicErrorMessage) {
            return false
        }
        if (this.quicTotalTime != other.quicTotalTime) {
            return false
        }
        return true
    }

    /**
     * Folds the same eleven properties as equals as result * 31 + next. Each Long hashes as its
     * low and high 32 bits XORed, so a small non-negative time such as 40 contributes 40.
     */
    override fun hashCode(): Int {
        var result = this.quicDomain.hashCode()
        result = result * 31 + this.quicPath.hashCode()
        result = result * 31 + (if (this.isQuicSuccess) 1 else 0)
        result = result * 31 + this.quicStartTime.hashCode()
        result = result * 31 + this.quicEndTime.hashCode()
        result = result * 31 + this.quicDnsTime.hashCode()
        result = result * 31 + this.quicConnectTime.hashCode()
        result = result * 31 + this.quicHeaderTime.hashCode()
        result = result * 31 + this.quicBodyTime.hashCode()
        result = result * 31 + this.quicErrorMessage.hashCode()
        return result * 31 + this.quicTotalTime.hashCode()
    }

    /**
     * Prints the properties with their labels and leaves out quicRtt.
     */
    override fun toString(): String {
        return "QuicStat(quicDomain=" + this.quicDomain + ", quicPath=" + this.quicPath + ", isQuicSuccess=" + this.isQuicSuccess + ", quicStartTime=" + this.quicStartTime + ", quicEndTime=" + this.quicEndTime + ", quicDnsTime=" + this.quicDnsTime + ", quicConnectTime=" + this.quicConnectTime + ", quicHeaderTime=" + this.quicHeaderTime + ", quicBodyTime=" + this.quicBodyTime + ", quicErrorMessage=" + this.quicErrorMessage + "" + this.quicTotalTime + ")"
    }
}
