package com.heytap.nearx.tangramconfig.api

/**
 * The public control surface of a cloud-config instance: the services it creates, update checks
 * and the state it reports.
 */
interface ICloudConfigCtrl {

    /** The condition values the configs are matched with. */
    fun conditions(): Map<String, String>

    /** Product id and the local product version. */
    fun productVersion(): Pair<String, Int>

    /** "productId_configCode" and the local version of that config. */
    fun configCodeVersion(configCode: String): Pair<String, Int>

    fun debuggable(): Boolean

    fun fileService(): FileService

    /** A dynamic proxy that reads configs through the annotated service interface. */
    fun <T> create(service: Class<T>): T

    /** Checks for config updates, at most once per minimum interval; true if a check was sent. */
    fun checkUpdate(): Boolean

    /** The gateway says the product is at [newVersion]; fetches when that is newer. */
    fun notifyProductUpdated(newVersion: Int)

    /** The set of optional condition dimensions changed; checks again with the new set. */
    fun notifyConditionDimenChanged(dimens: Int)

    fun destroy()
}
