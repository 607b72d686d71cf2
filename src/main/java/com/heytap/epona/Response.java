/*
 * A parcelable result of a remote call, made of a status code, a message and a Bundle of extras.
 * The Parcel constructor reads the three fields in exactly the order writeToParcel writes them.
 */
package com.heytap.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class Response implements Parcelable {
    public final int status;
    public final String message;
    public final Bundle extras;

    public Response(Parcel in) {
        status = in.readInt();
        message = in.readString();
        // Giving readBundle this class's loader lets it resolve Parcelable classes from this
        // library that are stored in extras.
        ClassLoader classLoader = this.getClass().getClassLoader();
        extras = in.readBundle(classLoader);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // status 1 means the call succeeded
        sb.append("Successful=").append(this.status == 1)
                .append(", ")
                .append("Message=").append(this.message);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        // writeBundle accepts null and readBundle returns null for it, so extras may be null after
        // a round trip.
        dest.writeBundle(extras);
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
