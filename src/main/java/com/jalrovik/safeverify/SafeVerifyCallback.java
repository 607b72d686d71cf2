/*
 * Receives LiveData emissions as an androidx Observer and routes each one by caseId to a fixed
 * handler, using the three untyped fields captured at construction as its arguments. Case 0
 * forwards an emitted token to SMS code validation, case 1 hands an emitted string to an
 * environment-info executor, and case 2 turns a network response into success or failure on a
 * result callback. Every other caseId queries a validation result for a key and a token. Each
 * branch casts the fields to the types it needs, so the objects passed in must match the chosen
 * caseId.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.heytap.usercenter.R;
import com.platform.account.acwebview.executor.GetEnvInfoExecutor;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.result.ResultListener;

public final class SafeVerifyCallback implements Observer {
    /**
     * Chooses the branch in onChanged; any value other than 0, 1 and 2 takes the default branch.
     */
    public final int caseId;
    public final Object target;
    public final Object value;
    public final Object extra;

    public SafeVerifyCallback(int caseId, Object target, Object value, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Fixes caseId to 2: value becomes the string handed to onSuccess, and extra becomes the
     * activity that shows the failure toast.
     */
    public SafeVerifyCallback(String value, com.jalrovik.callbacks.ResultCallback target, FragmentActivity activity) {
        this.caseId = 2;
        this.value = value;
        this.target = target;
        this.extra = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.caseId;
        Object target = this.target;
        Object extra = this.extra;
        Object value = this.value;
        switch (id) {
            case 0:
                String code = (String) obj;
                ValidateSmsCodeFragment fragment = (ValidateSmsCodeFragment) target;
                // Case 0: the emitted token goes to the SMS code check. value is the entered code
                // and extra the listener of the check result.
                fragment.verifyCallback.validateCode(fragment.processToken, fragment.detail.operateType, (String) value, (ResultListener) extra, code, fragment.getSourceInfo().getPackageName());
                return;
            case 1:
                ((GetEnvInfoExecutor) target).handleEnvInfo((JsApiFragment) value, (JsonCallback) extra, (String) obj);
                return;
            case 2:
                AcNetResponse response = (AcNetResponse) obj;
                Logger2.info("CredentialHelper", "requestPasskeyFinish:" + response.isSuccess());
                if (response.isSuccess()) {
                    // The emitted response only decides between success and failure; the string
                    // passed on is the one stored at construction.
                    String result = (String) value;
                    Logger2.info("CredentialHelper", "requestPasskeyFinish:" + result);
                    ((com.jalrovik.callbacks.ResultCallback) target).onSuccess(result);
                    return;
                }
                ToastUtils.showToastText((FragmentActivity) extra, response.getErrorMessage());
                ((com.jalrovik.callbacks.ResultCallback) target).onFailure(-318079, response.getErrorMessage());
                return;
            default:
                String token = (String) obj;
                int defaultCode = SafeVerificationContainerActivity.DEFAULT_CODE;
                PswValidator validator = new PswValidator();
                String packageName = ((SafeVerificationContainerActivity) target).getSourceInfo().getPackageName();
                String validateKey = (String) value;
                // The key is checked before the token, so an empty key wins even when the token is
                // also empty; with no listener, nothing is reported.
                if (TextUtils.isEmpty(validateKey)) {
                    ResultListener listener = (ResultListener) extra;
                    if (listener != null) {
                        listener.onResult(PswValidator.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(token)) {
                    // The query is sent only when both key and token are present, and its result
                    // goes to extra wrapped in WrapperResultCallback.
                    new SafeQueryValidateResultProtocol().send(validator.hashCode(), new SafeQueryValidateResultProtocol.QueryValidateResultParam(validateKey, token), new WrapperResultCallback((ResultListener) extra), packageName);
                    return;
                } else {
                    if (extra != null) {
                        ((ResultListener) extra).onResult(PswValidator.errorResponse(AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                    }
                    return;
                }
        }
    }
}
