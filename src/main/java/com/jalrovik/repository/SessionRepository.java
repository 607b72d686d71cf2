package com.jalrovik.repository;

import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;

import javax.inject.Inject;

/**
 * Data side of the login session: turns the server's login answer into the {@link UserInfo}
 * that the login and register screens pass on.
 */
public class SessionRepository {

    @Inject
    public SessionRepository() {
    }

    /**
     * Carries every field of the login answer (its runtime type, so subclasses such as the
     * third-party answer keep their extra fields) over to the UserInfo field of the same JSON name.
     *
     * @return null when result is null
     */
    public UserInfo toUserInfo(LoginResult result) {
        if (result == null) {
            return null;
        }
        return JsonUtils.stringToClass(JsonUtils.toJson(result), UserInfo.class);
    }
}
