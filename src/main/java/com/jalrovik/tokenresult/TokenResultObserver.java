package com.jalrovik.tokenresult;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.heytap.usercenter.R;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.result.ResultListener;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.safeverify.WrapperResultCallback;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationMainActivity;

/**
 * Receives the secondary token and then queries the result of the verification.
 * Kind 2: target is a SafeVerificationMainActivity whose process token is queried; kind 3: the
 * same for the old SafeVerificationMainActivity2. extra is the ResultListener that gets the answer.
 */
public final class TokenResultObserver implements Observer<String> {
    public final int kind;
    public final Object target;
    public final Object extra;

    public TokenResultObserver(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(String token) {
        AcBaseBizActivity activity = (AcBaseBizActivity) target;
        ResultListener listener = (ResultListener) extra;
        String processToken = kind == 3 ? ((SafeVerificationMainActivity2) target).processToken
                : ((SafeVerificationMainActivity) target).processToken;
        // An empty process token or a missing login answers with an error and sends no request.
        if (TextUtils.isEmpty(processToken)) {
            if (listener != null) {
                listener.onResult(PswValidator.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
            }
        } else if (!TextUtils.isEmpty(token)) {
            PswValidator validator = new PswValidator();
            new SafeQueryValidateResultProtocol().send(validator.hashCode(),
                    new SafeQueryValidateResultProtocol.QueryValidateResultParam(processToken, token),
                    new WrapperResultCallback(listener), activity.getSourceInfo().getPackageName());
        } else if (listener != null) {
            listener.onResult(PswValidator.errorResponse(
                    AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
        }
    }
}
