package com.jalrovik.kreflect


/**
 * Represents the setter of a property.
 */
interface PropertyAccessor<V> : Function<Unit> {
}
