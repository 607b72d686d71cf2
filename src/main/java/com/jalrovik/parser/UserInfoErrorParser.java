package com.jalrovik.parser;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.UserInfo;

/**
 * Folds a login reply with a typed error payload into a plain {@link CoreResponse} of
 * {@link UserInfo}: a success keeps the user info; an error keeps the server's code and message,
 * and its payload is carried on a fresh UserInfo by {@link #attachError}, so that callers find it
 * in the data of the error.
 *
 * @param <E> type of the error payload
 */
public abstract class UserInfoErrorParser<E> {

    /**
     * Puts the error payload on the user info and returns it.
     */
    public abstract UserInfo attachError(UserInfo result, E error);

    /**
     * @return the folded reply; null when the reply holds neither data nor an error
     */
    public CoreResponse<UserInfo> parse(CoreResponseAndError<UserInfo, E> response) {
        if (response == null) {
            return null;
        }
        if (response.isSuccess() && response.getData() != null) {
            CoreResponse<UserInfo> success = CoreResponse.success(response.getData());
            success.setCode(response.getCode());
            success.setMessage(response.getMessage());
            return success;
        }
        CoreResponseAndError.ErrorResp<E> error = response.getError();
        if (error != null) {
            UserInfo data = error.errorData == null ? null : attachError(new UserInfo(), error.errorData);
            return CoreResponse.error(error.code, error.message, data);
        }
        return CoreResponse.error(response.getCode(), response.getMessage(), null);
    }
}
