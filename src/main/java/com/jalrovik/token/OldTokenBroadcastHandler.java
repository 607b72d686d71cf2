/*
 * Reacts to the two legacy token broadcasts, token expired and convert token, by opening the login
 * page for the held activity. The source info comes from the activity itself when it implements
 * SourceInfoGetter; otherwise it is parsed from the activity's launch intent.
 */
package com.jalrovik.token;

import android.app.Activity;
import android.os.Bundle;

import com.jalrovik.callbacks.SourceInfoGetter;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;

public final class OldTokenBroadcastHandler implements BroadcastHandler {
    public final Activity activity;

    public OldTokenBroadcastHandler(Activity activity) {
        this.activity = activity;
        Logger2.info("AcOldTokenBroadcastHandler", "mActivity=" + activity.toString());
    }

    @Override // com.jalrovik.token.BroadcastHandler
    public final boolean handleBroadcast(Bundle bundle, String action) {
        // Only these two actions are handled; any other action returns false with no side effects.
        if (!"com.account.action.broadcast.token_expired_old".equals(action)) {
            if (!"com.account.action.broadcast.convert_token_old".equals(action)) {
                return false;
            }
        }
        Logger2.info("AcOldTokenBroadcastHandler", "reqOldRefreshActivity");
        Activity activity = this.activity;
        LoginPageLauncher.launchLoginPage(activity, activity instanceof SourceInfoGetter ? ((SourceInfoGetter) activity).getSourceInfo() : AcSourceInfo.parseByIntent(activity.getIntent()));
        return true;
    }
}
