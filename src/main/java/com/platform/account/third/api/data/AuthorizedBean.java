/*
 * A plain holder that a sign-in provider's result fills through setters and callers read back
 * through getters. No field is checked or given a default, so any getter returns null until its
 * setter has been called. Which of code and accessToken is set depends on the provider's flow.
 */
package com.platform.account.third.api.data;

import androidx.annotation.Keep;

/**
 * What a third-party sign-in hands back: the authorisation code or access/id token and the
 * profile fields the provider shares.
 */
@Keep
public class AuthorizedBean {
    private String code;
    private String accessToken;
    private String id;
    private String name;
    private String email;
    /**
     * Kept as the provider's raw string; nothing here parses or checks its format.
     */
    private String birthday;
    private String photoUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
