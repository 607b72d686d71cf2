/*
 * Asks a user without a suitable bound phone or contact whether to bind a phone before logout, and
 * turns the dialog choice into a step result. handleInternal ends the chain when there is no user
 * info and answers at once when no binding is needed. Otherwise it shows
 * AcLogoutBindPhoneDialogFragment and maps its integer choice inside the dialog callback. handle
 * wraps this so traceResult records each result before forwarding it. The step is skipped when the
 * chain has stopped or the token is invalid.
 */
package com.platform.account.sign.logout.step;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.dialog.AcLogoutBindPhoneDialogFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Locale;

public class AcLogoutStepBindPhone extends AcBaseLogoutStepAsync<AcLogoutStepResult, AcLogoutStepResult> {

    private static final String TAG = AcLogoutStepBindPhone.class.getSimpleName();


    public boolean isNeedBindPhone(AcUserInfo userInfo) {
        // Missing user info means no binding is asked for here; handleInternal separately ends the
        // chain in that case.
        if (userInfo == null) {
            return false;
        }
        // Compares the user's country with the CN country code of Locale.CHINA, ignoring case.
        boolean isChina = Locale.CHINA.getCountry().equalsIgnoreCase(userInfo.getCountry());
        if (isChina && !TextUtils.isEmpty(userInfo.getMaskedMobile())) {
            return false;
        }
        boolean hasBindPhoneOrEmail = !TextUtils.isEmpty(userInfo.getMaskedEmail()) || !TextUtils.isEmpty(userInfo.getMaskedMobile());
        // Examples: a CN user with a masked mobile needs nothing; a CN user with only an email
        // needs binding; a user elsewhere with an email or a mobile needs nothing; a user
        // elsewhere with neither needs binding.
        return isChina || !hasBindPhoneOrEmail;
    }


    @Override
    void handle(AcLogoutViewModel mVm, AcLogoutStepResult preResult, ICommonCallback<AcLogoutStepResult> callback) {
        handleInternal(mVm, preResult, resultBindPhone -> {
            traceResult(mVm, resultBindPhone);
            callback.onResponse(resultBindPhone);
        });
    }

    void handleInternal(AcLogoutViewModel mVm, AcLogoutStepResult preResult, ICommonCallback<AcLogoutStepResult> callback) {
        final boolean isNeedBindPhone = isNeedBindPhone(mVm.getUserInfo());
        AccountLogUtil.i(TAG, "isNeedBindPhone " + isNeedBindPhone);

        // This check comes after isNeedBindPhone, which tolerates null, so the log line still
        // appears; the result returned here finishes logout.
        if (mVm.getUserInfo() == null) {
            callback.onResponse(new AcLogoutStepResult(false, true, -322035, "userinfo is empty"));
            return;
        }

        if (isNeedBindPhone) {
            // The step's result is sent only when the dialog reports a choice, so this step
            // completes asynchronously.
            AcLogoutBindPhoneDialogFragment.show(mVm.getContext().getSupportFragmentManager(), (choice) -> {
                switch (choice) {
                    // 需要绑定手机号，结束注销
                    case 0: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322037, "need bind phone"));
                        break;
                    }
                    // 继续注销
                    case 1: {
                        // Only this choice lets logout continue. Every other choice, including any
                        // code without a case of its own, finishes the chain with its own code.
                        callback.onResponse(new AcLogoutStepResult(true, false, -322077, "bind phone logout"));
                        break;
                    }
                    // 按钮关闭
                    case 2: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322078, "bind phone btn cancel"));
                        break;
                    }
                    // back关闭
                    case 3: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322079, "bind phone back cancel"));
                        break;
                    }
                    // 已经展示dialog
                    case 4: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322080, "bind phone fragment already open"));
                        break;
                    }
                    // 获取二跳url失败
                    case 6: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322082, "need bind phone,get url error"));
                        break;
                    }
                    default: {
                        callback.onResponse(new AcLogoutStepResult(false, true, -322081, "bind phone unknow"));
                        break;
                    }
                }
            });
            return;
        }
        // Users who need no binding go straight on to the next step.
        callback.onResponse(new AcLogoutStepResult(true, false, -322038, "not need bind phone"));
    }

    @Override
    boolean skip(AcLogoutViewModel mVM, AcLogoutStepResult preResult) {
        // As in the API step, an invalid token skips this step even when the previous result asks
        // to continue.
        return super.skip(mVM, preResult) || mVM.isTokenInvalid();
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(sourceInfo,
                AccountLogoutTrace.stepBindPhoneResult("fail", String.valueOf(-322076), "skip", ""));
        // The previous result passes through unchanged.
        return result;
    }


    void traceResult(AcLogoutViewModel viewModel, AcLogoutStepResult result) {
        // The need-bind flag is recomputed from the view model's user info at trace time, and is
        // false when that info is null.
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.stepBindPhoneResult(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(isNeedBindPhone(viewModel.getUserInfo()))));
    }

    @Override
    String name() {
        return "bindPhone";
    }
}
