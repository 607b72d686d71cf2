/*
 * Holds a minimum, maximum and total time, all starting at zero, with equality by value over the
 * three.
 */
package com.jalrovik.stat

class TimeStats {
    var maxTime: Long = 0
    var minTime: Long = 0
    var totalTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimeStats) {
            return false
        }
        if (this.minTime != other.minTime) {
            return false
        }
        if (this.maxTime != other.maxTime) {
            return false
        }
        if (this.totalTime != other.totalTime) {
            return false
        }
        return true
    }

    /**
     * For min 1, max 2 and total 3, the hash is (1 * 31 + 2) * 31 + 3 = 1026.
     */
    override fun hashCode(): Int {
        return (this.minTime.hashCode() * 31 + this.maxTime.hashCode()) * 31 + this.totalTime.hashCode()
    }

    /**
     * Joins min, max and total with dashes, so those values print as 1-2-3.
     */
    override fun toString(): String {
        return "" + this.minTime + "-" + this.maxTime + "-" + this.totalTime + ""
    }
}
