/*
 * First logout step, which fills the view model for the steps that follow. It reads the
 * verification-engine flag and the caller id from the activity intent. It then fetches the
 * find-phone switch info synchronously and stores it, where the invalid-token and find-phone steps
 * read it. The wallet-card pre-query is started in the background and not awaited. The step always
 * returns needNext true with code -322036.
 */
package com.platform.account.sign.logout.step;

import android.content.Intent;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.util.AcFindPhoneUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 注销用户:初始化数据
 */
public class AcLogoutStepInitData
    extends AcBaseLogoutStep<AcLogoutStepResult,
    AcLogoutStepResult> {

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        AcLogoutStepResult result = handleInternal(vm, lastResult);
        traceResult(vm, result);
        return result;
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        // This default survives only when there is no intent; with an intent present the extra
        // replaces it through nonNullString, even when the extra is absent.
        vm.setFromId("unknown");

        Intent intent = vm.getContext().getIntent();
        if (intent != null) {
            vm.setIsOpenVerEngine(intent.getBooleanExtra("logoutIsOpenVerEngine", false));
            vm.setFromId(StringUtil.nonNullString(intent.getStringExtra("logout_from")));
        }

        // The fetched switch info is stored as is; the later steps that read it check it for null.
        vm.setFindPhoneInfo(
                FindPhoneManager.getInstance()
                        .getFindPhoneSwitchInfo("logout_init", vm.getSourceInfo(), 1000L));

        // The wallet query runs on the background executor and is not awaited, so this step
        // returns before it finishes.
        AccountAppExecutors.get().backgroundThread().execute(()->{
            vm.getWalletCardHelper().preQueryWalletCard(vm.getContext(),AcLogoutRemindHelper.getIsQueryWallet(vm.getSourceInfo()));
        });

        return new AcLogoutStepResult(true, false, -322036, "init data success");
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo, AcLogoutStepResult lastResult) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepInitResult("fail",
                String.valueOf(-322076), "skip", "", "", "", ""));
        return lastResult;
    }

    /**
     * The find-phone switch is reported as a boolean string, and token validity is reported as the
     * inverse of isTokenInvalid.
     */
    void traceResult(AcLogoutViewModel vm, AcLogoutStepResult r) {
        String findPhoneStatus = AcFindPhoneUtil.switchStatusToBooleanString(vm.getFindPhoneInfo());
        AcTraceManager.getInstance()
                .upload(vm.getSourceInfo(),
                        AccountLogoutTrace.stepInitResult(r.isNeedNext() ? "success" : "fail", String.valueOf(r.getCode()),
                                r.getMsg(), StringUtil.nonNullString(vm.getFromId()), String.valueOf(vm.isOpenVerEngine()),
                                findPhoneStatus, String.valueOf(!vm.isTokenInvalid())));
    }

    @Override
    String name() {
        return "init";
    }
}
