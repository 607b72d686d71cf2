/*
 * Deserialized list of online devices; each entry holds a device's names, versions, icons, token,
 * flags and link strings, can be read and mostly set through accessors, and is Parcelable so it
 * can move between Android components, while the outer list wrapper itself is not.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the list field by name; if the JSON lacks it, getOnlineDeviceList returns null rather
 * than an empty list, so callers must check.
 */
public class OnlineBean {

    private List<OnlineDevicesResult> list;

    /**
     * Returns the held list itself, not a copy, so changes made by the caller are visible to every
     * other holder of this bean.
     */
    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return list;
    }

    /**
     * Fields are filled either by Gson from JSON or by the Parcel constructor; the public
     * no-argument constructor leaves everything null or false.
     */
    public static class OnlineDevicesResult implements Parcelable {

        private String deviceType;
        /**
         * The JSON key customDeviceName maps to this field, so a JSON key named deviceName would
         * not fill it.
         */
        @SerializedName("customDeviceName")
        private String deviceName;
        private String osRomVersion;
        private String androidVersion;
        private String modelUrl;
        private String model;
        private String imei;
        private boolean localDevice;
        private String modelName;
        private String deviceIcon;
        private String deviceDetailH5Url;

        private String encryptToken;
        /**
         * Only a getter exists for this flag and for kickoutCode, so outside code cannot change
         * them; they come only from JSON or a parcel.
         */
        private boolean userTrustedDevice;
        private String kickoutCode;
        private String imgUrl;
        private String darkDeviceIcon;

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getOsRomVersion() {
            return osRomVersion;
        }

        public void setOsRomVersion(String osRomVersion) {
            this.osRomVersion = osRomVersion;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public boolean isLocalDevice() {
            return localDevice;
        }

        public void setLocalDevice(boolean localDevice) {
            this.localDevice = localDevice;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getDeviceIcon() {
            return deviceIcon;
        }

        public void setDeviceIcon(String deviceIcon) {
            this.deviceIcon = deviceIcon;
        }

        public String getDeviceDetailH5Url() {
            return deviceDetailH5Url;
        }

        public void setDeviceDetailH5Url(String deviceDetailH5Url) {
            this.deviceDetailH5Url = deviceDetailH5Url;
        }

        public String getEncryptToken() {
            return encryptToken;
        }

        public void setEncryptToken(String encryptToken) {
            this.encryptToken = encryptToken;
        }

        public boolean isUserTrustedDevice() {
            return userTrustedDevice;
        }


        public String getKickoutCode() {
            return kickoutCode;
        }


        public String getDarkDeviceIcon() {
            return darkDeviceIcon;
        }

        public void setDarkDeviceIcon(String darkDeviceIcon) {
            this.darkDeviceIcon = darkDeviceIcon;
        }

        /**
         * Returning 0 marks the written data as holding no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sixteen values are written in this fixed order, which differs from the declaration
            // order; the Parcel constructor reads them back in exactly the same sequence, so any
            // new field must be added at the same spot in both methods.
            dest.writeString(this.androidVersion);
            dest.writeString(this.deviceName);
            dest.writeString(this.deviceType);
            dest.writeString(this.encryptToken);
            dest.writeString(this.imei);
            // Booleans travel as one byte, 1 for true and 0 for false.
            dest.writeByte(this.localDevice ? (byte) 1 : (byte) 0);
            dest.writeString(this.model);
            dest.writeString(this.modelName);
            dest.writeString(this.modelUrl);
            dest.writeString(this.osRomVersion);
            dest.writeString(this.deviceDetailH5Url);
            dest.writeString(this.deviceIcon);
            dest.writeByte(this.userTrustedDevice ? (byte) 1 : (byte) 0);
            dest.writeString(this.kickoutCode);
            dest.writeString(this.imgUrl);
            dest.writeString(this.darkDeviceIcon);
        }

        public OnlineDevicesResult() {
        }

        protected OnlineDevicesResult(Parcel in) {
            this.androidVersion = in.readString();
            this.deviceName = in.readString();
            this.deviceType = in.readString();
            this.encryptToken = in.readString();
            this.imei = in.readString();
            // Any nonzero byte reads as true, so a written 1 comes back true and 0 comes back
            // false.
            this.localDevice = in.readByte() != 0;
            this.model = in.readString();
            this.modelName = in.readString();
            this.modelUrl = in.readString();
            this.osRomVersion = in.readString();
            this.deviceDetailH5Url = in.readString();
            this.deviceIcon = in.readString();
            this.userTrustedDevice = in.readByte() != 0;
            this.kickoutCode = in.readString();
            this.imgUrl = in.readString();
            this.darkDeviceIcon = in.readString();
        }

        /**
         * Creator the platform uses to rebuild entries from a parcel and to allocate typed arrays
         * of them; newArray returns an array of nulls of the given size.
         */
        public static final Creator<OnlineDevicesResult> CREATOR = new Creator<OnlineDevicesResult>() {
            @Override
            public OnlineDevicesResult createFromParcel(Parcel source) {
                return new OnlineDevicesResult(source);
            }

            @Override
            public OnlineDevicesResult[] newArray(int size) {
                return new OnlineDevicesResult[size];
            }
        };
    }
}
