/*
 * Reacts to the token-expired broadcast by launching the token-invalid screen inside the host app,
 * and can finish the host activity afterwards. The shorter constructors chain down to the full
 * one, defaulting to not finishing and no extra bundle. proceed returns true only when the action
 * matches and a primary token is stored. When no primary token is stored it logs and returns
 * false, so no dialog appears.
 */
package com.platform.account.support.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.AcTokenDbManager;

public class AcTokenBroadcastHandler implements ITokenBroadcastHandler {
    private static final String TAG = "AcTokenBroadcastHandler";
    private final Activity mActivity;
    private final boolean isNeedFinishActivity;
    private final Bundle mExtra;

    public AcTokenBroadcastHandler(Activity activity) {
        this(activity, false);
    }

    public AcTokenBroadcastHandler(Activity activity, boolean isNeedFinishActivity) {
        this(activity, isNeedFinishActivity, null);
    }

    public AcTokenBroadcastHandler(Activity activity, boolean isNeedFinishActivity, Bundle extra) {
        mActivity = activity;
        this.isNeedFinishActivity = isNeedFinishActivity;
        mExtra = extra;
        AccountLogUtil.i(TAG, "mActivity=" + mActivity.toString() + ",isNeedFinishActivity=" + isNeedFinishActivity);
    }

    @Override
    public boolean proceed(final String action, Bundle bundle) {
        if ("com.account.action.broadcast.token_expired".equals(action)) {
            if (AcTokenDbManager.queryPrimaryToken() == null) {
                AccountLogUtil.i(TAG, "AcPrimaryTokenInfo is null,do not show invalid dialog");
            } else {
                AccountLogUtil.i(TAG, "jumpToTokenInvalidDialog");
                Intent intent = new Intent();
                // The entries of mExtra are merged into the caller's bundle itself. They overwrite
                // entries with the same key, and the caller sees the change after the call.
                if (mExtra != null) {
                    bundle.putAll(mExtra);
                }
                intent.putExtras(bundle);
                intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
                // Setting the host's own package means only an activity inside this app can
                // resolve the LOGIN_TOKEN_INVALID action.
                intent.setPackage(mActivity.getPackageName());
                mActivity.startActivity(intent);
                // Finishing comes after startActivity, so the new screen has already been
                // requested when the host closes.
                if (isNeedFinishActivity) {
                    AccountLogUtil.i(TAG, "mActivity.finish");
                    mActivity.finish();
                }
                return true;
            }
        }
        return false;
    }
}
