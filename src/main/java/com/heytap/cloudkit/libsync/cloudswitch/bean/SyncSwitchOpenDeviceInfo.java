/*
 * Describes one device on which a sync switch is open: its type code, its model, whether it is the
 * current device, and when the switch changed. It implements Parcelable, so it can be carried in a
 * Bundle or Intent. writeToParcel and the Parcel constructor handle the four fields in one fixed
 * order, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.bean.CloudDeviceType;

@Keep
public class SyncSwitchOpenDeviceInfo implements Parcelable {

    /**
     * 设备类型，参考 {@link CloudDeviceType}
     */
    private int deviceType;

    /**
     * 设备型号
     */
    private String deviceModel;

    /**
     * 是否为当前设备
     */
    private boolean currentDevice;

    /**
     * 开关更新时间
     */
    private long switchUpdateTime;

    /**
     * Must read int, String, byte and long in the same order writeToParcel writes them; reordering
     * either side shifts every later field.
     */
    public SyncSwitchOpenDeviceInfo(Parcel in) {
        this.deviceType = in.readInt();
        this.deviceModel = in.readString();
        // The boolean is carried as a byte, and any non-zero byte reads as true.
        this.currentDevice = in.readByte() != 0;
        this.switchUpdateTime = in.readLong();
    }

    /**
     * Converts the raw code through CloudDeviceType.getDeviceType on each call, while
     * getDeviceType returns the raw int.
     */
    public CloudDeviceType getCloudDeviceType() {
        return CloudDeviceType.getDeviceType(deviceType);
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getSwitchUpdateTime() {
        return switchUpdateTime;
    }

    public boolean isCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSwitchUpdateTime(long switchUpdateTime) {
        this.switchUpdateTime = switchUpdateTime;
    }

    @Override
    public String toString() {
        return "SyncSwitchOpenDeviceInfo{"
                + "deviceType=" + deviceType + ", deviceModel='" + deviceModel + '\''
                + ", currentDevice=" + currentDevice + ", switchUpdateTime=" + switchUpdateTime + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceType);
        dest.writeString(deviceModel);
        // Writes the flag as 1 or 0 to match the read in the constructor.
        dest.writeByte((byte) (currentDevice ? 1 : 0));
        dest.writeLong(switchUpdateTime);
    }

    /**
     * Parcelable classes need this public static CREATOR field. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SyncSwitchOpenDeviceInfo> CREATOR = new Creator<SyncSwitchOpenDeviceInfo>() {
        @Override
        public SyncSwitchOpenDeviceInfo createFromParcel(Parcel in) {
            return new SyncSwitchOpenDeviceInfo(in);
        }

        @Override
        public SyncSwitchOpenDeviceInfo[] newArray(int size) {
            return new SyncSwitchOpenDeviceInfo[size];
        }
    };
}
