/*
 * Holds a verification result (code, message and an optional nested Data with ticket and cancel)
 * and writes it to and reads it from an Android Parcel by hand. The write and read sides must keep
 * the same field order: code, msg, a presence flag, and then Data's ticket and cancel.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.os.Parcel
import android.os.Parcelable
import com.platform.usercenter.basic.annotation.Keep

@Keep
data class InnerVerifyResultData(
    var code: String? = null,
    var msg: String? = null,
    var data: Data? = null,
) : Parcelable {
    @Keep
    class Data(var ticket: String? = null, var cancel: Boolean = false) : Parcelable {
        override fun toString(): String {
            return "Data(ticket=$ticket, cancel=$cancel)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ticket)
            // The Boolean is stored as an int; the reader treats any nonzero value as true, so 1
            // reads back as true and 0 as false.
            parcel.writeInt(if (cancel) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                val ticket = source.readString()
                val cancel = source.readInt() != 0
                return Data(ticket, cancel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(code)
        parcel.writeString(msg)
        // The 0/1 flag lets a null data write nothing further, and createFromParcel reads this
        // flag before deciding whether to read Data.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, p1)
        }
    }

    companion object CREATOR : Parcelable.Creator<InnerVerifyResultData> {
        override fun createFromParcel(source: Parcel): InnerVerifyResultData {
            val code = source.readString()
            val msg = source.readString()
            val data =
                if (source.readInt() == 0) null else Data.createFromParcel(source)
            return InnerVerifyResultData(code, msg, data)
        }

        override fun newArray(size: Int): Array<InnerVerifyResultData?> {
            return arrayOfNulls(size)
        }

    }
}
