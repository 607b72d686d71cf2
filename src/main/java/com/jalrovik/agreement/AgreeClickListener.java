/*
 * Handles the positive button for two dialogs, chosen by the type given to the constructor. Type 0
 * is the privacy agreement's agree button: it logs, reports an agree click and finishes the chain
 * with success. Any other type is the frozen-login case: it opens the self-unfreeze web page when
 * a link is present and finishes with loginValidFreezeUnfreeze.
 */
package com.jalrovik.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public final class AgreeClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final ILoginRegisterStartParam param;
    /**
     * data and extra are untyped and their meaning depends on type: for 0 they are the mainType
     * and verifyType strings, otherwise a LoginRegisterValidResult and a Context; a mismatch
     * throws ClassCastException in onClick.
     */
    public final Object data;
    public final Object extra;
    public final ChainCallback callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChainCallback chainCallback = this.callback;
        Object obj = this.data;
        Object obj2 = this.extra;
        Object obj3 = this.param;
        switch (this.type) {
            case 0:
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) obj3;
                LoginLogger.logInfo("AccountAgreementPresenter", param, "privacyDialogExposureBnt agree");
                // Built from mainType then verifyType with the action agree, the same shape the
                // disagree and cancel listeners report.
                LoginRegisterTrace.reportChainEvent(param, AccountLogHelper.buildPrivacyDialogClickEvent((String) obj, (String) obj2, "agree"));
                chainCallback.onFinish(LoginRegisterErrors.success);
                return;
            default:
                ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) obj3;
                LoginLogger.logInfo("LoginValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult login Freeze go unFreeze");
                String selfUnfreezeLinkUrl = ((LoginRegisterValidResult) obj).getSelfUnfreezeLinkUrl();
                // TextUtils.isEmpty treats null and empty alike, so either skips the web view and
                // only logs an error.
                if (!TextUtils.isEmpty(selfUnfreezeLinkUrl)) {
                    AccountWebViewManager.openWebView2((Context) obj2, selfUnfreezeLinkUrl, null);
                } else {
                    LoginLogger.logError("LoginValidProcessViewPresenter", iLoginRegisterStartParam, "doValidResult login Freeze go unFreeze url is empty");
                }
                // The callback is finished with loginValidFreezeUnfreeze whether or not the page
                // was opened.
                chainCallback.onFinish(LoginRegisterErrors.loginValidFreezeUnfreeze);
                return;
        }
    }

    public AgreeClickListener(ILoginRegisterStartParam param, Object obj, Object obj2, ChainCallback chainCallback, int i) {
        this.type = i;
        this.param = param;
        this.data = obj;
        this.extra = obj2;
        this.callback = chainCallback;
    }
}
