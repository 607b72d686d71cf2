/*
 * Dispatches a dialog click to one of four branches chosen by type. Each branch reads the untyped
 * fields differently and ends by finishing the shared ChainCallback. Type 0 is the privacy
 * agreement cancel and type 1 the biometric guide cancel. Type 2 continues a registration, and any
 * other type is the frozen-registration path that opens the unfreeze page. The five-argument
 * constructor takes any type, while the four-argument one always selects type 2.
 */
package com.jalrovik.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.guidance.BiometricGuidePresenter;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.ViewUtils;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Map;

public final class ValidResultClickListener implements DialogInterface.OnClickListener {

    /**
     * Any value other than 0, 1 and 2, including negatives, falls to the default unfreeze branch.
     */
    public final int type;
    /**
     * Meaning by type: 0 has source param, data mainType, extra verifyType; 1 has source
     * BiometricGuidePresenter, data AcSourceInfo, extra AcGuidanceParam; 2 has extra
     * LoginRegisterProcessResult, source param, data a string; the default has source param, data
     * LoginRegisterValidResult, extra Context.
     */
    public final Object extra;
    public final Object source;
    public final Object data;
    public final ChainCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChainCallback chainCallback = this.callback;
        Object obj = this.extra;
        Object obj2 = this.source;
        Object obj3 = this.data;
        switch (this.type) {
            case 0:
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) obj2;
                LoginLogger.logInfo("AccountAgreementPresenter", param, "privacyDialogExposureBnt cancel");
                LoginRegisterTrace.reportChainEvent(param, AccountLogHelper.buildPrivacyDialogClickEvent((String) obj3, (String) obj, "cancel"));
                chainCallback.onFinish(LoginRegisterErrors.agreementCancel);
                return;
            case 1:
                ((BiometricGuidePresenter) obj2).getClass();
                String tag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                Map clickParams = ViewUtils.buildBioTipClickLog("cancel");
                tracker.track((AcSourceInfo) obj3, null, clickParams);
                LoginLogger.logSourceInfo("AcBiometricGuidePresenter", ((AcGuidanceParam) obj).sourceInfo, "bind click cancel");
                BiometricGuidePresenter.finishGuide(chainCallback);
                return;
            case 2:
                ((LoginRegisterProcessResult) obj).getValidProcessData().setReRegister(true);
                ILoginRegisterStartParam param2 = (ILoginRegisterStartParam) obj2;
                LoginLogger.logInfo("RegisterValidProcessViewPresenter", param2, "doValidResult SecondaryAllocation continue register");
                // The exist-dialog event is reported with the fixed value "1", the data string and
                // the action register.
                LoginRegisterTrace.reportChainEvent(param2, AccountLogHelper.buildExistDialogClickEvent(param2.getLoginRegisterTypeId(), param2.validateType(), "1", (String) obj3, "register"));
                chainCallback.onFinish(LoginRegisterErrors.success);
                return;
            default:
                ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) obj2;
                LoginLogger.logInfo("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doAccountState register Freeze go unFreeze");
                // Same unfreeze handling as AgreeClickListener's default branch, but logged under
                // the register presenter tag and finished with registerValidFreezeUnfreeze; an
                // empty link only logs an error.
                String selfUnfreezeLinkUrl = ((LoginRegisterValidResult) obj3).getSelfUnfreezeLinkUrl();
                if (!TextUtils.isEmpty(selfUnfreezeLinkUrl)) {
                    AccountWebViewManager.openWebView2((Context) obj, selfUnfreezeLinkUrl, null);
                } else {
                    LoginLogger.logError("RegisterValidProcessViewPresenter", iLoginRegisterStartParam, "doAccountState register Freeze go unFreeze url is empty");
                }
                chainCallback.onFinish(LoginRegisterErrors.registerValidFreezeUnfreeze);
                return;
        }
    }

    /**
     * Parameter order differs from field order: the first argument becomes source, the second data
     * and the third extra.
     */
    public ValidResultClickListener(Object obj, Object obj2, Object obj3, ChainCallback chainCallback, int i) {
        this.type = i;
        this.source = obj;
        this.data = obj2;
        this.extra = obj3;
        this.callback = chainCallback;
    }

    /**
     * Always type 2: the process result goes to extra, the param to source and the string to data,
     * which is what the type 2 branch casts them to.
     */
    public ValidResultClickListener(LoginRegisterProcessResult loginRegisterProcessResult, ILoginRegisterStartParam param, String str, ChainCallback chainCallback) {
        this.type = 2;
        this.extra = loginRegisterProcessResult;
        this.source = param;
        this.data = str;
        this.callback = chainCallback;
    }
}
