/*
 * Holds one statistics record keyed by package name, network type, timestamp and a
 * NetworkTypeStat, plus lists and fields that start empty or true and are changed from outside the
 * class. Equality, hashing and toString all cover the same ten properties, so two records match
 * only when every one of them matches.
 */
package com.jalrovik.stat

/**
 * The four constructor parameters are plain parameters, not properties, and init copies them into
 * the read-only properties.
 */
class CommonStat( packageName: String,  netType: String,  timeStamp: Long,  networkTypeStat: NetworkTypeStat) {
    val clientVersion: String = ""
    
    val netType: String
    
    val networkInfo: MutableList<String> = ArrayList()
    
    val networkTypeStat: NetworkTypeStat
    
    /**
     * Starts as true, so a record reads as connected until it is set otherwise.
     */
    var isConnected = true
    
    val packageName: String
    var protocol: String = ""
    
    val protocols: MutableList<String> = ArrayList()
    
    val timeStamp: Long
    
    var targetIp: String = ""

    init {
        this.packageName = packageName
        this.netType = netType
        this.timeStamp = timeStamp
        this.networkTypeStat = networkTypeStat
    }

    /**
     * Compares the ten properties in turn and returns false at the first difference;
     * networkTypeStat is compared through NetworkTypeStat.equals, and the lists are compared
     * element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CommonStat) {
            return false
        }
        if (this.packageName != other.packageName) {
            return false
        }
        if (this.netType != other.netType) {
            return false
        }
        if (this.timeStamp != other.timeStamp) {
            return false
        }
        if (this.clientVersion != other.clientVersion) {
            return false
        }
        if (this.networkTypeStat != other.networkTypeStat) {
            return false
        }
        if (this.networkInfo != other.networkInfo) {
            return false
        }
        if (this.targetIp != other.targetIp) {
            return false
        }
        if (this.isConnected != other.isConnected) {
            return false
        }
        if (protocol != other.protocol) {
            return false
        }
        if (this.protocols != other.protocols) {
            return false
        }
        return true
    }

    /**
     * Folds the same ten properties in the same order as equals as result * 31 + next, counting
     * isConnected as 1 or 0. Because the lists and vars feed the hash, it changes whenever they
     * do, so a record should not be changed while it is a key in a hash map or set.
     */
    override fun hashCode(): Int {
        var result = this.packageName.hashCode()
        result = result * 31 + this.netType.hashCode()
        result = result * 31 + this.timeStamp.hashCode()
        result = result * 31 + this.clientVersion.hashCode()
        result = result * 31 + this.networkTypeStat.hashCode()
        result = result * 31 + this.networkInfo.hashCode()
        result = result * 31 + this.targetIp.hashCode()
        result = result * 31 + (if (this.isConnected) 1 else 0)
        result = result * 31 + this.protocol.hashCode()
        return result * 31 + this.protocols.hashCode()
    }

    override fun toString(): String {
        return "CommonStat(packageName=" + this.packageName + ", netType=" + this.netType + ", timeStamp=" + this.timeStamp + ", clientVersion=" + this.clientVersion + ", networkTypeStat=" + this.networkTypeStat + ", networkInfo=" + this.networkInfo + ", targetIp=" + this.targetIp + ", isConnected=" + this.isConnected + ", protocol=" + this.protocol + ", protocols=" + this.protocols + ")"
    }
}
