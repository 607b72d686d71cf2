/*
 * Holds one biometric binding record. Equality is written by hand so the initialization vector
 * compares by content.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class BindBiometric(val ssoid: String,
                    val initializationVector: ByteArray,
                    val encryptData: String,
                    val bindType: String,
                    var bindTime: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal.
        if (javaClass != other?.javaClass) return false

        other as BindBiometric

        if (ssoid != other.ssoid) return false
        // contentEquals compares the arrays element by element, where default data-class equality
        // would compare references.
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        // bindType and bindTime are not compared, so two records that differ only in those fields
        // are equal.
        if (encryptData != other.encryptData) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal records always hash alike.
        var result = ssoid.hashCode()
        result = 31 * result + initializationVector.contentHashCode()
        result = 31 * result + encryptData.hashCode()
        return result
    }
}
