package com.jalrovik.marker

// Hashing is not supported for this type.
class NoHashHolder {
    /**
     * Throws on every call, so instances cannot be used as keys in hash-based collections.
     */
    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
