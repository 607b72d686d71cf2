/*
 * Callback pair: one method takes a key and a nullable list of added items, the other a nullable
 * list of removed items.
 */
package com.jalrovik.api2

import java.util.ArrayList

interface ItemCallback {
    fun onItemsAdded(key: String, items: ArrayList<*>?)
    fun onItemsRemoved(items: ArrayList<*>?)
}
