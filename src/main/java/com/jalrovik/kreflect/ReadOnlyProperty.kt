package com.jalrovik.kreflect

/**
 * Represents an immutable property that isn't a member or extension.
 */
interface ReadOnlyProperty<V> : Property<V>, Function0<V> {
    /**
     * The getter of this property.
     */
    val getter: Getter<V>

    /**
     * Represents the getter of a property that isn't a member or extension.
     */
    interface Getter<V> : Property.Accessor<V>, Function0<V> {
    }

    /**
     * Takes no receiver, since this property is neither a member nor an extension.
     */
    fun getDelegate(): Any?
}
