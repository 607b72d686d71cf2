/*
 * Carries a verify outcome across Android Parcel boundaries: a code, a message and an optional
 * nested Data holding a ticket and a cancel flag. The outer writer emits code and msg, then an int
 * marker telling whether Data follows, and the outer creator reads back in that same order,
 * handing the nested part to Data.CREATOR. Writers and readers must stay in step field by field,
 * or later reads pick up the wrong values.
 */
package com.platform.account.verify.verifysystembasic.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InnerVerifyResultData(var code: String? = null,
                                 var msg: String? = null,
                                 var data: Data? = null) : Parcelable {
    @Keep
    class Data(var ticket: String? = null, var cancel: Boolean = false) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }


        override fun toString(): String {
            return "Data(ticket=$ticket, cancel=$cancel)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(ticket)
            // cancel is stored as an int, with true as 1 and false as 0; the reader treats any
            // non-zero value as true.
            out.writeInt(if (cancel) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = InnerVerifyResultDataDataCreator()
        }

        class InnerVerifyResultDataDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data().apply {
                    ticket = parcel.readString()
                    cancel = parcel.readInt() != 0
                }
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(msg)
        // Copying the mutable property into a local lets the null check smart-cast it for the
        // nested write.
        val data = this.data
        if (data == null) {
            // A 0 marker means no Data was written, so the creator must read this flag before any
            // nested fields.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InnerVerifyResultData> = InnerVerifyResultDataCreator()
    }

    class InnerVerifyResultDataCreator : Parcelable.Creator<InnerVerifyResultData> {
        override fun createFromParcel(parcel: Parcel): InnerVerifyResultData {
            return InnerVerifyResultData().apply {
                this.code = parcel.readString()
                this.msg = parcel.readString()
                // Marker 0 leaves data null; any other value makes the next string and int be read
                // as ticket and cancel.
                this.data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)

            }
        }

        override fun newArray(size: Int): Array<InnerVerifyResultData?> {
            return arrayOfNulls<InnerVerifyResultData>(size)
        }
    }
}
