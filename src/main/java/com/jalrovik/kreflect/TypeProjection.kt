package com.jalrovik.kreflect

import kotlin.reflect.KVariance

/**
 * String representation of this projection, for example `"in Foo"` or `"*"`.
 *
 * Each projection renders as follows:
 * * no variance is rendered as `"*"`
 * * `KVariance.INVARIANT` is rendered as just the string representation of the type itself
 * * `KVariance.IN` is rendered as `in $type`
 * * `KVariance.OUT` is rendered as `out $type`
 */
class TypeProjection {
    val variance: KVariance? = null
    val type: TypeBound? = null

    /**
     * Equal when variance and type both match, so any two star projections are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeProjection) return false

        if (variance != other.variance) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, matching equals; e.g. a star projection hashes to 0.
        var result = (variance?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Must stay exhaustive; with a null type, IN renders as "in null".
        return when (variance) {
            null -> "*"
            KVariance.INVARIANT -> {
                type.toString()
            }
            KVariance.IN -> {
                "in $type"
            }
            KVariance.OUT -> {
                "out $type"
            }
        }
    }
}
