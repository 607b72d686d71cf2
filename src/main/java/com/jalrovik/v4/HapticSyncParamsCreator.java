package com.jalrovik.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanratro.haptic.sync.HapticSyncParams;

/**
 * Reads HapticSyncParams back from a parcel in the order writeToParcel wrote them: label, loop,
 * interval.
 */
public final class HapticSyncParamsCreator implements Parcelable.Creator<HapticSyncParams> {

    @Override
    public HapticSyncParams createFromParcel(Parcel source) {
        HapticSyncParams params = new HapticSyncParams();
        params.label = source.readString();
        params.loop = source.readInt();
        params.interval = source.readInt();
        return params;
    }

    @Override
    public HapticSyncParams[] newArray(int size) {
        return new HapticSyncParams[size];
    }
}
