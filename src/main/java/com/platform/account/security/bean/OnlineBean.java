/*
 * Models a list of online devices for the account. OnlineDevicesResult holds one device's details
 * and implements Parcelable, so it can be written to and read from an Android Parcel. Its Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR rebuilds
 * instances through that constructor. The outer class only exposes the list through
 * getOnlineDeviceList.
 */
package com.platform.account.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class OnlineBean {

    /**
     * getOnlineDeviceList returns this field as stored, so it is null when the reply has no list,
     * and callers share the same list object.
     */
    private List<OnlineDevicesResult> list;

    @Keep
    public static class OnlineDevicesResult implements Parcelable {
        private String androidVersion;
        /**
         * Gson fills deviceName from the customDeviceName key. Renaming the field keeps the
         * mapping, but changing the annotation value breaks it.
         */
        @SerializedName("customDeviceName")
        private String deviceName;
        private String deviceType;
        private String encryptToken;
        private String imei;
        /**
         * The three booleans travel through the parcel as single bytes, 1 for true and 0 for
         * false.
         */
        private boolean localDevice;
        private String model;
        private String modelName;
        private String modelUrl;
        private String osRomVersion;
        private String deviceDetailH5Url;
        private String deviceIcon;
        private boolean userTrustedDevice;
        private String kickoutCode;
        private String imgUrl;
        private String darkDeviceIcon;
        private boolean enablePasskey;

        /**
         * No-arg constructor that builds an empty instance; every String starts null and every
         * boolean false.
         */
        public OnlineDevicesResult() {
        }

        /**
         * 从Parcel对象中构建类
         */
        public OnlineDevicesResult(Parcel parcel) {
            /* 读取数据的顺序必须跟写数据的顺序保持一致 */
            this.androidVersion = parcel.readString();
            this.deviceName = parcel.readString();
            this.deviceType = parcel.readString();
            this.encryptToken = parcel.readString();
            this.imei = parcel.readString();
            // Any nonzero byte reads back as true, so the 1 written by writeToParcel restores true
            // and 0 restores false.
            this.localDevice = (parcel.readByte() != 0);
            this.model = parcel.readString();
            this.modelName = parcel.readString();
            this.modelUrl = parcel.readString();
            this.osRomVersion = parcel.readString();
            this.deviceDetailH5Url = parcel.readString();
            this.deviceIcon = parcel.readString();
            this.userTrustedDevice = (parcel.readByte() != 0);
            // kickoutCode, imgUrl, darkDeviceIcon and enablePasskey come last. A new field must be
            // added at the same position in both this constructor and writeToParcel, or every
            // later read gets the wrong value.
            this.kickoutCode = parcel.readString();
            this.imgUrl = parcel.readString();
            this.darkDeviceIcon = parcel.readString();
            this.enablePasskey = (parcel.readByte() != 0);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field needs special parcel content such as file descriptors.
            return 0;
        }

        public String getAndroidVersion() {
            return this.androidVersion;
        }

        public String getDarkDeviceIcon() {
            return this.darkDeviceIcon;
        }

        public String getDeviceDetailH5Url() {
            return this.deviceDetailH5Url;
        }

        public String getDeviceIcon() {
            return this.deviceIcon;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getDeviceType() {
            return this.deviceType;
        }

        public String getEncryptToken() {
            return this.encryptToken;
        }

        public String getImei() {
            return this.imei;
        }

        public String getKickoutCode() {
            return this.kickoutCode;
        }

        public String getModel() {
            return this.model;
        }

        public String getModelName() {
            return this.modelName;
        }

        public String getModelUrl() {
            return this.modelUrl;
        }

        public String getOsRomVersion() {
            return this.osRomVersion;
        }

        public boolean isEnablePasskey() {
            return this.enablePasskey;
        }

        public boolean isLocalDevice() {
            return this.localDevice;
        }

        public boolean isUserTrustedDevice() {
            return this.userTrustedDevice;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setDarkDeviceIcon(String darkDeviceIcon) {
            this.darkDeviceIcon = darkDeviceIcon;
        }

        public void setDeviceDetailH5Url(String deviceDetailH5Url) {
            this.deviceDetailH5Url = deviceDetailH5Url;
        }

        public void setDeviceIcon(String deviceIcon) {
            this.deviceIcon = deviceIcon;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setEncryptToken(String encryptToken) {
            this.encryptToken = encryptToken;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLocalDevice(boolean localDevice) {
            this.localDevice = localDevice;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public void setOsRomVersion(String osRomVersion) {
            this.osRomVersion = osRomVersion;
        }

        /**
         * 把该对象的数据写入到parcel，需要写入到的parcel和一个标志位
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            /* 写数据的顺序必须跟读数据的顺序保持一致 */
            parcel.writeString(this.androidVersion);
            // deviceName is written second, right after androidVersion, matching the read in the
            // Parcel constructor. Inserting a write anywhere shifts every following read.
            parcel.writeString(this.deviceName);
            parcel.writeString(this.deviceType);
            parcel.writeString(this.encryptToken);
            parcel.writeString(this.imei);
            parcel.writeByte((byte) (localDevice ? 1 : 0)); // if localDevice = true,写入1；否则写入0
            parcel.writeString(this.model);
            parcel.writeString(this.modelName);
            parcel.writeString(this.modelUrl);
            parcel.writeString(this.osRomVersion);
            parcel.writeString(this.deviceDetailH5Url);
            parcel.writeString(this.deviceIcon);
            parcel.writeByte((byte) (userTrustedDevice ? 1 : 0)); // If userTrustedDevice = true,写入1；否则写入0
            parcel.writeString(this.kickoutCode);
            parcel.writeString(this.imgUrl);
            parcel.writeString(this.darkDeviceIcon);
            parcel.writeByte((byte) (enablePasskey ? 1 : 0)); // If enablePasskey = true,写入1；否则写入0
        }

        /**
         * Parcelable.Creator
         */
        public static final Creator<OnlineDevicesResult> CREATOR = new Creator() {

            /**
             * 读取Parcel容器里的数据时，在上面的 OnlineDevicesResult(Parcel parcel) 函数里，必须按该函数的顺序读取
             */
            @Override
            public Object createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which must consume exactly what
                // writeToParcel produced.
                return new OnlineDevicesResult(source);
            }

            @Override
            public OnlineDevicesResult[] newArray(int size) {
                // Creates an array of the requested size with every slot null.
                return new OnlineDevicesResult[size];
            }
        };
    }

    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return this.list;
    }
}
