/*
 * Plain data holder for one user's profile: identity, names, avatar and omoji media, masked
 * contact details, conflict-resolution links, age and privacy fields, and an extra-info JSON
 * string. Values are only stored and returned; nothing here checks or converts them, so dates,
 * sex, status and counts stay as the strings they arrive as. Two fields are bound by Gson to JSON
 * keys that differ from their names, and @Keep stops code shrinking from renaming members, which
 * would change the keys Gson derives from field names.
 */
package com.platform.account.db.userinfo.table;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Description :  用户信息bean
 */
@Keep
public class AcUserInfo {
    /**
     * Starts at 0 and stays there until setId is called, so a fresh instance always reports id 0.
     */
    private int id = 0;

    /**
     * Null on a new instance, as is every other String field except unbindContact.
     */
    private String ssoid;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户账号
     */
    private String accountName;

    /**
     * 用户头像地址
     */
    private String avatarUrl;

    /**
     * 用户omoji url
     */
    @SerializedName("omojiFileUrl")
    private String omojiVideoUrl;

    /**
     * 用户omoji size
     */
    @SerializedName("omojiFileSize")
    private long omojiVideoSize;

    /**
     * 用户注册时间
     */
    private String registerTime;


    /**
     * 用户性别
     */
    private String sex;

    /**
     * 用户生日
     */
    private String birthday;

    /**
     * 用户国家
     */
    private String country;

    /**
     * 用户状态
     */
    private String status;


    /**
     * 用户是否设置了头像
     */
    private boolean avatarSet;

    /**
     * 用户头像原图地址
     */
    private String originalAvatarUrl;

    /**
     * 用户是否更改用户名 true:是; false:未更改
     */
    private boolean nameHasModified;

    /**
     * 额外信息json
     */
    private String extraInfoJson;

    /**
     * 紧急联系人是否已经绑定过
     */
    private boolean emergencyContactHasRebind = false;

    /**
     * first name
     */
    private String firstName;

    /**
     * last name
     */
    private String lastName;

    /**
     * real name
     */
    private String realName;

    /**
     * 脱敏手机号
     */
    private String maskedMobile;

    /**
     * 脱敏邮箱
     */
    private String maskedEmail;

    /**
     * mobile resolve （邮箱或手机号）链接
     */
    private String mobileConflictResolvingUrl;

    /**
     * email resolve （邮箱或手机号）链接
     */
    private String emailConflictResolvingUrl;

    /**
     * 用户上次登录成功时间
     */
    private long latestLoginRecordStamp;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 换绑手机审核状态
     */
    private String rebindMobileAuditStatus;

    /**
     * 儿童数量
     */
    private String childNum;

    /**
     * 隐私授权状态
     */
    private int privacyAuthorizationStatus = 0;

    /**
     * 身份证号脱敏
     */
    private String maskIdNumber;

    /**
     * 姓名脱敏
     */
    private String maskRealName;

    /**
     * 按年龄分类
     */
    private String classifyByAge;

    /**
     * 账号绑定状态，默认NONE
     */
    private String unbindContact = "NONE";

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Stored and returned unchanged as a String; no date parsing or format check happens here, the
     * same as for registerTime.
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * Returned as the String it was stored as; callers needing a number must parse it themselves
     * and handle null or non-numeric text.
     */
    public String getChildNum() {
        return childNum;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmailConflictResolvingUrl() {
        return emailConflictResolvingUrl;
    }

    /**
     * Raw JSON text; nothing in this class parses or validates it, so it may be null, empty or
     * malformed.
     */
    public String getExtraInfoJson() {
        return extraInfoJson;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Zero on a new instance; the value is only stored, never compared or converted here.
     */
    public long getLatestLoginRecordStamp() {
        return latestLoginRecordStamp;
    }

    /**
     * Holds an already-masked ID number; nothing here masks or unmasks it.
     */
    public String getMaskIdNumber() {
        return maskIdNumber;
    }

    public String getMaskRealName() {
        return maskRealName;
    }

    /**
     * Holds the masked email as delivered; this class does no masking of its own.
     */
    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public String getMobileConflictResolvingUrl() {
        return mobileConflictResolvingUrl;
    }

    /**
     * Filled from the JSON key omojiFileSize when Gson builds this object, because of the
     * SerializedName on the field; stays 0 when that key is absent.
     */
    public long getOmojiVideoSize() {
        return omojiVideoSize;
    }

    /**
     * Mapped by Gson to the JSON key omojiFileUrl rather than the field name, so renaming the
     * field does not change the key it reads or writes.
     */
    public String getOmojiVideoUrl() {
        return omojiVideoUrl;
    }

    public String getOriginalAvatarUrl() {
        return originalAvatarUrl;
    }

    /**
     * Starts at 0, the value reported until setPrivacyAuthorizationStatus is called.
     */
    public int getPrivacyAuthorizationStatus() {
        return privacyAuthorizationStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getRebindMobileAuditStatus() {
        return rebindMobileAuditStatus;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSex() {
        return sex;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns "NONE" on a new instance because of the field initializer; setUnbindContact can
     * replace it with any value.
     */
    public String getUnbindContact() {
        return unbindContact;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAvatarSet() {
        return avatarSet;
    }

    /**
     * False until set, as are avatarSet and nameHasModified.
     */
    public boolean isEmergencyContactHasRebind() {
        return emergencyContactHasRebind;
    }

    public boolean isNameHasModified() {
        return nameHasModified;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatarSet(boolean avatarSet) {
        this.avatarSet = avatarSet;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmailConflictResolvingUrl(String emailConflictResolvingUrl) {
        this.emailConflictResolvingUrl = emailConflictResolvingUrl;
    }

    public void setEmergencyContactHasRebind(boolean emergencyContactHasRebind) {
        this.emergencyContactHasRebind = emergencyContactHasRebind;
    }

    public void setExtraInfoJson(String extraInfoJson) {
        this.extraInfoJson = extraInfoJson;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Overwrites the default of 0; no range check is made, so negative ids are accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatestLoginRecordStamp(long latestLoginRecordStamp) {
        this.latestLoginRecordStamp = latestLoginRecordStamp;
    }

    public void setMaskIdNumber(String maskIdNumber) {
        this.maskIdNumber = maskIdNumber;
    }

    public void setMaskRealName(String maskRealName) {
        this.maskRealName = maskRealName;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public void setMobileConflictResolvingUrl(String mobileConflictResolvingUrl) {
        this.mobileConflictResolvingUrl = mobileConflictResolvingUrl;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    /**
     * Stores the size as given; nothing ties it to omojiVideoUrl, so a size can exist without a
     * URL.
     */
    public void setOmojiVideoSize(long omojiVideoSize) {
        this.omojiVideoSize = omojiVideoSize;
    }

    public void setOmojiVideoUrl(String omojiVideoUrl) {
        this.omojiVideoUrl = omojiVideoUrl;
    }

    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    /**
     * Any int is accepted; only the starting value of 0 is fixed by this class.
     */
    public void setPrivacyAuthorizationStatus(int privacyAuthorizationStatus) {
        this.privacyAuthorizationStatus = privacyAuthorizationStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRebindMobileAuditStatus(String rebindMobileAuditStatus) {
        this.rebindMobileAuditStatus = rebindMobileAuditStatus;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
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

    /**
     * Setting null here replaces the "NONE" default, so getUnbindContact then returns null.
     */
    public void setUnbindContact(String unbindContact) {
        this.unbindContact = unbindContact;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
