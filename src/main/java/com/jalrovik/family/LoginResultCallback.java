package com.jalrovik.family;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.profile.BirthdayDialogFragment;
import com.jalrovik.result.ResultListener;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util2.CommonUtils;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

/**
 * One observer class shared by several callers; kind picks what it does with each value and fixes
 * the types of target and extra.
 * <ul>
 * <li>1: ticket-to-token result of the LoginRegisterViewModel (target); every posted result
 * finishes the chain step held as extra (a ChainCallback) with the result's chain error.</li>
 * <li>2: old secondary token of the SafeVerificationContainerActivity (target); asks for the
 * verification status of the request and hands the answer to the listener held as extra.</li>
 * <li>4: teenage verification result of the BirthdayDialogFragment (target) for the new birthday
 * held as extra; a failed verification is shown and traced and closes the dialog.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class LoginResultCallback implements Observer<Object> {

    private static final String TAG = "LoginResultCallback";

    public final int kind;
    public final Object target;
    public final Object extra;

    public LoginResultCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            LoginRegisterViewModel viewModel = (LoginRegisterViewModel) target;
            TicketLoginResult result = (TicketLoginResult) value;
            LoginLogger.info("LoginTicketTokenProcessViewPresenter", viewModel.startParam, "end " + result);
            ((ChainCallback) extra).onFinish(result.getLoginRegisterChainError());
            return;
        }
        if (kind == 2) {
            SafeVerificationContainerActivity activity = (SafeVerificationContainerActivity) target;
            UCVerifyRequestEntity request = activity.requestEntity;
            new DelegatingAdapter((Object) new PswValidator()).getVerificationStatus(request.operateKey,
                    request.appId, (ResultListener) extra, (String) value,
                    ActivityStackManager.getReferrerPackage(activity));
            return;
        }
        if (kind == 4) {
            BirthdayDialogFragment fragment = (BirthdayDialogFragment) target;
            TeenageAuthResultData data = (TeenageAuthResultData) value;
            // On success the dialog stays open.
            if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(data.getCode())) {
                if (!TextUtils.isEmpty(data.getMsg())) {
                    ToastUtils.show(fragment.requireActivity(), data.getMsg());
                }
                String code = TextUtils.isEmpty(data.getCode()) ? "error" : data.getCode();
                AccountTrace.INSTANCE.upload(CommonUtils.buildBirthdayParams(code, (String) extra));
                fragment.dialog.cancel();
            }
            return;
        }
        Log.w(TAG, "onChanged: no handling for kind " + kind);
    }
}
