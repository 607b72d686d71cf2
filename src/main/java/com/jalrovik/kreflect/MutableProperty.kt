package com.jalrovik.kreflect

/**
 * Represents a mutable property that isn't a member or extension.
 */
interface MutableProperty<V> : ReadOnlyProperty<V>, Property<V> {
    /**
     * The setter of this property.
     */
    val setter: Setter<V>

    /**
     * Represents the setter of a mutable property that isn't a member or extension.
     */
    interface Setter<V> : PropertyAccessor<V>, Function1<V, Unit> {
    }
}
