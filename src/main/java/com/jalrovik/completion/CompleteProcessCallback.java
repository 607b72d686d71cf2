/*
 * Reacts to results observed during login, registration, third-party binding and logout, choosing
 * the handler by kind and reading its inputs from four untyped fields. Which object sits in owner,
 * payload, extra and callback depends on the constructor used, and onResult casts them back for
 * its branch, so a mismatched pairing fails with a ClassCastException. The non-logout branches
 * hand a LoginRegisterChainError to the ChainCallback, or pass a validation result to the
 * presenter, while the logout branch replies through a Messenger and closes the activity. The
 * completion branch may instead open or reattach an H5 page, whose H5CompletionCallback finishes
 * the chain later.
 */
package com.jalrovik.completion;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.lifecycle.ResultObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.presenter.BaseLoginRegisterPresenter;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.loginregister.ThirdBindViewModel;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdValidateContent;

import java.util.Collections;
import java.util.HashMap;

public final class CompleteProcessCallback implements ResultObserver {
    // kind selects the handled result: 0 completion, 1 third-party bind check, 2 validation, other logout reply
    public final int kind;
    /**
     * Slot contents per kind: 0 and 2 hold the presenter, the view model (payload), the fragment
     * (extra) and the chain callback; 1 holds the source info, the start param (payload), the bind
     * view model (extra) and the chain callback; logout holds a Message (payload), a Messenger
     * (extra) and the activity (callback).
     */
    public final Object owner;
    public final Object extra;
    public final Object payload;

    public final Object callback;

    /**
     * Fixes kind 2 and the fragment-in-extra layout that onValidResult is given below.
     */
    public CompleteProcessCallback(BaseLoginRegisterPresenter baseLoginRegisterPresenter, Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        this.kind = 2;
        this.owner = baseLoginRegisterPresenter;
        this.extra = fragment;
        this.payload = loginRegisterViewModel;
        this.callback = chainCallback;
    }

    /**
     * The second argument goes to payload and the third to extra, unlike the field order, so
     * CompleteProcessViewPresenter passes the view model before the fragment.
     */
    public CompleteProcessCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
        this.callback = obj4;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                             LoginRegisterCompleteResult loginRegisterCompleteResult = (LoginRegisterCompleteResult) obj;
                             LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.payload;
                             LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
                             ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
                             // A failed chain error ends the step at once with that same error,
                             // before the completion URL is looked at.
                             if (!loginRegisterCompleteResult.getLoginRegisterChainError().isSuccess()) {
                                 LoginLogger.error("CompleteProcessViewPresenter", startParam, "doResult fail " + loginRegisterCompleteResult.getLoginRegisterChainError());
                                 ((ChainCallback) callback).onFinish(loginRegisterCompleteResult.getLoginRegisterChainError());
                                 break;
                             } else if (!TextUtils.isEmpty(loginRegisterCompleteResult.getCompletionUrl())) {
                                 LoginLogger.info("CompleteProcessViewPresenter", startParam, "doResult go to complete h5 " + loginRegisterCompleteResult.getCompletionUrl());
                                 H5CompletionCallback h5CompletionCallback = new H5CompletionCallback(loginRegisterProcessResult, startParam, loginRegisterViewModel, (ChainCallback) callback);
                                 // completionH5Show records whether the page is already open: if
                                 // not, it is opened and the flag set; if so, as when the result
                                 // is delivered again after a resume, only the callback is
                                 // reattached. The start event's last field is "true" for a fresh
                                 // open and "false" for a reattach.
                                 if (!loginRegisterProcessResult.getCompleteProcessData().isCompletionH5Show()) {
                                     LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildWebCompletionStartEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered()), String.valueOf(true)));
                                     AccountWebViewManager.openWebViewWithCallback(((Fragment) extra).requireActivity(), loginRegisterCompleteResult.getCompletionUrl(), h5CompletionCallback);
                                     loginRegisterProcessResult.getCompleteProcessData().setCompletionH5Show(true);
                                     break;
                                 } else {
                                     LoginLogger.info("CompleteProcessViewPresenter", startParam, "doValidResult wait H5 result");
                                     LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildWebCompletionStartEvent(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered()), String.valueOf(false)));
                                     AccountWebViewManager.setWebViewCallback(((Fragment) extra).requireActivity(), h5CompletionCallback);
                                     break;
                                 }
                             } else {
                                 LoginLogger.info("CompleteProcessViewPresenter", startParam, "no need getCompletionUrl, use getValidIdentityProcessData().getTicket()");
                                 // Without a URL, the ticket from identity validation becomes the
                                 // completion ticket and the step ends with success.
                                 String ticket = loginRegisterProcessResult.getValidIdentityProcessData().getTicket();
                                 loginRegisterProcessResult.getCompleteProcessData().setTicket(ticket);
                                 LoginLogger.info("CompleteProcessViewPresenter", loginRegisterViewModel.startParam, "doResult success");
                                 ((ChainCallback) callback).onFinish(LoginRegisterErrors.success);
                                 break;
                             }
            case 1:
                             ThirdBindCheckResult thirdBindCheckResult = (ThirdBindCheckResult) obj;
                             // A failed check passes its own chain error straight on in the else
                             // branch.
                             if (thirdBindCheckResult.isSuccess()) {
                                 boolean isBound = thirdBindCheckResult.getThirdBindCheckData().isBound();
                                 StatisticsTracker instance = StatisticsTracker.Holder.INSTANCE;
                                 AcSourceInfo acSourceInfo = (AcSourceInfo) owner;
                                 String loginRegisterTypeId = ((ILoginRegisterStartParam) payload).getLoginRegisterTypeId();
                                 HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "third_bind_check_result");
                                 map.put("type", "background");
                                 map.put("third_type", loginRegisterTypeId);
                                 // is_bound is sent as the text "true" or "false".
                                 map.put("is_bound", isBound + "");
                                 instance.report(acSourceInfo, null, Collections.unmodifiableMap(map));
                                 // An unbound third-party id ends the step with thirdIdNoAccount.
                                 if (!isBound) {
                                     ((ChainCallback) callback).onFinish(LoginRegisterErrors.thirdIdNoAccount);
                                     break;
                                 } else {
                                     // The bound path needs payload to be a ThirdBindStartParam;
                                     // the check data's code fills both the account id and the
                                     // validate content, and the updated param is stored on the
                                     // bind view model before success is reported.
                                     ThirdBindStartParam thirdBindStartParam = (ThirdBindStartParam) payload;
                                     thirdBindStartParam.setAccountId(thirdBindCheckResult.getThirdBindCheckData().getCode());
                                     thirdBindStartParam.setValidContent(new ThirdValidateContent(thirdBindCheckResult.getThirdBindCheckData().getCode()));
                                     thirdBindStartParam.setCheckExtendInfo(thirdBindCheckResult.getThirdBindCheckData().getThirdExtendInfo());
                                     ((ThirdBindViewModel) extra).startParam = thirdBindStartParam;
                                     ((ChainCallback) callback).onFinish(LoginRegisterErrors.success);
                                     break;
                                 }
                             } else {
                                 ((ChainCallback) callback).onFinish(thirdBindCheckResult.getLoginRegisterChainError());
                                 break;
                             }
            // Validation results are handled entirely by the presenter's onValidResult with the
            // stored fragment, view model and chain callback.
            case 2:
                ((BaseLoginRegisterPresenter) owner).onValidResult((Fragment) extra, (LoginRegisterViewModel) payload, (LoginRegisterValidResult) obj, (ChainCallback) callback);
                break;
            default:
                Message message = (Message) payload;
                Messenger messenger = (Messenger) extra;
                // obj is unboxed in the test below, so a null result would throw a
                // NullPointerException there.
                Boolean bool = (Boolean) obj;
                try {
                    // When logout failed and the message has a data bundle, secCode is set to
                    // LOGOUT_RESULT_CODE_ERR before sending; a successful result sends the message
                    // unchanged.
                    if (message.getData() != null && !bool) {
                        message.getData().putString("secCode", "LOGOUT_RESULT_CODE_ERR");
                    }
                    // A RemoteException from the send is only logged, so the activity below still
                    // finishes.
                    messenger.send(message);
                } catch (RemoteException e) {
                    Logger2.error("VerifyAvailableOldStrategy", e);
                }
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity) callback;
                baseCommonActivity.finish();
                // The exit animation is set right after finish(), where overridePendingTransition
                // must be called to affect this transition.
                baseCommonActivity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
                break;
        }
    }

    /**
     * Kind 1 form: start param in payload, bind view model in extra.
     */
    public CompleteProcessCallback(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, ChainCallback chainCallback, ThirdBindViewModel thirdBindViewModel) {
        this.kind = 1;
        this.owner = acSourceInfo;
        this.payload = iLoginRegisterStartParam;
        this.callback = chainCallback;
        this.extra = thirdBindViewModel;
    }
}
