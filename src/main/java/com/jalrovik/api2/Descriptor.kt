/*
 * Exposes an item's title, optional subtitle, label, icon, enabled flag and a fetch callback.
 */
package com.jalrovik.api2

interface Descriptor {

    fun getTitle(): String

    fun getSubtitle(): String?

    fun fetch(accept: () -> String)

    fun getLabel(): String?

    fun isEnabled(): Boolean

    fun getIcon(): String?
}
