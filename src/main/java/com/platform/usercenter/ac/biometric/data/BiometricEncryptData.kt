/*
 * Holds a ciphertext string together with the IV used to produce it. equals and hashCode are
 * overridden so that the IV array is compared by its bytes.
 */
package com.platform.usercenter.ac.biometric.data

data class BiometricEncryptData(val encryptData: String, val initializationVector: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiometricEncryptData

        if (encryptData != other.encryptData) return false
        // contentEquals compares bytes, while the default data-class check would compare the array
        // references.
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = encryptData.hashCode()
        result = 31 * result + initializationVector.contentHashCode()
        return result
    }
}
