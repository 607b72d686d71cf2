/*
 * Handles debounced clicks for five sign-in pages, with actionType picking both the action and the
 * type target is cast to. The actions are confirming a third-party email bind, sending an SMS code
 * from the bind page or the SMS input page, opening feedback from scan confirm, and
 * forget-password from relogin. The email bind branch reads the confirm fragment's
 * argument-derived fields, tracks the click and starts that fragment's chain with a
 * SendValidCodeStartParam.
 */
package com.jalrovik.thirdbind;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.login3.BaseLoginFragment;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class ThirdBindConfirmTask extends NoDoubleClickListener {

    /**
     * Each branch casts target unchecked, so actionType and the target's type must be paired
     * correctly when the listener is built.
     */
    public final int actionType;
    public final BaseTraceFragment target;

    public ThirdBindConfirmTask(BaseTraceFragment target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.actionType) {
            case 0: {
                ThirdBindConfirmEmailFragment fragment = (ThirdBindConfirmEmailFragment) target;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                String thirdType = fragment.thirdType;
                // The confirm click is tracked before input is checked, so it is recorded even
                // when binding is refused.
                HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5,
                        "event_id", "third_bind_confirm_btn");
                map.put("type", "click");
                map.put("third_type", thirdType);
                map.put("bind_type", fragment.bindType);
                StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.debug("AccountThirdBindConfirmEmailFragment", "bindAccount");
                // Both email and verifyCode must be non-empty, otherwise only a warning is logged
                // and nothing starts; for example, an email present with a null verifyCode ends
                // here.
                if (!TextUtils.isEmpty(fragment.email) && !TextUtils.isEmpty(fragment.verifyCode)) {
                    LoginRegisterSourceInfo loginSourceInfo = fragment.bindViewModel.sourceInfo;
                    String validType = fragment.validType;
                    SendValidCodeType sendType = fragment.sendType;
                    String bindType = fragment.bindType;
                    // A SendValidCodeStartParam fills the LoginRegisterStartParam slot, carrying
                    // the email bind type, the verification code valid type and the email send
                    // type, with false as its first argument.
                    LoginRegisterStartParam param = new SendValidCodeStartParam(false, loginSourceInfo, bindType,
                            validType, sendType);
                    param.setAccountId(fragment.email);
                    param.setValidContent(new LoginRegisterValidateCodeContent(fragment.verifyCode));
                    if (TextUtils.isEmpty(fragment.checkExtendInfo)) {
                        Logger2.warn("AccountThirdBindConfirmEmailFragment",
                                "bindAccount CheckExtendInfo is empty");
                    }
                    // The extend info is set even when empty; the warning above only records that
                    // case.
                    param.setCheckExtendInfo(fragment.checkExtendInfo);
                    // Runs the register chain the fragment built in onCreate.
                    fragment.chain.start(param);
                } else {
                    Logger2.warn("AccountThirdBindConfirmEmailFragment",
                            "bindAccount fail: email or verifyCode is empty");
                }
                return;
            }
            case 1: {
                // Both SMS branches pass the SMS valid code type to the page's own sendValidCode:
                // case 1 targets the third-party bind page, case 2 the SMS input page.
                String validCodeType = SendValidCodeType.SMS.getValidCodeType();
                ((ThirdBindFragment) target).sendValidCode(validCodeType);
                return;
            }
            case 2: {
                String validCodeType = SendValidCodeType.SMS.getValidCodeType();
                ((SmsInputFragment) target).sendValidCode(validCodeType);
                return;
            }
            case 3: {
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) target;
                FragmentActivity activity = scanConfirmFragment.getActivity();
                AcFeedbackResponse feedbackResponse = scanConfirmFragment.feedbackResponse;
                // Records the help icon click, then opens feedback with the response already held
                // by the scan confirm page.
                StatisticsTracker.Holder.INSTANCE.track(scanConfirmFragment.getSourceInfo(), null,
                        AccountUtils.buildHelpIconClickParams("1"));
                AcFeedbackHelper.showFeedback(activity, false, feedbackResponse);
                return;
            }
            // Every actionType outside 0 to 3 lands here, so target must then be a
            // BaseLoginFragment (the relogin page base).
            default: {
                BaseLoginFragment reloginFragment = (BaseLoginFragment) target;
                // The click event uses the source info held by the activity view model, while the
                // navigation below uses the fragment's getSourceInfo().
                AcSourceInfo sourceInfo = reloginFragment.activityViewModel.sourceInfo.getSourceInfo();
                HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 3,
                        "event_id", "relogin_forget_pd");
                map.put("type", "click");
                StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
                try {
                    // The forget-password result is observed with the fragment as lifecycle owner
                    // and dispatched back through ResultDispatcher.
                    AccountModule.AccountModuleHolder.PassiveUnbindApi.navigate(reloginFragment.getSourceInfo(),
                                    "unLoginFindPassword")
                            .observe(reloginFragment, new ResultDispatcher(27, reloginFragment));
                } catch (Exception e) {
                    // On failure the error is logged under the fragment's tag, a separate error
                    // event is tracked with the exception attached, and the click ends without
                    // navigating.
                    FindPhoneCallbacks.logErrorWithPrefix(e, "jumpForgetPasswordPage Exception:",
                            reloginFragment.getFragmentTag());
                    AcSourceInfo errorSourceInfo = reloginFragment.activityViewModel.sourceInfo.getSourceInfo();
                    HashMap errorMap = CallbackHelper.createMap("log_tag", "account_login_register", 3,
                            "event_id", "relogin_forget_pd_exp");
                    errorMap.put("type", "error");
                    StatisticsTracker.Holder.INSTANCE.track(errorSourceInfo, e,
                            Collections.unmodifiableMap(errorMap));
                }
                return;
            }
        }
    }
}
