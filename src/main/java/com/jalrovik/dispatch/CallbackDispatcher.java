package com.jalrovik.dispatch;

import android.util.Log;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginchain.ChainCallback;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.util.AcBaseUtil;

/**
 * Chain callback shared by several callers; kind picks what it does and fixes the types of target
 * and extra.
 * <ul>
 * <li>6: end of the guidance chain that follows a successful login of the AccountSignInBaseActivity
 * held as target; extra is that login's AccountLoginRegisterResult. A cancel caused by jumping
 * out of the guidance is ignored, any other end finishes the page with the guidance outcome
 * reported on top of the successful login.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class CallbackDispatcher implements ChainCallback {

    private static final String TAG = "CallbackDispatcher";

    public final int kind;
    public final Object target;
    public final Object extra;

    public CallbackDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onFinish(LoginRegisterChainError status) {
        if (kind != 6) {
            Log.w(TAG, "onFinish: no chain handling for kind " + kind);
            return;
        }
        AccountSignInBaseActivity activity = (AccountSignInBaseActivity) target;
        if (LoginRegisterErrors.loginSuccessButGuidanceCancelByJumping.equals(status)) {
            Log.i("AccountSignInBaseActivity", "GuidanceManager callback snitch: return");
            return;
        }
        LoginRegisterChainError result = AcBaseUtil.chainError2Result(status);
        Log.i("AccountSignInBaseActivity", "GuidanceManager callback snitch: " + result);
        activity.finishWithResult(result);
    }
}
