/*
 * Runs one of several small deferred actions picked by an integer task id. Each branch casts the
 * stored target to the type that id expects and calls into it. Callers must pair each id with a
 * matching target when they build the runnable, then hand it to whichever thread or executor
 * should run it; a mismatched pair fails with ClassCastException when run is called. Some branches
 * wait on work inside run, such as the login-completion network call, the camera provider future
 * and the content-provider insert, and publish results with postValue; others act directly on
 * views, dialogs, fragments or activities.
 */
package com.jalrovik.dispatch4;

import android.content.ContentValues;
import android.provider.Settings;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.actions.ActionRunner;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.cloudtrack.TrackUtils;
import com.jalrovik.country.DispatchRunnable2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.upgradeparam.DownloadItem;
import kotlin.jvm.functions.Function0;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.refreshtoken.RefreshTokenCallback;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.account.id.SimCardProvider;
import com.jalrovik.smslogin.SmsDownLoginViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.web.WebViewInterface;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;


/**
 * Holds only the id and the target, both final, so every call to run repeats the same action on
 * the same object.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Ids with an action are 4, 5, 7, 8, 9, 11, 13, 14, 15, 18, 19, 20, 21, 22 and 23; every other
     * value throws from run.
     */
    public final int taskId;
    /**
     * Typed as Object and cast separately in each branch; branches that call a method on it
     * directly need it non-null, or they throw NullPointerException.
     */
    public final Object target;

    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Ids 0 to 3, 6, 10, 12, 16, 17 and anything caught by default have no action and
            // throw UnsupportedOperationException, which reaches whatever thread runs this unless
            // that thread catches it.
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 1:
                throw new UnsupportedOperationException("library-internal kind");
            case 2:
                throw new UnsupportedOperationException("library-internal kind");
            case 3:
                throw new UnsupportedOperationException("library-internal kind");
            case 4:
                ((ActionRunner) this.target).runAction();
                return;
            case 5:
                ((androidx.appcompat.app.AlertDialog) this.target).dismiss();
                return;
            case 6:
                throw new UnsupportedOperationException("library-internal kind");
            case 7: {
                // Only a non-null listener list leads to work: the pause is logged once, then each
                // non-null item is told to pause, and null entries are skipped instead of stopping
                // the loop. A null list returns without logging.
                List<DownloadItem> list = ((DownloadManager) this.target).listeners;
                if (list != null) {
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsPauseDownload");
                    for (DownloadItem downloadItem : list) {
                        if (downloadItem != null) {
                            downloadItem.onPauseDownload();
                        }
                    }
                    return;
                }
                return;
            }
            case 8: {
                // Wraps every SIM card from SimCardProvider in a PhoneSimCardBean, keeping their
                // order, and posts the new list; with no cards an empty list is still posted.
                SmsDownLoginViewModel smsDownLoginViewModel = (SmsDownLoginViewModel) this.target;
                List simCards = SimCardProvider.getSimCards();
                ArrayList<PhoneSimCardBean> arrayList = new ArrayList<>();
                // The provider's raw list is cast unchecked, so an element that is not a
                // LocalSimCardBean throws ClassCastException here, inside the loop.
                for (LocalSimCardBean localSimCardBean : (List<LocalSimCardBean>) simCards) {
                    arrayList.add(new PhoneSimCardBean(localSimCardBean));
                }
                smsDownLoginViewModel.phoneSimCards.postValue(arrayList);
                return;
            }
            case 9:
                BaseWebViewFragment baseWebViewFragment = (BaseWebViewFragment) this.target;
                // Reloading is skipped unless the fragment is still added, because the runnable
                // may run after the fragment has been removed.
                if (baseWebViewFragment.isAdded()) {
                    baseWebViewFragment.reLoad();
                }
                return;
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            case 11:
                ((AcLoginRecordPanelFragment) this.target).handleDecorationInvalidate();
                return;
            case 12:
                throw new UnsupportedOperationException("library-internal kind");
            case 13: {
                // Runs the completion step of login or registration: it traces a start event,
                // sends the complete request, turns the response into a result, traces the outcome
                // and posts the result.
                final LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
                ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
                LoginLogger.info("LoginRegisterCommViewModel", startParam, "complete start");
                String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
                String validateType = startParam.validateType();
                String realFlow = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                // The start event begins with log_tag and event_id, then gets the login type id,
                // the validate type and whether the flow is a login or a registration.
                HashMap startEvent = CallbackHelper.newEventMap("log_tag", "account_login_register", 6, "event_id", "completion_step_start");
                startEvent.put("type", "network");
                startEvent.put("main_type", loginRegisterTypeId);
                startEvent.put("verify_type", validateType);
                startEvent.put("real_flow", realFlow);
                // The map is wrapped as unmodifiable before reporting, so the reporter cannot
                // change the event.
                LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(startEvent));
                LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
                // The request carries the process token, the ticket from identity validation and
                // the re-register flag; if either process-data getter returns null, this line
                // throws before any request is sent.
                LoginRegisterCompleteBean loginRegisterCompleteBean = new LoginRegisterCompleteBean(loginRegisterProcessResult.getProcessToken(), loginRegisterProcessResult.getValidIdentityProcessData().getTicket(), loginRegisterProcessResult.getValidProcessData().isReRegister());
                ILoginRegisterStartParam requestParam = loginRegisterViewModel.startParam;
                // The response is ready when execute returns, so the thread running this waits for
                // the whole network round trip. The request is tagged with the start parameter's
                // source info.
                AcNetResponse response = AcNetClient.AcNetClientHolder.INSTANCE.execute(AcNetClient.AcNetClientHolder.INSTANCE.create(LoginRegisterNetService.class).complete(loginRegisterCompleteBean), requestParam.getSourceInfo().getSourceInfo());
                LoginRegisterCompleteResult loginRegisterCompleteResult;
                // There are three outcomes, each wrapped in a LoginRegisterCompleteResult: a
                // failed response becomes a chain error built from completeHttpFail and the
                // response, a successful response without data becomes completeHttpDataNull, and
                // only a successful response with data becomes success carrying that data.
                if (!response.isSuccess()) {
                    LoginRegisterChainError chainError = AccountLoginRepo.toChainError(LoginRegisterErrors.completeHttpFail, response);
                    LoginLogger.error("AccountLoginRepo", requestParam, "complete rsp fail " + chainError);
                    loginRegisterCompleteResult = new LoginRegisterCompleteResult(chainError);
                } else {
                    LoginRegisterCompleteData loginRegisterCompleteData = (LoginRegisterCompleteData) response.getData();
                    if (loginRegisterCompleteData == null) {
                        LoginLogger.error("AccountLoginRepo", requestParam, "complete loginRegisterCompleteData is null");
                        loginRegisterCompleteResult = new LoginRegisterCompleteResult(LoginRegisterErrors.completeHttpDataNull);
                    } else {
                        LoginLogger.info("AccountLoginRepo", requestParam, "complete success");
                        loginRegisterCompleteResult = new LoginRegisterCompleteResult(LoginRegisterErrors.success, loginRegisterCompleteData);
                    }
                }
                LoginLogger.info("LoginRegisterCommViewModel", startParam, "complete end " + loginRegisterCompleteResult.getLoginRegisterChainError());
                // The result event repeats the start event's fields, reading them again from the
                // view model, and adds the outcome.
                ILoginRegisterStartParam resultParam = loginRegisterViewModel.startParam;
                String loginRegisterTypeId2 = resultParam.getLoginRegisterTypeId();
                String validateType2 = loginRegisterViewModel.startParam.validateType();
                String realFlow2 = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                LoginRegisterChainError loginRegisterChainError = loginRegisterCompleteResult.getLoginRegisterChainError();
                // result_id comes from the chain error's isSuccess flag, so the success outcome is
                // also expressed as a chain error, not as a missing one.
                String resultId = LoginRegisterTrace.successOrFailName(loginRegisterChainError.isSuccess());
                // String.valueOf lets numeric codes become text, and an object value that is null
                // becomes the text "null" instead of failing.
                String serverCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                String errorMsg = String.valueOf(loginRegisterChainError.getInnerErrorMsg());
                HashMap resultEvent = CallbackHelper.newEventMap("log_tag", "account_login_register", 10, "event_id", "completion_step_result");
                resultEvent.put("type", "network");
                resultEvent.put("main_type", loginRegisterTypeId2);
                resultEvent.put("verify_type", validateType2);
                resultEvent.put("real_flow", realFlow2);
                resultEvent.put("result_id", resultId);
                resultEvent.put("server_code", serverCode);
                resultEvent.put("error_code", errorCode);
                // Adds error_msg to the same map and reports the event for resultParam.
                AnalyticsTracker.putAndReport(resultEvent, "error_msg", errorMsg, resultEvent, resultParam);
                // Posting the result is the last step, after both log lines and both trace events.
                loginRegisterViewModel.completeResult.postValue(loginRegisterCompleteResult);
                return;
            }
            case 14: {
                // Waits on the camera provider future, then binds the camera at the preview view's
                // current width and height. Any exception, including a failed or interrupted
                // future, is logged with its message and not rethrown.
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                try {
                    acCaptureActivity.bindCamera((androidx.camera.lifecycle.ProcessCameraProvider) acCaptureActivity.cameraProviderFuture.get(), acCaptureActivity.previewView.getWidth(), acCaptureActivity.previewView.getHeight());
                    return;
                } catch (Exception e) {
                    Logger2.error("CaptureActivity", "Failed to get camera provider " + e.getLocalizedMessage());
                    return;
                }
            }
            case 15:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 16:
                throw new UnsupportedOperationException("library-internal kind");
            case 17:
                throw new UnsupportedOperationException("library-internal kind");
            case 18:
                ((ClearNPAccountStrategy.ResultCallback) this.target).onSuccess();
                return;
            case 19: {
                WebViewInterface webViewBridge = (WebViewInterface) this.target;
                // Registers the theme helper's dark-mode listener for the global setting
                // DarkMode_BackgroundMaxL with descendants included, through the application
                // context's resolver, so the registration is not tied to the web view's own
                // context.
                webViewBridge.getContext().getApplicationContext().getContentResolver().registerContentObserver(Settings.Global.getUriFor("DarkMode_BackgroundMaxL"), true, H5ThemeHelper.INSTANCE.getDarkModeListener());
                return;
            }
            case 20:
                ((FragmentActivity) this.target).finish();
                return;
            case 21: {
                // Invokes the Kotlin function and discards its return value.
                Function0 function0 = (Function0) this.target;
                function0.invoke();
                return;
            }
            case 22: {
                // A null conversion means nothing is stored. Insert failures are logged with the
                // exception text and dropped, so a tracking error does not reach the thread
                // running this.
                ContentValues parseTrackEvent = CloudTrackEntity.parseTrackEvent((TrackEvent) this.target);
                if (parseTrackEvent != null) {
                    try {
                        CommonHelper.appContext.getContentResolver().insert(TrackUtils.getProviderUri(), parseTrackEvent);
                        return;
                    } catch (Exception e) {
                        CloudKitLogUtil.error("CloudTrackUtils", "insert exception\uff1a" + e);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 23: {
                // Continues a refresh-token flow with the fragment and source info held by the
                // callback.
                RefreshTokenCallback callback = (RefreshTokenCallback) this.target;
                RefreshTokenDispatchFragment refreshTokenDispatchFragment = callback.fragment;
                AcSourceInfo sourceInfo = callback.sourceInfo;
                // This check must come before requireActivity below, which throws
                // IllegalStateException when the fragment is not attached. When detached, the flow
                // ends with error 30001002 and the reason activity_finished.
                if (!refreshTokenDispatchFragment.isAdded()) {
                    Logger2.error("RefreshTokenDispatchFragment,", "ticketLogin callback ,isAdded = false");
                    refreshTokenDispatchFragment.finishWithResult(AcBroadcastResult.createError(30001002, "not start check nopwd"), "activity_finished", sourceInfo);
                    return;
                }
                // Records a process step tagged nopwd before the next step starts.
                StatisticsTracker.TrackerHolder.INSTANCE.trackProcess(sourceInfo, null, CommonUtils.buildProcessParams("nopwd"));
                ClearNPAccountStrategy clearNPAccountStrategy = refreshTokenDispatchFragment.authHelper;
                FragmentActivity hostActivity = refreshTokenDispatchFragment.requireActivity();
                // Hands the clear-account strategy, the host activity, the auth callback and the
                // source info to a DispatchRunnable2 with id 6 and runs it on the push registry's
                // executor, so that step runs on the executor's thread, not on this one.
                AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchRunnable2(clearNPAccountStrategy, hostActivity, callback.authCallback, sourceInfo, 6));
                return;
            }
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
