/*
 * Records the outcome of a TCP attempt: the elapsed cost, the names and messages of the exception
 * and its cause, and a flag saying whether an exception happened. Equality and hashing cover all
 * six fields. toString renders the record as JSON for reporting and includes the exception details
 * only when the flag is set.
 */
package com.jalrovik.connect2

import org.json.JSONObject

/**
 * description : tcp 异常信息
 */
class TcpExceptionInfo {
    /**
     * 消耗时间
     */
    var cost: Long = 0L

    /**
     * 异常class name
     */
    var exName: String? = ""

    /**
     * 异常msg
     */
    var exMessage: String? = ""
    /**
     * ex cause class name
     */
    var exCauseName: String? = ""
    /**
     * ex cause msg
     */
    var exCauseMessage: String? = ""

    /**
     * 是否有异常
     */
    var hasException = false

    /**
     * Two instances are equal only when all six fields match; a nullable string field equals
     * another only if both are null or the strings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcpExceptionInfo) return false

        if (cost != other.cost) return false
        if (exName != other.exName) return false
        if (exMessage != other.exMessage) return false
        if (exCauseName != other.exCauseName) return false
        if (exCauseMessage != other.exCauseMessage) return false
        if (hasException != other.hasException) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier. A default instance
     * hashes to 0, because cost is 0 and each empty string hashes to 0. Since every field is a
     * var, the hash changes whenever a field is reassigned.
     */
    override fun hashCode(): Int {
        var result = cost.hashCode()
        result = 31 * result + (exName?.hashCode() ?: 0)
        result = 31 * result + (exMessage?.hashCode() ?: 0)
        result = 31 * result + (exCauseName?.hashCode() ?: 0)
        result = 31 * result + (exCauseMessage?.hashCode() ?: 0)
        result = 31 * result + (if (hasException) 1 else 0)
        return result
    }

    /**
     * Each key is added once to a fresh object, so accumulate stores a plain value rather than an
     * array; cost is written as a string, not a number.
     */
    override fun toString(): String {
        val tcpExInfo = JSONObject().apply {
            accumulate("tcp_cost", cost.toString())
            // The JSON for an attempt without an exception holds only tcp_cost.
            if (hasException) {
                accumulate("tcp_ex_name", exName)
                accumulate("tcp_ex_message", exMessage)
                accumulate("tcp_ex_cause_name", exCauseName)
                accumulate("tcp_ex_cause_message", exCauseMessage)
            }
        }
        return tcpExInfo.toString()
    }


}
