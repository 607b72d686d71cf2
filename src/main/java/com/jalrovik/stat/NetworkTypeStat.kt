/*
 * Pairs a call start type with a list of detail strings and renders them as one compact text.
 */
package com.jalrovik.stat

class NetworkTypeStat(callStartType: String) {
    val callStartType: String
    
    val details: MutableList<String> = ArrayList()

    init {
        this.callStartType = callStartType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetworkTypeStat) {
            return false
        }
        if (this.callStartType != other.callStartType) {
            return false
        }
        if (this.details != other.details) {
            return false
        }
        return true
    }

    /**
     * Adds the details hash to 31 times the callStartType hash, so adding items to details changes
     * the result.
     */
    override fun hashCode(): Int {
        return this.details.hashCode() + (this.callStartType.hashCode() * 31)
    }

    /**
     * Gives callStartType, a dash, then the details joined by semicolons, or the word null when
     * details is empty: "A" with ["x", "y"] gives "A-x;y", and "A" with no details gives "A-null".
     */
    override fun toString(): String {
        var string: String
        val list: List<String> = this.details
        if (list == null || list.isEmpty()) {
            string = "null"
        } else {
            string = list.joinToString(";")
        }
        return "" + this.callStartType + "-" + string + ""
    }
}
