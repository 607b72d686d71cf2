/*
 * Holds a teenage verification result as four nullable strings: code (defaulting to the failed
 * code), original code, message and ticket. It implements Parcelable by hand. writeToParcel writes
 * the four strings in declaration order and CREATOR reads them back positionally into the
 * constructor, so the two orders must stay aligned. equals and hashCode compare all four fields.
 */
package com.platform.account.verify.teenage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TeenageAuthResultData(
    var code: String? = "TEENAGE_VERIFY_RESULT_CODE_FAILED",
    var originalCode: String? = "",
    var msg: String? = "",
    var ticket: String? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeenageAuthResultData) return false

        if (code != other.code) return false
        if (originalCode != other.originalCode) return false
        if (msg != other.msg) return false
        if (ticket != other.ticket) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so an instance with all four fields null hashes to 0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (originalCode?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (ticket?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text is labelled "VerifyResultData", not the class name, which matters when
        // searching logs.
        return "VerifyResultData(code=$code, originalCode=$originalCode, msg=$msg, ticket=$ticket)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order is code, originalCode, msg, ticket; createFromParcel reads in that same
        // order.
        out.writeString(code)
        out.writeString(originalCode)
        out.writeString(msg)
        out.writeString(ticket)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeenageAuthResultData> =
            object : Parcelable.Creator<TeenageAuthResultData> {
                override fun createFromParcel(parcel: Parcel): TeenageAuthResultData {
                    // readString can return null, and null replaces the constructor defaults. For
                    // example, a null code comes back as null rather than the failed default.
                    return TeenageAuthResultData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<TeenageAuthResultData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
