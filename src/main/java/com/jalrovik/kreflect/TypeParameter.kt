package com.jalrovik.kreflect

/**
 * Represents information about a single type parameter of a generic type.
 */
interface TypeParameter {
    /**
     * The name of this type parameter.
     */
    val name: String
    /**
     * The upper bounds of this type parameter.
     */
    val upperBounds: List<TypeBound>
}
