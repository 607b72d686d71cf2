package com.jalrovik.core;

import android.content.Context;

import com.platform.usercenter.utils.SendBroadCastHelper;

/** Tells the other apps that the account's avatar has changed (the user-info changed broadcast). */
public final class AvatarNotifier {

    private AvatarNotifier() {
    }

    public static void notifyAvatarChanged(Context context, String avatarUrl) {
        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "", "", avatarUrl);
    }
}
