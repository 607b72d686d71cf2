package com.jalrovik.broadcastsender;

import android.content.Context;

import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.broadcast.CloudAppsBroadcastAction;
import com.jalrovik.broadcast.ComponentSafeBroadcastAction;
import com.jalrovik.broadcast.EmptyBroadcastAction;
import com.jalrovik.broadcast.MsgBoxBroadcastAction;
import com.jalrovik.broadcast.OnPlusOwnBroadcastAction;
import com.jalrovik.broadcast.RealNameVerifyBroadcastAction;
import com.jalrovik.broadcast.SdkBroadcastAction;
import com.jalrovik.broadcast.SecurityBroadcastAction;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import java.util.ArrayList;

/**
 * The broadcast actions of the app, in the order they are told about an event: each action
 * sends the broadcast its receivers (SDK apps, cloud apps, component-safe receivers, ...) expect.
 */
public final class BroadcastHelper {

    public static final ArrayList<BaseBroadcastAction> ACTIONS = new ArrayList<>();

    static {
        ACTIONS.add(new SdkBroadcastAction());
        ACTIONS.add(new CloudAppsBroadcastAction());
        ACTIONS.add(new ComponentSafeBroadcastAction());
        ACTIONS.add(new OnPlusOwnBroadcastAction());
        ACTIONS.add(new EmptyBroadcastAction());
        ACTIONS.add(new SecurityBroadcastAction());
        ACTIONS.add(new MsgBoxBroadcastAction());
        ACTIONS.add(new RealNameVerifyBroadcastAction());
    }

    private BroadcastHelper() {
    }

    /**
     * Sends the result of a secondary token refresh to the package that asked for it.
     */
    public static void sendLoginResult(Context context, String pkg, String nickname,
                                       AcBroadcastResult<String> refreshResult) {
        for (BaseBroadcastAction action : ACTIONS) {
            action.onTokenRefreshResult(context, pkg, nickname, refreshResult);
        }
    }

    /**
     * Tells the receivers that the account's user info has changed (e.g. after a token refresh).
     */
    public static void notifyRefreshed(Context context) {
        for (BaseBroadcastAction action : ACTIONS) {
            action.onUserInfoChanged(context);
        }
    }
}
