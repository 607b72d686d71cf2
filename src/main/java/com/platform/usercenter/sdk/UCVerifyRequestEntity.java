/*
 * Parcelable request that carries a reply Messenger, an operation key, a request code, an app id
 * and a dialog flag across process boundaries. CREATOR rebuilds it through the Parcel constructor.
 */
package com.platform.usercenter.sdk;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UCVerifyRequestEntity implements Parcelable {
    public static final Parcelable.Creator<UCVerifyRequestEntity> CREATOR = new Parcelable.Creator<UCVerifyRequestEntity>() {

        public UCVerifyRequestEntity createFromParcel(Parcel parcel) {
            return new UCVerifyRequestEntity(parcel);
        }

        public UCVerifyRequestEntity[] newArray(int i) {
            return new UCVerifyRequestEntity[i];
        }
    };
    public String appId;
    public Messenger messenger;
    public String operateKey;
    public String requestCode;
    public boolean verifyInDialog;

    public int describeContents() {
        return 0;
    }

    public UCVerifyRequestEntity(Parcel parcel) {
        // Fields are read in the order writeToParcel writes them: messenger, operateKey,
        // requestCode, appId, then the flag. Reordering either side would shift every later field.
        this.messenger = (Messenger) parcel.readParcelable(Messenger.class.getClassLoader());
        this.operateKey = parcel.readString();
        this.requestCode = parcel.readString();
        this.appId = parcel.readString();
        // The boolean travels as a byte. writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.verifyInDialog = parcel.readByte() != 0;
    }

    public UCVerifyRequestEntity(Messenger messenger, String operateKey, String requestCode, String appId, boolean verifyInDialog) {
        this.messenger = messenger;
        this.operateKey = operateKey;
        this.requestCode = requestCode;
        this.appId = appId;
        this.verifyInDialog = verifyInDialog;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.messenger, i);
        parcel.writeString(this.operateKey);
        parcel.writeString(this.requestCode);
        parcel.writeString(this.appId);
        parcel.writeByte(this.verifyInDialog ? (byte) 1 : 0);
    }
}
