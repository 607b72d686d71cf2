package com.jalrovik.kreflect

/**
 * Represents a mutable extension property.
 */
interface MutableExtensionProperty<D, E, V> : ExtensionProperty<D, E, V>, Property<V> {
    /**
     * The setter of this mutable extension property.
     */
    val setter: ExtensionSetter<D, E, V>

    /**
     * Represents the setter of a mutable extension property.
     */
    interface ExtensionSetter<D, E, V> : PropertyAccessor<V>, Function3<D, E, V, Unit>
}
