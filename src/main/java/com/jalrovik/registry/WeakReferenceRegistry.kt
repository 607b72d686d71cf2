package com.jalrovik.registry

import com.jalrovik.api2.ItemCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Weakly held listeners (such as the connection pool evictor) that are told when the DNS layer
 * changes the addresses of a host or the set of white-listed hosts, so connections made with stale
 * data can be dropped. A listener that has been collected is removed on the next notification.
 */
object WeakReferenceRegistry {

    val listeners = CopyOnWriteArrayList<WeakReference<ItemCallback>>()

    /** Tells every listener that [host] now resolves to [ips]. */
    fun notifyIpListChanged(host: String, ips: List<String>) {
        forEachListener { it.onItemsAdded(host, ArrayList(ips)) }
    }

    /** Tells every listener that the entries under [keys] were replaced. */
    fun register(keys: List<String>) {
        forEachListener { it.onItemsRemoved(ArrayList(keys)) }
    }

    private fun forEachListener(action: (ItemCallback) -> Unit) {
        for (ref in listeners) {
            val listener = ref.get()
            if (listener == null) {
                listeners.remove(ref)
            } else {
                action(listener)
            }
        }
    }
}
