package com.heytap.nearx.tangramconfig.api

/**
 * Device and account ids the check-update request may carry (SystemCondition.imei and
 * CommonSystemCondition duid/ouid/guid). The app sets its own provider on the builder; an id the
 * provider does not have is null and is then left out of the request.
 */
interface IIdProvider {

    fun getImei(): String?

    fun getDuid(): String?

    fun getOuid(): String?

    fun getGuid(): String?

    companion object {
        /** Used when the app sets no provider: it has no ids, so none is sent. */
        @JvmField
        val DEFAULT: IIdProvider = object : IIdProvider {
            override fun getImei(): String? = null
            override fun getDuid(): String? = null
            override fun getOuid(): String? = null
            override fun getGuid(): String? = null
        }
    }
}
