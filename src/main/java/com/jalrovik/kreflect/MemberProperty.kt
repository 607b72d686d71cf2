package com.jalrovik.kreflect

/**
 * Represents an immutable member property.
 */
interface MemberProperty<T, V> : Property<V>, Function1<T, V> {
    /**
     * Takes the receiver instance whose delegate is wanted; the result may be null.
     */
    fun getDelegate(receiver: T): Any?

    /**
     * The getter of this member property.
     */
    val getter: MemberGetter<T, V>

    /**
     * Represents the getter of a member property.
     */
    interface MemberGetter<T, V> : Property.Accessor<V>, Function1<T, V>
}
