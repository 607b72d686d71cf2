/*
 * Declares nullable getters for an app's id, key, secret and channel.
 */
package com.jalrovik.api2

interface AppIdentity {
    fun getAppId(): String?

    fun getAppKey(): String?

    fun getAppSecret(): String?

    fun getChannel(): String?
}
