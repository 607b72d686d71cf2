package com.jalrovik.kreflect

/**
 * Represents an immutable extension property.
 */
interface ExtensionProperty<D, E, V> : Property<V>, Function2<D, E, V> {
    /**
     * Needs both receivers, matching the two-argument call inherited from Function2; may return
     * null.
     */
    fun getDelegate(dispatchReceiver: D, extensionReceiver: E): Any?

    /**
     * The getter of this extension property.
     */
    val getter: ExtensionGetter<D, E, V>

    /**
     * Represents the getter of an extension property.
     */
    interface ExtensionGetter<D, E, V> : Property.Accessor<V>, Function2<D, E, V>
}
