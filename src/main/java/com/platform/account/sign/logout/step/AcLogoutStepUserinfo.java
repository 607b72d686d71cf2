/*
 * Gets the current user's info, using the local copy first and a network request as fallback. It
 * stores that info in the view model, along with a free-password flag taken from the user's
 * status. handle runs handleInternal and then traces the result. traceResult reads the flag back
 * from the view model, so it must run after setConfigByUserinfo. The step is skipped when the
 * token is invalid, and a skipped run still copies any locally cached user info into the view
 * model.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * @描述: 存储账号和免密状态信息
 */
public class AcLogoutStepUserinfo extends AcBaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    private static final String TAG = AcLogoutStepUserinfo.class.getSimpleName();

    /**
     * A null input leaves the view model as it was. Otherwise the free-password flag is true only
     * when the status equals "FREE_PWD" exactly.
     */
    private static void setConfigByUserinfo(AcLogoutViewModel acLogoutViewModel, AcUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        AccountLogUtil.i(TAG, "get userinfo success");
        acLogoutViewModel.setFreePassword("FREE_PWD".equals(userInfo.getStatus()));
        acLogoutViewModel.setUserInfo(userInfo);
    }

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        AcLogoutStepResult stepResult = handleInternal(acLogoutViewModel, result);
        traceResult(acLogoutViewModel, stepResult);
        return stepResult;
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
        if (userInfo == null) {
            // The network is used only when no local record exists. A failed or empty response
            // leaves userInfo null.
            AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().requestUserInfo("logout", acLogoutViewModel.getSourceInfo());
            boolean isSuccess = response.isSuccess() && response.getData() != null;
            AccountLogUtil.i(TAG, "net queryUserInfo ，success is " + isSuccess);
            if (isSuccess) {
                userInfo = response.getData();
            }
        }
        if (userInfo == null) {
            //如果拿不到用户信息，则直接结束注销验证的流程
            AccountLogUtil.e(TAG, "logout getUserInfo but userInfo = null finish!");
            // Without user info the flow stops. The second flag is set, -322035 is returned, and
            // the view model is not updated.
            return new AcLogoutStepResult(false, true, -322035, "userinfo is empty");
        }
        setConfigByUserinfo(acLogoutViewModel, userInfo);
        return new AcLogoutStepResult(true, false, -322036, "get userinfo success");
    }

    @Override
    String name() {
        return "userinfo";
    }

    @Override
    boolean skip(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        // An invalid token also skips this step, on top of the base class's own skip rules.
        return super.skip(acLogoutViewModel, result) || acLogoutViewModel.isTokenInvalid();
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel acLogoutViewModel, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepUserinfoResult("fail", String.valueOf(-322076), "skip", "", ""));
        // Uses only the local query, with no network fallback. If nothing is cached,
        // setConfigByUserinfo returns without changing anything.
        setConfigByUserinfo(acLogoutViewModel, AcUserInfoManager.getInstance().queryUserInfo());
        return result;
    }

    void traceResult(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        // The free-password value is read from the view model, so after a failed run it is
        // whatever an earlier call left there.
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.stepUserinfoResult(result.isNeedNext() ? "success" : "fail",
                String.valueOf(result.getCode()), result.getMsg(), acLogoutViewModel.getFromId(), String.valueOf(acLogoutViewModel.isFreePassword())));
    }
}
