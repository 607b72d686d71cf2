/*
 * Holds an account profile as a mutable bean of twelve fields, kept by @Keep so its member names
 * survive code shrinking. Either constructor fills it, the setters change it, and it is compared
 * by value: equals and hashCode cover the same twelve fields, so two copies of an unchanged
 * profile compare equal and hash alike. toString prints only a few identifying fields.
 */
package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * The account's profile as handed to SDK callers over IPC: avatar, names, ssoid and the profile
 * fields below. Equal values give equal hash codes, so the hash tells whether the profile shown to
 * callers changed.
 */
@Keep
public class AcAccountInfo {
    private String avatarUrl;
    private String userName;
    private String accountName;
    private String ssoid;
    /** "M", "F" or "" when unknown. */
    private String sex;
    private String classifyByAge;
    private String status;
    private String maskedMobile;
    private String maskedEmail;
    private String country;
    /**
     * A primitive, so it is false until set and never null, unlike the other fields.
     */
    private boolean nameHasModified;
    /**
     * Kept as text, exactly as set.
     */
    private String registerTime;

    /**
     * Leaves every String field null and nameHasModified false.
     */
    public AcAccountInfo() {
    }

    /**
     * Sets only the four identity fields. sex, status, country and the other profile fields stay
     * null, and nameHasModified stays false.
     */
    public AcAccountInfo(String avatarUrl, String userName, String accountName, String ssoid) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.accountName = accountName;
        this.ssoid = ssoid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * The setters do no checks: null and empty strings are stored as given.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isNameHasModified() {
        return nameHasModified;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcAccountInfo that = (AcAccountInfo) o;
        // The boolean is compared with ==, and the String fields with Objects.equals, so two nulls
        // count as equal. The getClass test means a subclass instance never equals a base
        // instance, even with the same values.
        return nameHasModified == that.nameHasModified
                && Objects.equals(avatarUrl, that.avatarUrl)
                && Objects.equals(userName, that.userName)
                && Objects.equals(accountName, that.accountName)
                && Objects.equals(ssoid, that.ssoid)
                && Objects.equals(sex, that.sex)
                && Objects.equals(classifyByAge, that.classifyByAge)
                && Objects.equals(status, that.status)
                && Objects.equals(maskedMobile, that.maskedMobile)
                && Objects.equals(maskedEmail, that.maskedEmail)
                && Objects.equals(country, that.country)
                && Objects.equals(registerTime, that.registerTime);
    }

    @Override
    public int hashCode() {
        // Uses the same twelve fields as equals, so equal objects hash alike. Objects.hash boxes
        // the boolean and counts a null as 0. A field added to one method must be added to the
        // other.
        return Objects.hash(avatarUrl, userName, accountName, ssoid, sex, classifyByAge, status, maskedMobile,
                maskedEmail, country, nameHasModified, registerTime);
    }

    @Override
    public String toString() {
        // Prints ssoid, status, country and the flag only. Names, avatar, masked mobile and email,
        // sex, age class and register time are left out.
        return "AcAccountInfo{ssoid='" + ssoid + "', status='" + status
                + "', country='" + country + "', nameHasModified=" + nameHasModified + "}";
    }
}
