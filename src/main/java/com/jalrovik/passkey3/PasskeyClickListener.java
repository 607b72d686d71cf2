/*
 * Routes a dialog button click to one of four actions chosen by kind, casting target, param and
 * extra to the types that kind expects. Kind 0 tracks a successful passkey verify-dialog click,
 * starts a background task whose progress flows through a live data observed by a
 * VerifyResultCallback, and then dismisses the dialog. Kind 1 forces the CTA check to pass and
 * notifies the given callback and every queued one. Kind 2 logs, reports a register event and ends
 * a login chain with success. The default confirms a JavaScript prompt with the typed text or a
 * fallback.
 */
package com.jalrovik.passkey3;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.garberex.appcompat.edittext.COUIEditText;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.cta.AcCtaCallBack;
import com.platform.account.cta.AcCtaUiManager;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dispatch2.DispatchTask;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.Iterator;

public final class PasskeyClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 takes the prompt branch.
     */
    public final int kind;
    public final Object target;
    public final Object param;
    public final Object extra;

    public PasskeyClickListener(int kind, Object target, Object param, Object extra) {
        this.kind = kind;
        this.target = target;
        this.param = param;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        Object extra = this.extra;
        Object param = this.param;
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                AcSourceInfo sourceInfo = (AcSourceInfo) param;
                StatisticsTracker.TrackerHolder.instance.trackEvent(sourceInfo, null, AccountLogHelper.buildPkVerifyDialogClickEvent("success"));
                Logger2.info("AcScanPermissionFragment", "startOperateVerify...");
                // The live data starts in the loading state, and the observer attached below
                // ignores loading values, so it acts only once a later value arrives.
                LiveData liveData = new MutableLiveData<>();
                ((androidx.lifecycle.MutableLiveData) liveData).setValue(Resource.loading(null));
                ((AcPushRegistry.Holder) null).instance.executor.execute(new DispatchTask(18, sourceInfo, liveData));
                FragmentActivity activity = (FragmentActivity) extra;
                // Observation is tied to the activity's lifecycle. The observer receives the
                // confirm dialog, activity and source info in the order that VerifyResultCallback
                // kind 0 reads them as target, param and extra.
                liveData.observe(activity, new VerifyResultCallback(0, confirmDialog, activity, sourceInfo));
                dialogInterface.dismiss();
                return;
            case 1:
                AcCtaUiManager dispatcher = (AcCtaUiManager) target;
                AcCtaCallBack actionCallback = (AcCtaCallBack) param;
                FragmentActivity fragmentActivity = (FragmentActivity) extra;
                // With a null callback nothing happens and the dialog stays open.
                if (actionCallback != null) {
                    dispatcher.forcePassCta(fragmentActivity);
                    actionCallback.onCtaPass();
                    // Queued callbacks are notified after the direct one and then cleared, so a
                    // later pass does not notify them again.
                    Iterator iterator = dispatcher.mCallbackArrayList.iterator();
                    while (iterator.hasNext()) {
                        ((AcCtaCallBack) iterator.next()).onCtaPass();
                    }
                    dispatcher.mCallbackArrayList.clear();
                    dialogInterface.dismiss();
                }
                return;
            case 2:
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) target;
                LoginLogger.log("LoginValidProcessViewPresenter", startParam, "doValidResult go register");
                // The reported event name depends on whether the view model says the account is
                // already registered.
                LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildRegisterDialogClickEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(((LoginRegisterViewModel) param).isRegistered()), "register"));
                ((ChainCallback) extra).onFinish(LoginRegisterErrors.success);
                return;
            default:
                JsPromptResult jsPromptResult = (JsPromptResult) param;
                String defaultValue = (String) extra;
                String text = String.valueOf(((COUIEditText) target).getText());
                // Empty input falls back to the prompt default. For example, an empty field with
                // default "abc" confirms "abc", while typed "xyz" confirms "xyz". String.valueOf
                // turns a null text into "null", which is not empty.
                if (!TextUtils.isEmpty(text)) {
                    defaultValue = text;
                }
                // The prompt result is confirmed before the dialog is dismissed, so the web page
                // receives its answer.
                jsPromptResult.confirm(defaultValue);
                dialogInterface.dismiss();
                return;
        }
    }
}
