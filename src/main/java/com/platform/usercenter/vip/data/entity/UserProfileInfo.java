/*
 * Holds a user's profile in three forms: a Room row in table user_profileinfo, a JSON-mapped
 * object (status also accepts the key userStatus), and a Parcelable. Boolean helpers derive state
 * from string fields: isChinese from country, isNeedSetPsw from status and isMobileAuditing from
 * rebindMobileAuditStatus. The Parcel constructor reads fields in the same order writeToParcel
 * writes them. Neither id nor localSettings goes through the parcel, so an unparcelled copy has id
 * 0 and localSettings null.
 */
package com.platform.usercenter.vip.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * user profile
 */
@Keep
@Entity(tableName = "user_profileinfo")
public class UserProfileInfo implements Parcelable {

    /**
     * The only value that makes isMobileAuditing return true.
     */
    private static final String KEY_REBIND_MOBILE_STATUS = "AUDITING";

    /**
     * With autoGenerate, Room treats 0 as "not set" and assigns a new key on insert; because id is
     * not parcelled, an object rebuilt from a parcel also has 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * 用户头像
     */
    public String avatarUrl;
    /**
     * 用户昵称
     */
    public String realName;
    /**
     * 姓
     */
    public String lastName;
    /**
     * 名
     */
    public String firstName;
    /**
     * 账户名
     */
    public String accountName;
    /**
     * 用户名
     */
    public String userName;

    /**
     * 国家编码, CN:中国
     */
    public String country;


    public String ssoid;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 性别
     */
    public String sex;
    /**
     * 手机号信息
     */
    public String maskedMobile;
    /**
     * 邮箱信息
     */
    public String maskedEmail;


    /**
     * 账号状态
     */
    @SerializedName(value = "status", alternate = "userStatus")
    public String status;
    /**
     * 姓名是否修改过
     */
    public boolean nameHasModified;
    /**
     * 紧急联系人是否设置过
     */
    public boolean emergencyContactHasRebind;
    /**
     * 判断手机号是否正在解绑
     */
    public String rebindMobileAuditStatus;
    /**
     * 云端账号,上次登录记录的时间戳
     */
    public long latestLoginRecordStamp;

    @Embedded
    public LocalSettings localSettings;


    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 用户信息协议状态
     */
    public int privacyAuthorizationStatus;

    /**
     * 未绑定手机号和邮箱联系方式
     */
    public String unbindContact = "";

    /**
     * 是否为 中国
     */
    public boolean isChinese() {
        // An exact, case-sensitive match: "cn" and a null country both give false.
        return "CN".equals(country);
    }


    /**
     * Starts as "" rather than null, but both the setter and the Parcel constructor can set it to
     * null.
     */
    public String getUnbindContact() {
        return unbindContact;
    }

    public void setUnbindContact(String unbindContact) {
        this.unbindContact = unbindContact;
    }

    /**
     * Within this class, nothing assigns localSettings, and setLocalSettings discards its
     * argument, so this returns null unless the public field is written directly.
     */
    public LocalSettings getLocalSettings() {
        return localSettings;
    }

    /**
     * 本地配置不做处理
     */
    public void setLocalSettings(LocalSettings localSettings) {

    }


    /**
     * 用户中心本地配置
     */
    public static class LocalSettings {
    }


    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getLatestLoginRecordStamp() {
        return latestLoginRecordStamp;
    }

    /**
     * deviceId is private, so Room reaches it through this getter and setDeviceId; the same holds
     * for id through getId and setId.
     */
    public String getDeviceId() {
        return deviceId;
    }

    @NonNull
    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getCountry() {
        return country;
    }

    public String getRebindMobileAuditStatus() {
        return rebindMobileAuditStatus;
    }


    /**
     * 是否设置过紧急联系人
     */
    public boolean isEmergencyContactHasRebind() {
        return emergencyContactHasRebind;
    }


    /**
     * 是否需要设置密码
     */
    public boolean isNeedSetPsw() {
        // Only the exact status "FREE_PWD" gives true; a null or other status gives false.
        if ("FREE_PWD".equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * Public no-arg constructor that leaves every field at its default; the Parcel constructor is
     * protected.
     */
    public UserProfileInfo() {
    }


    /**
     * 手机号是否正在解绑
     */
    public boolean isMobileAuditing() {
        // The constant is the receiver of equals, so a null audit status gives false instead of
        // throwing.
        return KEY_REBIND_MOBILE_STATUS.equals(rebindMobileAuditStatus);
    }


    /**
     * 姓名是否修改过
     */
    public boolean isNameHasModified() {
        return nameHasModified;
    }

    public void setAccountName(@NonNull String accountName) {
        this.accountName = accountName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * After this call, status is "OK", so isNeedSetPsw returns false.
     */
    public void refreshStatus2OK() {
        this.status = "OK";
    }

    public void setEmergencyContactHasRebind(boolean emergencyContactHasRebind) {
        this.emergencyContactHasRebind = emergencyContactHasRebind;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatestLoginRecordStamp(long latestLoginRecordStamp) {
        this.latestLoginRecordStamp = latestLoginRecordStamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public int getPrivacyAuthorizationStatus() {
        return privacyAuthorizationStatus;
    }

    public void setPrivacyAuthorizationStatus(int privacyAuthorizationStatus) {
        this.privacyAuthorizationStatus = privacyAuthorizationStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRebindMobileAuditStatus(String rebindMobileAuditStatus) {
        this.rebindMobileAuditStatus = rebindMobileAuditStatus;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Returns true whatever the object's state.
     */
    public boolean hasNoneLocalService() {
        return true;
    }

    /**
     * The static CREATOR that Parcelable requires; it rebuilds an instance through the protected
     * Parcel constructor.
     */
    public static final Creator<UserProfileInfo> CREATOR = new Creator<UserProfileInfo>() {
        @Override
        public UserProfileInfo createFromParcel(Parcel source) {
            return new UserProfileInfo(source);
        }

        @Override
        public UserProfileInfo[] newArray(int size) {
            return new UserProfileInfo[size];
        }
    };

    /**
     * Must mirror writeToParcel exactly: a field added to one method has to be added at the same
     * position in the other, or every later value is read into the wrong field.
     */
    protected UserProfileInfo(Parcel in) {
        this.avatarUrl = in.readString();
        this.realName = in.readString();
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.accountName = in.readString();
        this.country = in.readString();
        this.userName = in.readString();
        this.ssoid = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.maskedMobile = in.readString();
        this.maskedEmail = in.readString();
        this.status = in.readString();
        // Booleans are sent as one byte each, so any non-zero byte reads back as true.
        this.nameHasModified = in.readByte() != 0;
        this.emergencyContactHasRebind = in.readByte() != 0;
        this.rebindMobileAuditStatus = in.readString();
        this.latestLoginRecordStamp = in.readLong();
        this.deviceId = in.readString();
        this.privacyAuthorizationStatus = in.readInt();
        // Overwrites the "" default, so a null written at the other end reads back as null.
        this.unbindContact = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: 13 strings, 2 bytes, then a string, a long, a
        // string, an int and a final string.
        dest.writeString(this.avatarUrl);
        dest.writeString(this.realName);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.accountName);
        dest.writeString(this.country);
        dest.writeString(this.userName);
        dest.writeString(this.ssoid);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeString(this.maskedMobile);
        dest.writeString(this.maskedEmail);
        dest.writeString(this.status);
        dest.writeByte((byte) (this.nameHasModified ? 1 : 0));
        dest.writeByte((byte) (this.emergencyContactHasRebind ? 1 : 0));
        dest.writeString(this.rebindMobileAuditStatus);
        dest.writeLong(this.latestLoginRecordStamp);
        dest.writeString(this.deviceId);
        dest.writeInt(this.privacyAuthorizationStatus);
        dest.writeString(this.unbindContact);
    }

}
