/*
 * Decides whether the find-phone feature must be closed before logout, using the switch info the
 * init step stored on the view model. When the switch is closed, or open under a different ssoid,
 * the step passes through with needNext true. Otherwise it calls FindPhoneManager.closeFindPhone
 * synchronously with a prefixed ticket and maps the reply to a result. The fields need and reason
 * are written by handleInternal and read by traceResult, so handle calls them in that order. Every
 * result carries the ticket, verification id and URL from lastResult through unchanged.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 注销用户:查找手机逻辑处理
 */
public class AcLogoutStepFindPhone
    extends AcBaseLogoutStep<AcLogoutVerifyStepResult,
    AcLogoutVerifyStepResult> {
    private static final String TAG = "AcLogoutStepFindPhone";
    /**
     * Used only to supply the local SSOID for the comparison in queryFindPhoneApkForAccount.
     */
    private final AcLogoutRepository mLogoutRepository = new AcLogoutRepository();
    /**
     * Records whether a close was attempted on the latest handleInternal call and is reset at the
     * start of each call.
     */
    private boolean need;
    /**
     * Short label for the branch taken, reported by traceResult.
     */
    private String reason;

    /**
     * Prefix prepended to the ticket sent to closeFindPhone; it is also reported verbatim in the
     * trace.
     */
    private static final String KEY_TICKET_NO_TYPE1 = "【accountValidateType=1】";

    AcLogoutVerifyStepResult handleInternal(AcLogoutViewModel vm, AcLogoutVerifyStepResult lastResult) {
        AccountLogUtil.i(TAG, "checkFindPhoneNeedClose");
        need = false;
        reason = "";
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = vm.getFindPhoneInfo();
        // A null switch info does not match here and falls through to the later checks.
        if (findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSwitchRealClose()) {// 查找未开启
            need = false;
            reason = "查找未开启";
            AcTraceManager.getInstance().upload(vm.getSourceInfo(),
                    AccountLogoutTrace.findPhoneStart("false", "查找未开启", ""));

            return new AcLogoutVerifyStepResult(true, false, -322023,
                    "find phone is closed", lastResult.getTicket(), lastResult.getVerificationId(),
                    lastResult.getUrl());
        }

        // A true result means find-phone is open under another account, so closing it is left
        // alone and logout continues.
        if (queryFindPhoneApkForAccount(vm)) {// ssoid不一致
            need = false;
            reason = "ssoid不一致";
            AcTraceManager.getInstance()
                    .upload(vm.getSourceInfo(), AccountLogoutTrace.findPhoneStart("false", "ssoid不一致", ""));


            return new AcLogoutVerifyStepResult(true, false, -322023,
                    "find phone is open and ssoid not equals", lastResult
                            .getTicket(), lastResult.getVerificationId(), lastResult.getUrl());
        } else {// 开启情况
            need = true;
            reason = "查找开启";
            AccountLogUtil.i(TAG, "closeFindPhone");
            // For example, a ticket "abc" is sent as the prefix followed by "abc".
            String findPhoneTicket = KEY_TICKET_NO_TYPE1 + lastResult.getTicket();
            AcTraceManager.getInstance()
                    .upload(vm.getSourceInfo(),
                            AccountLogoutTrace.findPhoneStart("true", "查找开启", "type1"));


            AcCloseFindPhoneBean closedFindPhoneBean =
                    FindPhoneManager.getInstance().closeFindPhone(findPhoneTicket, vm.getSourceInfo());
            AcTraceManager.getInstance()
                    .upload(vm.getSourceInfo(), AccountLogoutTrace
                            .findPhoneResult(closedFindPhoneBean.isSuccess() ? "success" : "fail",
                                    closedFindPhoneBean.getCode() + "", StringUtil.nonNullString(closedFindPhoneBean.getMsg())));
            // On success the step returns code -322024 with needNext true.
            if (closedFindPhoneBean.isSuccess()) {
                return new AcLogoutVerifyStepResult(true, false, -322024,
                        "close find phone success", lastResult.getTicket(), lastResult.getVerificationId(),
                        lastResult.getUrl());
            } else {
                // Reply code -3 is handled like an ssoid mismatch: the step continues with
                // needNext true, code -3, and the reply message with a suffix appended.
                if (closedFindPhoneBean.getCode() == -3) {
                    return new AcLogoutVerifyStepResult(true, false, -3,
                            closedFindPhoneBean.getMsg() + "_find phone is open and ssoid not equals",
                            lastResult.getTicket(), lastResult.getVerificationId(),
                            lastResult.getUrl());
                } else {
                    // Any other failure posts an error toast to the main thread and returns the
                    // reply's code and message with needNext false.
                    AccountAppExecutors.get().mainThread()
                            .execute(() -> CustomToast.showToast(vm.getContext(), vm.getContext().getString(
                                    R.string.ac_string_com_dialog_logout_fail_of_findphone_error)));


                    return new AcLogoutVerifyStepResult(false, false,
                            closedFindPhoneBean.getCode(), closedFindPhoneBean.getMsg(),
                            lastResult.getTicket(), lastResult.getVerificationId(),
                            lastResult.getUrl());
                }
            }
        }
    }

    /**
     * Returns true only when the switch info was fetched successfully, the switch is really open,
     * and its ssoid is non-null and differs, ignoring case, from the repository's SSOID. A null
     * view model, missing info or failed info gives false. For example, ssoid "A1" against a local
     * "a1" compares equal and yields false.
     */
    public boolean queryFindPhoneApkForAccount(AcLogoutViewModel vm) {
        boolean quitAccountDirectly = false;
        if (vm == null) {
            return quitAccountDirectly;
        }
        FindPhoneSwitchStatusBean findPhoneSwitchStatusBean = vm.getFindPhoneInfo();
        String ssoid;

        if (findPhoneSwitchStatusBean != null && findPhoneSwitchStatusBean.isSuccess()) {
            ssoid = findPhoneSwitchStatusBean.getSsoid();
            if (findPhoneSwitchStatusBean.isSwitchRealOpen() && ssoid != null && !ssoid
                .equalsIgnoreCase(mLogoutRepository.getSSOID())) {
                quitAccountDirectly = true;
            }
            AccountLogUtil.i(TAG, "checkFindPhoneNeedClose quitAccountDirectly=" + quitAccountDirectly);
        }
        return quitAccountDirectly;
    }

    /**
     * Uses need and reason left by the latest handleInternal call, so it must run after it, as
     * handle does.
     */
    void traceResult(AcLogoutViewModel vm, AcLogoutVerifyStepResult r) {
        AcTraceManager.getInstance()
                .upload(vm.getSourceInfo(), AccountLogoutTrace.stepFindphoneResult(r.isNeedNext() ? "success" : "fail",
                        String.valueOf(r.getCode()), r.getMsg(), String.valueOf(need), StringUtil.nonNullString(reason),
                        KEY_TICKET_NO_TYPE1));
    }

    @Override
    AcLogoutVerifyStepResult handle(AcLogoutViewModel vm, AcLogoutVerifyStepResult lastResult) {
        AcLogoutVerifyStepResult result = handleInternal(vm, lastResult);
        traceResult(vm, result);
        return result;
    }

    @Override
    AcLogoutVerifyStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo,
        AcLogoutVerifyStepResult lastResult) {
        // Records the skip with code -322076 and passes the incoming result on unchanged.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepFindphoneResult("fail", String.valueOf(
                -322076), "skip", "", "", ""));
        return lastResult;
    }

    @Override
    String name() {
        return "findphone";
    }
}
