/*
 * Rebuilds an ApiFeatureRequest from a Parcel in SafeParcel format and makes typed arrays for the
 * Parcelable contract. createFromParcel reads field headers up to the object's end position and
 * dispatches on each field id. It then checks that the end was reached and builds the request from
 * whatever fields it saw.
 */
package com.jalrovik.da;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position just past this object's data, which bounds the loop below.
        int u = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: a null list, null strings and a
        // false flag.
        ArrayList arrayList = null;
        String str = null;
        String str2 = null;
        boolean z = false;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which the branches compare as
            // the field id; each reader still gets the full header.
            char c = (char) readInt;
            if (c == 1) {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, Feature.CREATOR);
            } else if (c == 2) {
                z = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c == 3) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 4) {
                // Unknown ids are skipped, so a parcel with extra fields still parses.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str2 = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Fails when reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, u);
        return new ApiFeatureRequest(arrayList, z, str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ApiFeatureRequest[i];
    }
}
