package com.heytap.common.iinterface

/**
 * Common HttpDns interface.
 *
 */
interface HttpDns {

    /**
     * Collect dns result record info.
     * @param host the host.
     * @param code http code.
     * @param ip the ip string.
     * @param success Whether the request succeeded.
     * @param message The message to record.
     */
    fun markResponseResult(
        host: String, code: Int? = null, ip: String,
        success: Boolean, message: String
    )

    /**
     * Refresh white list.
     * @param forceRefresh Will it be forcibly refreshed.
     * @param rightNow Take effect immediately.
     * @return Refresh success or failure.
     */
    fun refreshWhiteList(
        forceRefresh: Boolean,
        rightNow: Boolean
    ): Boolean

    /**
     * Save white list.
     * @param list The white list to save.
     */
    fun saveWhiteList(list: String)

    /**
     * Is the host in the white list?
     * @param host The host to check.
     * @return in or not.
     */
    fun inWhiteList(host: String): Boolean

    /**
     * Refresh host configuration list.
     * @param host The host to refresh.
     * @param forceRefresh Will it be forcibly refreshed.
     * @return Refresh success or failure.
     */
    fun refreshDnUnitSet(host: String, forceRefresh: Boolean): Boolean

    /**
     * Get host configuration list.
     * @param host The host to get.
     * @return The configuration list.
     */
    fun getDnUnitSet(host: String): String?

    /**
     * Save host configuration list.
     * @param host The host to save to db cache.
     * @param module HttpDns module string.
     * @param expireTime The expire time for cache.
     * @param parameters The parameters to save.
     * @param rightNow Does it take effect immediately?
     * @return Save success or failure.
     */
    fun saveDnUnitSet(
        module: String,
        host: String,
        expireTime: Long,
        parameters: String?,
        rightNow: Boolean
    ): Boolean

    /**
     * Update dns list.
     * @param host The host to update.
     * @param force Will it be forcibly refreshed.
     * @return Refresh success or failure.
     */
    fun updateDnsList(
        host: String,
        force: Boolean
    ): Boolean

    /**
     * Record link connection information (mainly used for speed detection).
     * @param host The host to report.
     * @param token Task token for http.
     * @param delayTime Task delay time for execution.
     * @param readTime Read flag for execution.
     * @param needTestSpeed Is speed test needed?
     * @param result The result to report.
     */
    fun reportConnectResult(
        host: String,
        token: String,
        delayTime: Int,
        readTime: Boolean,
        needTestSpeed: Boolean,
        result: String
    )

    /**
     * Get host configuration list max retry time.
     * @param host The host to get.
     * @return The max retry time.
     */
    fun getMaxRetryTime(host: String): Int
}
