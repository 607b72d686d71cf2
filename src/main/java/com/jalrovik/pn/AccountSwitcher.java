package com.jalrovik.pn;

import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Result callback of one avatar upload; kind 10 is bound to the avatar handler that started it:
 * the result goes back to that handler, which shows it and passes it on to its avatar state.
 */
public final class AccountSwitcher implements AvatarState {
    public final int kind;
    public final Object handler;

    public AccountSwitcher(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    public void deliver(AcApiResponse response) {
        ((AvatarHandler) handler).notifyAvatarResponse(response);
    }

    @Override
    public boolean isLoggedIn() {
        return AvatarHandler.isLoggedIn((AvatarHandler) handler);
    }

    @Override
    public void onAvatarLoaded(AcApiResponse<AcAvatarResponse> response) {
        deliver(response);
    }
}
