package com.jalrovik.event;

import androidx.annotation.NonNull;

import com.platform.usercenter.data.UserInfo;

/**
 * Outcome of the boot (setup wizard) login flow that a screen posts to the session view model and
 * the boot login activity acts on: the user skipped login, logged in (with the account's user
 * info), or continues with the account that is already logged in.
 */
public final class SessionEvent {

    private static final int SKIPPED = 0;
    private static final int SUCCESS = 1;
    private static final int LOGGED = 2;

    private final int state;
    /** The logged-in account; null unless the outcome is a success. */
    public final UserInfo userInfo;

    private SessionEvent(int state, UserInfo userInfo) {
        this.state = state;
        this.userInfo = userInfo;
    }

    /** The user skipped login. */
    @NonNull
    public static SessionEvent skip() {
        return new SessionEvent(SKIPPED, null);
    }

    /** Login or registration finished with this account. */
    @NonNull
    public static SessionEvent success(UserInfo userInfo) {
        return new SessionEvent(SUCCESS, userInfo);
    }

    /** The flow goes on with the account that was already logged in. */
    @NonNull
    public static SessionEvent continueProcess() {
        return new SessionEvent(LOGGED, null);
    }

    public boolean isSkipped() {
        return state == SKIPPED;
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isLogged() {
        return state == LOGGED;
    }

    @Override
    public String toString() {
        return "SessionEvent{state=" + state + ", hasUserInfo=" + (userInfo != null) + '}';
    }
}
