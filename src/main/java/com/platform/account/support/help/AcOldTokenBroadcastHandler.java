/*
 * Handles the two legacy token broadcasts, expired and convert, by opening the old token refresh
 * screen from the host activity. The source info passed along comes from the activity itself when
 * it implements IAcSource, and otherwise is parsed from its launching intent. proceed returns true
 * only for those two actions and returns false for any other action without doing anything.
 */
package com.platform.account.support.help;

import android.app.Activity;
import android.os.Bundle;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.deeplink.AccountJump;

public class AcOldTokenBroadcastHandler implements ITokenBroadcastHandler {
    private static final String TAG = "AcOldTokenBroadcastHandler";
    private final Activity mActivity;

    public AcOldTokenBroadcastHandler(Activity activity) {
        mActivity = activity;
        AccountLogUtil.i(TAG, "mActivity=" + mActivity.toString());
    }


    /**
     * The activity's own source info takes precedence, so for an IAcSource activity its value is
     * used even when the launching intent carries different data.
     */
    private AcSourceInfo getSourceInfo() {
        if (mActivity instanceof IAcSource) {
            return ((IAcSource) mActivity).getSourceInfo();
        }
        return AcSourceInfo.parseByIntent(mActivity.getIntent());
    }

    @Override
    public boolean proceed(final String action, Bundle bundle) {
        if ("com.account.action.broadcast.token_expired_old".equals(action)
                || "com.account.action.broadcast.convert_token_old".equals(action)) {
            AccountLogUtil.i(TAG, "reqOldRefreshActivity");
            AccountJump.reqOldRefreshActivity(mActivity, getSourceInfo());
            return true;
        } else {
            return false;
        }
    }

}
