/*
 * A single LiveData observer class serving two unrelated flows, picked by the constructor that
 * built it and recorded in kind. Kind 0 waits for a secondary-token string, then sends the saved
 * password through PswValidator with the presenter's processToken and the source package name.
 * Kind 1 waits for a Boolean and finishes a verify strategy through sendResultAndFinish. The
 * generic target and arg fields hold different types for each kind and are cast back in onChanged.
 */
package com.jalrovik.safevalidate;

import android.os.Messenger;

import androidx.lifecycle.Observer;
import com.jalrovik.safeverify.PswValidator;
import com.jalrovik.result.ResultListener;
import com.jalrovik.verifystrategy.VerifyAvailableStrategy;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class ValidateResultCallback implements Observer {
    /**
     * 0 comes from the password constructor and 1 from the strategy constructor; any value other
     * than 0 takes the strategy branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final BaseCommonActivity activity;

    public ValidateResultCallback(ValidateDialogPresenter target, String arg1, String arg2, ResultListener arg3, BaseCommonActivity activity) {
        this.kind = 0;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                String tokenResult = (String)obj;
                PswValidator validator = new PswValidator();
                // Read when the token arrives rather than when the observer was made, so it uses
                // the presenter's result as it is at that moment.
                String str = ((ValidateDialogPresenter)target).result.processToken;
                String packageName = activity.getSourceInfo().getPackageName();
                String temp = (String) arg2;
                ResultListener resultListener = (ResultListener)arg3;
                validator.validatePsw(
                    str,
                    (String) this.arg1,
                    temp,
                    resultListener,
                    tokenResult,
                    packageName);
                break;
            default:
                Boolean res = (Boolean) obj;
                VerifyAvailableStrategy sender = (VerifyAvailableStrategy) target;
                sender.getClass();
                boolean result = res.booleanValue();
                BaseCommonActivity baseCommonActivity = this.activity;
                Messenger messenger = (Messenger) this.arg1;
                InnerVerifyResultData innerVerifyResultData = (InnerVerifyResultData) this.arg2;
                VerifyBusinessParamConfig verifyBusinessParamConfig = (VerifyBusinessParamConfig) this.arg3;
                // True sends a null result code and false sends LOGOUT_RESULT_CODE_ERR. Both
                // finish through the same call with the same messenger, data and config.
                if (result) {
                    VerifyAvailableStrategy.sendResultAndFinish(messenger, baseCommonActivity, innerVerifyResultData, verifyBusinessParamConfig, null);
                    break;
                } else {
                    VerifyAvailableStrategy.sendResultAndFinish(messenger, baseCommonActivity, innerVerifyResultData, verifyBusinessParamConfig, "LOGOUT_RESULT_CODE_ERR");
                    break;
                }
        }
    }
    /**
     * Arguments map to fields in a different order than in the first constructor: here arg1 is the
     * messenger, arg2 the result data and arg3 the config.
     */
    public ValidateResultCallback(VerifyAvailableStrategy sender, BaseCommonActivity baseCommonActivity, Messenger  messenger, InnerVerifyResultData  innerVerifyResultData, VerifyBusinessParamConfig  verifyBusinessParamConfig) {
        this.kind = 1;
        this.target = sender;
        this.activity = baseCommonActivity;
        this.arg1 = messenger;
        this.arg2 = innerVerifyResultData;
        this.arg3 = verifyBusinessParamConfig;
    }
}
