package com.heytap.common.iinterface

/**
 * Device facts the network SDK asks for: connectivity, storage, brand and model, the carrier
 * name, a hashed client id (adg) and a random id hash, plus a hook for the TAP-GSLB key.
 */
interface IDevice {
    /** A 9-character hash of a fresh random UUID. */
    fun getUUIDHashCode(): String

    fun isConnectNet(): Boolean

    fun isExternalStorageMediaMounted(): Boolean

    fun brand(): String

    fun model(): String

    /** The client id reduced to a short decimal hash. */
    fun adg(): String

    fun getCarrierName(): String

    /** Supplies the current TAP-GSLB key on demand. */
    fun setTapGlsbKey(tapGlsb: () -> String?)
}
