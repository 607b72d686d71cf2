package com.jalrovik.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Parcel parcel2 = null;
        zan zan2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    int size = SafeParcelReader.readSize(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        parcel2 = null;
                        break;
                    } else {
                        // copy the embedded parcel bytes and skip past them
                        parcel2 = Parcel.obtain();
                        parcel2.appendFrom(parcel, dataPosition, size);
                        parcel.setDataPosition(dataPosition + size);
                        break;
                    }
                case 3:
                    zan2 = SafeParcelReader.createParcelable(parcel, readInt, zan.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(i, parcel2, zan2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelResponse[i];
    }
}
