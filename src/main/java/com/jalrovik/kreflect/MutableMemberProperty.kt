package com.jalrovik.kreflect

/**
 * Represents a mutable member property.
 */
interface MutableMemberProperty<T, V> : MemberProperty<T, V>, Property<V> {
    /**
     * The setter of this mutable member property.
     */
    val setter: MemberSetter<T, V>

    /**
     * Represents the setter of a mutable member property.
     */
    interface MemberSetter<T, V> : PropertyAccessor<V>, Function2<T, V, Unit> {
    }
}
