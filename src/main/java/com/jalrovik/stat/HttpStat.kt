/*
 * Collects timing and outcome data for one domain and path. It keeps lists for DNS, connect, TLS,
 * request and response-header times, text entries for extra times and DNS type info, and an error
 * text. It also has start, end and body times, a connection count and a success flag. All values
 * start empty, zero or false and are filled from outside the class. Equals, hashCode and toString
 * cover all fifteen properties.
 */
package com.jalrovik.stat

class HttpStat(val domain: String, val path: String) {
    /**
     * The timing lists are compared element by element in order, so the same values added in a
     * different order make two stats unequal.
     */
    val connectTimes: MutableList<Long> = ArrayList()
    val dnsTimes: MutableList<Long> = ArrayList()
    
    val dnsTypeInfo: MutableList<String> = ArrayList()
    
    val errorMessage: StringBuilder = StringBuilder()
    val extraTimes: MutableList<String> = ArrayList()
    val requestTimes: MutableList<Long> = ArrayList()
    val responseHeaderTimes: MutableList<Long> = ArrayList()
    val tlsTimes: MutableList<Long> = ArrayList()
    var bodyTime: Long = 0
    var connCount: Int = 0
    var endTime: Long = 0
    /**
     * Starts false and reads false until it is set from outside.
     */
    var isSuccess: Boolean = false
    var startTime: Long = 0

    /**
     * Checks identity, then type, then the fifteen properties one by one, and returns false at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HttpStat) {
            return false
        }
        if (this.domain != other.domain) {
            return false
        }
        if (this.path != other.path) {
            return false
        }
        if (this.isSuccess != other.isSuccess) {
            return false
        }
        if (this.connCount != other.connCount) {
            return false
        }
        if (this.dnsTypeInfo != other.dnsTypeInfo) {
            return false
        }
        if (this.errorMessage != other.errorMessage) {
            return false
        }
        if (this.dnsTimes != other.dnsTimes) {
            return false
        }
        if (this.connectTimes != other.connectTimes) {
            return false
        }
        if (this.tlsTimes != other.tlsTimes) {
            return false
        }
        if (this.requestTimes != other.requestTimes) {
            return false
        }
        if (this.responseHeaderTimes != other.responseHeaderTimes) {
            return false
        }
        if (this.extraTimes != other.extraTimes) {
            return false
        }
        if (this.startTime != other.startTime) {
            return false
        }
        if (this.endTime != other.endTime) {
            return false
        }
        if (this.bodyTime != other.bodyTime) {
            return false
        }
        return true
    }

    /**
     * Combines the same fifteen properties as equals, in the same order, as result * 31 + next.
     * connCount is added as its Int value and isSuccess as 1 or 0, so a running result of 7
     * followed by isSuccess true becomes 7 * 31 + 1 = 218.
     */
    override fun hashCode(): Int {
        var result = this.domain.hashCode()
        result = result * 31 + this.path.hashCode()
        result = result * 31 + (if (this.isSuccess) 1 else 0)
        result = result * 31 + this.connCount
        result = result * 31 + this.dnsTypeInfo.hashCode()
        result = result * 31 + this.errorMessage.hashCode()
        result = result * 31 + this.dnsTimes.hashCode()
        result = result * 31 + this.connectTimes.hashCode()
        result = result * 31 + this.tlsTimes.hashCode()
        result = result * 31 + this.requestTimes.hashCode()
        result = result * 31 + this.responseHeaderTimes.hashCode()
        result = result * 31 + this.extraTimes.hashCode()
        result = result * 31 + this.startTime.hashCode()
        result = result * 31 + this.endTime.hashCode()
        return result * 31 + this.bodyTime.hashCode()
    }

    /**
     * Lists every property with its name; errorMessage prints its current text, and the lists
     * print in bracketed form such as [1, 2].
     */
    override fun toString(): String {
        return "HttpStat(domain=" + this.domain + ", path=" + this.path + ", isSuccess=" + this.isSuccess + ", connCount=" + this.connCount + ", dnsTypeInfo=" + this.dnsTypeInfo + ", errorMessage=" + this.errorMessage + ", dnsTimes=" + this.dnsTimes + ", connectTimes=" + this.connectTimes + ", tlsTimes=" + this.tlsTimes + ", requestTimes=" + this.requestTimes + ", responseHeaderTimes=" + this.responseHeaderTimes + ", extraTimes=" + this.extraTimes + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", bodyTime=" + this.bodyTime + ")"
    }
}
