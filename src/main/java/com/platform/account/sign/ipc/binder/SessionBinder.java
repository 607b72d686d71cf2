package com.platform.account.sign.ipc.binder;

import com.platform.account.callback.SessionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The login callbacks that outside callers set through the user center provider; they stay
 * registered for the life of the process.
 */
public final class SessionBinder {

    public final List<SessionCallback> callbacks = new CopyOnWriteArrayList<>();

    public static final class Holder {
        public static final SessionBinder INSTANCE = new SessionBinder();
    }
}
