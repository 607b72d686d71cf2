/*
 * Evicts every pooled connection of the given OkHttp client whenever the shared registry reports
 * items added or removed. The evictor adds itself to the listener list through a weak reference
 * when it is built, so that list does not keep it reachable.
 */
package com.jalrovik.httpext

import com.jalrovik.api2.ItemCallback
import com.jalrovik.registry.WeakReferenceRegistry
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference

class ConnectionPoolEvictor(private val client: OkHttpClient) : ItemCallback {

    init {
        WeakReferenceRegistry.listeners.add(WeakReference<ItemCallback>(this))
    }

    override fun onItemsAdded(host: String, list: ArrayList<*>?) {
        client.connectionPool().evictAll()
    }

    override fun onItemsRemoved(list: ArrayList<*>?) {
        // Each element triggers its own full eviction, so an empty list evicts nothing.
        for (uniqueKey in list as ArrayList<String>) {
            client.connectionPool().evictAll()
        }
    }
}
