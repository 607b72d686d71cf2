/*
 * Carries a label and two ints across a Parcel; writeToParcel writes label, loop and interval in
 * that order, and the reader must take them in the same order.
 */
package com.lanratro.haptic.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrovik.v4.HapticSyncParamsCreator;

public class HapticSyncParams implements Parcelable {
    public static final Creator<HapticSyncParams> CREATOR = new HapticSyncParamsCreator();
    public String label;
    public int loop;
    public int interval;


    public HapticSyncParams() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // For loop 2, interval 50 and label "a", this gives loop='2',interval='50',a.
        return "loop='" + loop + "',interval='" + interval + "'," + label;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(loop);
        dest.writeInt(interval);
    }
}
