package com.jalrovik.userinfo;

import android.content.Context;

import com.jalrovik.broadcast.BaseBroadcastAction;

import java.util.ArrayList;

/**
 * Registry of the app-wide broadcast actions. Modules register a {@link BaseBroadcastAction};
 * account events (user info changed, login results and the like) are handed to every registered
 * action in registration order. {@link #actions}, {@link #listeners} and {@link #LISTENERS} are the
 * same list.
 */
public final class AcUserInfoRefresher {

    public static final ArrayList<BaseBroadcastAction> actions = com.jalrovik.broadcastsender.BroadcastHelper.ACTIONS;
    public static final ArrayList<BaseBroadcastAction> listeners = actions;
    public static final ArrayList<BaseBroadcastAction> LISTENERS = actions;

    private AcUserInfoRefresher() {
    }

    /** Adds the action once; adding it again has no effect. */
    public static void register(BaseBroadcastAction action) {
        synchronized (actions) {
            if (action != null && !actions.contains(action)) {
                actions.add(action);
            }
        }
    }

    public static void unregister(BaseBroadcastAction action) {
        synchronized (actions) {
            actions.remove(action);
        }
    }

    /** Tells every registered action that the user info has changed. */
    public static void notifyChanged(Context context) {
        ArrayList<BaseBroadcastAction> snapshot;
        synchronized (actions) {
            snapshot = new ArrayList<>(actions);
        }
        for (BaseBroadcastAction action : snapshot) {
            action.onUserInfoChanged(context);
        }
    }

    public static void refresh(Context context) {
        notifyChanged(context);
    }
}
