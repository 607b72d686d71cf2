package com.jalrovik.kreflect

import com.jalrovik.base.Unit

/**
 * Represents the setter of a property.
 */
interface PropertyAccessor<V> : Function<Unit> {
}
