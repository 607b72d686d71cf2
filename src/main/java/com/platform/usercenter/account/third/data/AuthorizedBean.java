package com.platform.usercenter.account.third.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * What a third-party sign-in (Google, Facebook, Line...) returned about the user: the account id,
 * name, email, birthday, photo and the access token to log in with.
 */
@Keep
public class AuthorizedBean {
    private String id;
    private String name;
    private String email;
    private String birthday;
    private String photoUrl;
    private String accessToken;

    public AuthorizedBean() {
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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // The access token is left out of the log form.
        return "AuthorizedBean{id='" + id + "', name='" + name + "', email='" + email + "'}";
    }
}
