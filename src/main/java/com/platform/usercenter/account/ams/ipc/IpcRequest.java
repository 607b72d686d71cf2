package com.platform.usercenter.account.ams.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request an SDK caller sends to the account app through {@link IAmsBinder}: the command id
 * (type), the caller's basic info as JSON, and the command's extra and data strings.
 */
public class IpcRequest implements Parcelable {
    private final int type;
    private final String basicInfo;
    private final String extra;
    private final String data;

    public IpcRequest(int type, String basicInfo, String extra, String data) {
        this.type = type;
        this.basicInfo = basicInfo;
        this.extra = extra;
        this.data = data;
    }

    /** The field order must match writeToParcel: type, basicInfo, extra, then data. */
    protected IpcRequest(Parcel in) {
        type = in.readInt();
        basicInfo = in.readString();
        extra = in.readString();
        data = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public String getExtra() {
        return extra;
    }

    public String getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(basicInfo);
        dest.writeString(extra);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IpcRequest> CREATOR = new Creator<IpcRequest>() {
        @Override
        public IpcRequest createFromParcel(Parcel in) {
            return new IpcRequest(in);
        }

        @Override
        public IpcRequest[] newArray(int size) {
            return new IpcRequest[size];
        }
    };

    @Override
    public String toString() {
        return "IpcRequest{type=" + type + ", basicInfo=" + basicInfo + "}";
    }
}
