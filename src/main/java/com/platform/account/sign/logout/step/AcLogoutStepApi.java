/*
 * Sends the logout request to the server, using the ticket and verification id from the previous
 * verification result. handle runs handleInternal, which picks ticket or token validation and the
 * data type, calls the repository synchronously, traces the request and response, and maps the
 * outcome to a step result. traceResult then records that result together with the validation
 * mode. The needValidateTicket field carries the mode from handleInternal to traceResult, so the
 * two must run in that order within one call.
 */
package com.platform.account.sign.logout.step;

import android.content.Context;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import router.ServiceHub;

public class AcLogoutStepApi extends AcBaseLogoutStep<AcLogoutVerifyStepResult, AcLogoutStepResult> {


    private static final String TAG = AcLogoutStepApi.class.getSimpleName();

    /**
     * Sent as the data type when the user keeps their data; TYPE_NEED_CLEAR_DATA (2) is sent when
     * isClearData is true.
     */
    private static final int TYPE_NOT_CLEAR_DATA = 1;

    private static final int TYPE_NEED_CLEAR_DATA = 2;

    private final AcLogoutRepository mLogoutRepository = new AcLogoutRepository();

    /**
     * Set on each handleInternal call and read by traceResult; the skip path leaves it untouched.
     */
    private boolean needValidateTicket;

    String getSecondaryToken(Context context) {
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        // Without a registered ICoreProvider, the request carries an empty secondary token instead
        // of failing.
        return provider != null ? provider.getOldSecondaryToken(context.getApplicationContext()) : "";
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel mVm, AcLogoutVerifyStepResult preResult) {
        FindPhoneSwitchStatusBean findPhoneInfo = mVm.getFindPhoneInfo();
        // isRealClose is false when getFindPhoneInfo returns null, so the ticket is used then.
        // Token validation is chosen only when the find-phone switch is really closed, the
        // verification engine is off and data is kept.
        final boolean isRealClose = findPhoneInfo != null && findPhoneInfo.isSwitchRealClose();
        // 查找手机未真正关闭、开启验证引擎或选择清除数据时，使用 ticket 校验
        needValidateTicket = !isRealClose || mVm.isOpenVerEngine() || mVm.isClearData();
        AcTraceManager.getInstance().upload(mVm.getSourceInfo(), AccountLogoutTrace.apiRequest(mVm.isClearData() + "", needValidateTicket ? "ticket" : "token"));
        AccountLogUtil.i(TAG, "requestLogout  isClearData:" + mVm.isClearData() + ",needValidateTicket:" + needValidateTicket);
        final AcNetResponse netResponse = mLogoutRepository.requestLogout(preResult.getTicket(), mVm.getSceneId(),
                preResult.getVerificationId(), getSecondaryToken(mVm.getContext()), needValidateTicket, mVm.isClearData() ? TYPE_NEED_CLEAR_DATA : TYPE_NOT_CLEAR_DATA, mVm.getSourceInfo());
        // errorMsg stays empty when the response has no error object, so the response trace and a
        // failing result can carry an empty message.
        String errorMsg = "";
        if (netResponse.getError() != null) {
            errorMsg = netResponse.getErrorMessage();
        }
        AcTraceManager.getInstance().upload(mVm.getSourceInfo(),
                AccountLogoutTrace.apiResponse(netResponse.isSuccess() ? "success" : "fail", netResponse.getCode() + "", errorMsg));
        if (!netResponse.isSuccess()) {
            // The toast goes through the main-thread executor because Android UI calls must run on
            // the main thread, while the request above is made in the current thread.
            AccountAppExecutors.get().mainThread().execute(() -> {
                CustomToast.showToast(mVm.getContext(), netResponse.getErrorMessage());
            });
            // A failed request yields a result that neither continues nor finishes, carrying the
            // server's code and error message.
            return new AcLogoutStepResult(false, false, netResponse.getCode(), errorMsg);
        }

        return new AcLogoutStepResult(true, false, -322025, "logout api request success");
    }

    void traceResult(AcLogoutViewModel viewModel, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.stepApiResult(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(viewModel.isClearData()), needValidateTicket ? "ticket" : "token"));

    }

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel mVm, AcLogoutVerifyStepResult preResult) {
        AcLogoutStepResult result = handleInternal(mVm, preResult);
        traceResult(mVm, result);
        return result;
    }

    @Override
    boolean skip(AcLogoutViewModel mVM, AcLogoutVerifyStepResult preResult) {
        // With an invalid token, the request is not sent at all, even if the previous step asks to
        // continue.
        return super.skip(mVM, preResult) || mVM.isTokenInvalid();
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutVerifyStepResult result) {

        AcTraceManager.getInstance().upload(sourceInfo,
                AccountLogoutTrace.stepApiResult("fail", String.valueOf(-322076), "skip", "", ""));
        // The previous verification result is returned unchanged, so its flags and code decide
        // what follows.
        return result;
    }

    @Override
    String name() {
        return "api";
    }
}
