/*
 * Carries an exception's class name and message across a parcel as two strings. The creator reads
 * them in the same order writeToParcel writes them, and ParcelableException.create turns the
 * result back into a throwable.
 */
package com.heytap.epona;

import android.os.Parcel;
import android.os.Parcelable;

class ExceptionInfo implements Parcelable {
    public static final Parcelable.Creator<ExceptionInfo> CREATOR = new Parcelable.Creator<ExceptionInfo>() {
        public ExceptionInfo createFromParcel(Parcel in) {
            ExceptionInfo exceptionObject = new ExceptionInfo();
            exceptionObject.className = in.readString();
            exceptionObject.message = in.readString();
            return exceptionObject;
        }

        public ExceptionInfo[] newArray(int size) {
            return new ExceptionInfo[size];
        }
    };
    public String className;
    public String message;

    public ExceptionInfo() {
    }

    @Override
    public final int describeContents() {
        // Only strings are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.className);
        out.writeString(this.message);
    }
}
