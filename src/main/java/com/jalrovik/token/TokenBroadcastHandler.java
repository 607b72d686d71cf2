/*
 * Reacts only to the token-expired broadcast by opening this app's token-invalid screen for the
 * held activity. The screen is skipped when a data-center provider is found and its primary token
 * is empty. Otherwise the incoming bundle, merged with any extras given at construction, goes to
 * the new screen. The activity is then finished if the constructor asked for it.
 */
package com.jalrovik.token;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;

public final class TokenBroadcastHandler implements BroadcastHandler {
    public final Activity activity;
    public final boolean needFinishActivity;
    public final Bundle extras;

    public TokenBroadcastHandler(Activity activity, boolean needFinishActivity, Bundle extras) {
        this.activity = activity;
        this.needFinishActivity = needFinishActivity;
        this.extras = extras;
        Logger2.info("AcTokenBroadcastHandler", "mActivity=" + activity.toString() + ",isNeedFinishActivity=" + needFinishActivity);
    }

    @Override // com.jalrovik.token.BroadcastHandler
    public final boolean handleBroadcast(Bundle bundle, String action) {
        if (!"com.account.action.broadcast.token_expired".equals(action)) {
            return false;
        }
        ICoreProvider coreProvider = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");
        // A missing provider does not suppress the screen; only a provider that returns an empty
        // token does.
        if (coreProvider != null && TextUtils.isEmpty(coreProvider.getPrimaryToken())) {
            Logger2.info("AcTokenBroadcastHandler", "AcPrimaryTokenInfo is null,do not show invalid dialog");
            return false;
        }
        Logger2.info("AcTokenBroadcastHandler", "jumpToTokenInvalidDialog");
        Intent intent = new Intent();
        if (this.extras != null) {
            // Constructor extras are merged into the caller's own bundle and overwrite any keys it
            // shares with them.
            bundle.putAll(this.extras);
        }
        intent.putExtras(bundle);
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        Activity activity = this.activity;
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        // Finishing happens after startActivity, so the token-invalid screen is launched before
        // this activity closes.
        if (this.needFinishActivity) {
            Logger2.info("AcTokenBroadcastHandler", "mActivity.finish");
            activity.finish();
        }
        return true;
    }
}
