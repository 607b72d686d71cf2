package com.platform.usercenter.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The outcome of a verification that an app asked for with a UCVerifyRequestEntity; it goes back
 * to that app's messenger under "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT". It echoes the request's
 * operateKey and requestCode and carries success, a message, the ticket of a passed verification
 * and an error code (such as VERIFY_RESULT_CODE_CANCEL).
 */
@Keep
public class UCVerifyResultEntity implements Parcelable {
    public static final Parcelable.Creator<UCVerifyResultEntity> CREATOR = new Parcelable.Creator<UCVerifyResultEntity>() {

        public UCVerifyResultEntity createFromParcel(Parcel parcel) {
            return new UCVerifyResultEntity(parcel);
        }

        public UCVerifyResultEntity[] newArray(int i) {
            return new UCVerifyResultEntity[i];
        }
    };
    public String operateKey;
    public String requestCode;
    public boolean isSuccess;
    public String resultMessage;
    public String ticketNo;
    public String errorCode;

    public UCVerifyResultEntity() {
    }

    public UCVerifyResultEntity(String operateKey, String requestCode, boolean isSuccess, String resultMessage,
                                String ticketNo, String errorCode) {
        this.operateKey = operateKey;
        this.requestCode = requestCode;
        this.isSuccess = isSuccess;
        this.resultMessage = resultMessage;
        this.ticketNo = ticketNo;
        this.errorCode = errorCode;
    }

    /**
     * The read order must match writeToParcel: operateKey, requestCode, the success byte,
     * resultMessage, ticketNo, errorCode.
     */
    public UCVerifyResultEntity(Parcel parcel) {
        this.operateKey = parcel.readString();
        this.requestCode = parcel.readString();
        this.isSuccess = parcel.readByte() != 0;
        this.resultMessage = parcel.readString();
        this.ticketNo = parcel.readString();
        this.errorCode = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.operateKey);
        parcel.writeString(this.requestCode);
        parcel.writeByte(this.isSuccess ? (byte) 1 : 0);
        parcel.writeString(this.resultMessage);
        parcel.writeString(this.ticketNo);
        parcel.writeString(this.errorCode);
    }

    @Override
    public String toString() {
        // The ticket is left out of the log form.
        return "UCVerifyResultEntity{operateKey='" + operateKey + "', requestCode='" + requestCode + "', isSuccess="
                + isSuccess + ", resultMessage='" + resultMessage + "', errorCode='" + errorCode + "'}";
    }
}
