package com.jalrovik.kreflect

import kotlin.reflect.KCallable as CallableBase

/**
 * Base interface for properties.
 */
interface Property<V> : CallableBase<V> {
    /**
     * Base for getters; setters use PropertyAccessor instead, whose result is Unit.
     */
    interface Accessor<V> : Function<V> {
    }

    /**
     * If the property is a Kotlin `const` value.
     */
    val isConst: Boolean

    /**
     * If the property is declared as `lateinit`.
     */
    val isLateinit: Boolean
}
