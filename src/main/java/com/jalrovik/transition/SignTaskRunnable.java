/*
 * Packs many small jobs into one Runnable: run() switches on taskType and casts payload and extra
 * to the types that kind expects. The jobs range from a title fade-out, network queries that post
 * into LiveData and login-record database updates to camera, NFC, cloud-sync, toast, web view and
 * surface release work. Some kinds chain: kind 14 queues kind 15 toasts on the main executor, and
 * kind 20 runs a callable and then posts kind 21 to the main thread to deliver its result. Several
 * kinds, and every value with no case, throw UnsupportedOperationException.
 */
package com.jalrovik.transition;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.LiveData;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.request.ApiRequest;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch2.DispatchTask;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.login.movehome.MoveHomeViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.oauth.AcLoginOAuthProcess;
import com.jalrovik.oauth.AcOAuthProcess;
import com.jalrovik.oauth.ProcessFailureListener;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.jalrovik.connect.RacingFailure;
import com.jalrovik.connect.RacingGroup;
import com.jalrovik.connect.RacingTask;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.support.webview.WebViewFragment;

import java.lang.ref.Reference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;
import kotlin.ResultKt;

public final class SignTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); payload and extra must match the types that branch casts them
     * to, or the cast throws ClassCastException.
     */
    public final int taskType;
    public final Object payload;
    public final Object extra;

    public SignTaskRunnable(int taskType, Object payload, Object extra) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object payload = this.payload;
        Object extra = this.extra;
        switch (this.taskType) {
            case 0: {
                View view = (View) payload;
                TransitionAnimationController controller = (TransitionAnimationController) extra;
                Object result;
                try {
                    // Fades the view from fully opaque to transparent over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.0F});
                    animator.setInterpolator(PageOrder.lock);
                    animator.setDuration(200L);
                    animator.start();
                    // The started animator is kept in the controller's exitAnimators list, and the
                    // boolean from add stands as the success result.
                    result = controller.exitAnimators.add(animator);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                // Only a throwable caught above produces an error, which is logged with the
                // controller's tag.
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    String tag = controller.logTag;
                    AuthBridge.logFailure("initTitleExitAnimation, got an exception: ", error.getMessage(), tag);
                }
                return;
            }
            case 1: {
                MoveHomeViewModel viewModel = (MoveHomeViewModel) payload;
                String token = viewModel.accessToken;
                AcQueryAcNameByTokenRequest request = new AcQueryAcNameByTokenRequest(token);
                AcNetClient client = AcNetClient.Holder.INSTANCE;
                // The request carries the view model's access token, and the source info comes
                // from extra.
                AcNetResponse response = client.execute(
                        client.create(LoginRegisterNetService.class).queryAccountNameByToken(request),
                        ((LoginRegisterSourceInfo) extra).getSourceInfo());
                // postValue hands the response to queryNameResult and may be called from any
                // thread.
                viewModel.queryNameResult.postValue(response);
                return;
            }
            // Kinds 2, 6, 9, 11, 16, 19 and 22, like any value outside 0 to 24, are not handled
            // here and throw.
            case 2:
                throw new UnsupportedOperationException("library-internal kind");
            // Forwards the camera SurfaceRequest to the given Preview surface provider.
            case 3:
                ((Preview.SurfaceProvider) payload).onSurfaceRequested((SurfaceRequest) extra);
                return;
            case 4:
                ((WltRemoveNfcHelper) payload).openWalletApp((WltOpenResult) extra);
                return;
            case 5:
                // The module name and cloud data type are passed straight to the sync manager.
                CloudMetaDataSyncMgr.runClearSysVersionByModule((String) payload, (CloudDataType) extra);
                return;
            case 6:
                throw new UnsupportedOperationException("library-internal kind");
            case 7: {
                UserCenterViewModel viewModel = (UserCenterViewModel) payload;
                AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(
                        AcNetClient.Holder.INSTANCE.create(ApiRequest.class).queryUnreadCount(), (AcSourceInfo) extra);
                // A failed response leaves unreadCount untouched; a success with no data body
                // posts 0 rather than skipping the update.
                if (response.isSuccess()) {
                    AcUnreadCountResponse data = (AcUnreadCountResponse) response.getData();
                    LiveData unreadCount = viewModel.unreadCount;
                    if (data == null) {
                        ((androidx.lifecycle.MutableLiveData) unreadCount).postValue(0);
                    } else {
                        ((androidx.lifecycle.MutableLiveData) unreadCount).postValue(data.getUnreadCount());
                    }
                }
                return;
            }
            case 8: {
                AcLoginOAuthProcess process = (AcLoginOAuthProcess) payload;
                // If there is no reference or it has been cleared, topActivity is null and the
                // check below fails for a non-null activity.
                Reference topActivityRef = ActivityStackManager.topActivityRef;
                Object topActivity = topActivityRef != null ? (Activity) topActivityRef.get() : null;
                Activity activity = (Activity) extra;
                // The OAuth page may only be opened from the activity currently in front
                if (topActivity == activity) {
                    Logger2.logInfo("AcLoginOAuthProcess", "open oauth h5");
                    AcOAuthProcess oauthProcess = new AcOAuthProcess(process.url, process.authRequest,
                            process.basicInfo, process.callerTag, process.receiver);
                    // The new OAuth process gets a ProcessFailureListener built from the original
                    // process before its intent is started.
                    oauthProcess.listeners.add(new ProcessFailureListener(process));
                    activity.startActivity(oauthProcess.createIntent());
                } else {
                    Logger2.logError("AcLoginOAuthProcess", "oauth error: activity is not foreground");
                    ResponseEnum re = ResponseEnum.ERROR_JUMP_IN_BACKGROUND;
                    int code = re.getCode();
                    String remark = re.getRemark();
                    // The receiver gets the code and remark of ERROR_JUMP_IN_BACKGROUND, then the
                    // original process's listeners are notified.
                    ResultHelper.sendFailResult(process.receiver, code, remark);
                    process.notifyListeners();
                }
                return;
            }
            case 9:
                throw new UnsupportedOperationException("library-internal kind");
            case 10: {
                ILoginRegisterStartParam loginRegisterStartParam = ((AccountLoginRegisterResult) extra)
                        .getLoginRegisterStartParam();
                String loginRegisterTypeId = loginRegisterStartParam.getLoginRegisterTypeId();
                // Phone and email logins build and store a fresh record, biometric logins
                // re-insert the record already stored, and any other type id changes nothing.
                if (!LoginRegisterTypeId.PHONE.getType().equals(loginRegisterTypeId)
                        && !LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
                    LoginRegisterTypeId id = LoginRegisterTypeId.BIOMETRIC;
                    if (id.getType().equals(loginRegisterTypeId)) {
                        String accountId = loginRegisterStartParam.getAccountId();
                        Logger2.logInfo("AcLoginRecordViewModel", "updateBiometricBindTime start");
                        // The biometric record is looked up by account id and biometric type; when
                        // none exists, the miss is only logged.
                        AcLoginRecord loginRecordById = AcLoginRecordDbManager.getLoginRecordById(accountId,
                                id.getType());
                        if (loginRecordById == null) {
                            Logger2.logInfo("AcLoginRecordViewModel",
                                    "insertBiometric get bind Biometric data fail");
                        } else {
                            AcLoginRecordDbManager.insert(loginRecordById);
                        }
                    }
                } else {
                    // The new record is owned by the ssoid of the user held in the core provider's
                    // database.
                    String ssoid = ((ICoreProvider) CallbackHelper.getService(ICoreProvider.class)).getDbUserInfo().ssoid;
                    AcLoginRecord record = new AcLoginRecord(ssoid, loginRegisterTypeId);
                    record.setAccountId(loginRegisterStartParam.getAccountId());
                    record.setCountry(loginRegisterStartParam.getCountryCallingCode());
                    record.setValidType(loginRegisterStartParam.validateType());
                    // Records of the same input that belong to another account are removed
                    for (AcLoginRecord existing : AcLoginRecordDbManager.getLoginRecordListByInputData(record)) {
                        // Entries with the same ssoid are kept, e.g. a match under ssoid A stays
                        // when the new record is also A, but one under B is deleted.
                        if (!existing.getSsoid().equals(record.getSsoid())) {
                            AcLoginRecordDbManager.deleteLoginRecordByIdAndInput(existing.getSsoid(),
                                    existing.getAccountId());
                        }
                    }
                    // The insert comes after the clean-up, so the list read above cannot contain
                    // the new record.
                    AcLoginRecordDbManager.insert(record);
                }
                return;
            }
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            case 12: {
                LiveData data = (MutableLiveData) payload;
                // The timeout error is posted only when no result has arrived yet; a value already
                // set, success or failure, is left alone.
                if (data.getValue() == null) {
                    LoginRegisterChainError error = LoginRegisterChainError.format(LoginRegisterErrors.smsGetFail,
                            "getSmsValidCode sms verification code timeout timeOutMills:3000");
                    LoginLogger.logChainError("SmsDownLoginViewModel", (ILoginRegisterStartParam) extra,
                            "getSmsValidCode sms verification code timeout timeOutMills:3000");
                    ((androidx.lifecycle.MutableLiveData) data).postValue(new GetSmsValidCodeResult(error));
                }
                return;
            }
            case 13:
                // Shows the logout result's message as a toast on the view model's activity.
                ToastUtils.show(((LogoutViewModel) payload).activity, ((DefaultResultData) extra).getMessage());
                return;
            case 14: {
                AvatarHandler handler = (AvatarHandler) payload;
                AcApiResponse response = (AcApiResponse) extra;
                // Success needs both the success flag and a non-null data body; its toast goes
                // through kind 15 on the main executor and the avatar change is then passed to
                // notifyIfChanged.
                if (response.isSuccess() && response.data != null) {
                    Logger2.logInfo("AcAvatarHandler", "avatar update success notice");
                    String string = handler.context.getString(R.string.ac_string_userinfo_avatar_replace_success);
                    AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new SignTaskRunnable(15, handler, string));
                    ViewUtils.notifyIfChanged(AppContextHolder.Holder.INSTANCE.context, "",
                            ((AcAvatarResponse) response.data).avatar);
                } else {
                    int code = response.code;
                    // Code 2210723 goes to a kind 18 TaskRunnable with the cleaned message; codes
                    // -327002 and -327003, and any empty message, show nothing.
                    if (code == 2210723) {
                        // The message carries the code in brackets; it is stripped before display
                        String message = response.message.replace("[" + response.code + "]", "");
                        AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new TaskRunnable(18, handler, message));
                    } else if (-327002 != code && -327003 != code && !TextUtils.isEmpty(response.message)) {
                        String message = response.message;
                        AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new SignTaskRunnable(15, handler, message));
                    }
                }
                // The DispatchTask of kind 12 is queued whatever the outcome, but only while
                // avatarState is set.
                if (handler.avatarState != null) {
                    AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new DispatchTask(12, handler, response));
                }
                return;
            }
            case 15: {
                AvatarHandler handler = (AvatarHandler) payload;
                AvatarState state = handler.avatarState;
                // A null avatarState counts as inactive, so no toast is shown.
                if (state != null ? state.isActive() : false) {
                    ToastUtils.show(handler.context, (String) extra);
                }
                return;
            }
            case 16:
                throw new UnsupportedOperationException("library-internal kind");
            case 17: {
                RacingTask firstTask = (RacingTask) payload;
                RacingGroup group = (RacingGroup) extra;
                // The thread running this racer is renamed for the duration of the task.
                Thread.currentThread().setName("Racing");
                try {
                    // firstTask runs with the shared group; only an Exception is caught, so an
                    // Error still escapes.
                    firstTask.run(group);
                } catch (Exception e) {
                    // The group's lock keeps concurrent failures from both reading the same
                    // pending count.
                    ReentrantLock lock = group.getLock();
                    lock.lock();
                    try {
                        // Only when both racers failed is the failure reported
                        group.setPending(group.getPending() + 1);
                        // The first failure only raises pending to 1; the second reaches 2, stores
                        // a RacingFailure with this exception and signals a thread waiting on the
                        // group's condition.
                        if (group.getPending() == 2) {
                            group.setListener(new RacingFailure(e));
                            group.getCondition().signal();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                return;
            }
            case 18: {
                WebViewFragment fragment = (WebViewFragment) payload;
                String method = (String) extra;
                Logger2.logDebug("run js method = " + method);
                // The string from extra is handed to the web view's loadUrl unchanged.
                fragment.webView.loadUrl(method);
                return;
            }
            case 19:
                throw new UnsupportedOperationException("library-internal kind");
            case 20: {
                Function0 callable = (Function0) payload;
                Function1 back = (Function1) extra;
                // Result starts as null so a thrown Exception leaves null for the callback; an
                // Error is not caught and nothing is posted.
                Object result = null;
                try {
                    result = callable.invoke();
                } catch (Exception e) {
                    // a failed call hands null to the callback
                }
                // The callback itself runs later on the main thread as kind 21.
                AcPushRegistry.Holder.INSTANCE.mainThread.post(new SignTaskRunnable(21, back, result));
                return;
            }
            case 21:
                ((Function1) payload).invoke(extra);
                return;
            case 22:
                throw new UnsupportedOperationException("library-internal kind");
            case 23:
                Surface surface = (Surface) payload;
                SurfaceTexture surfaceTexture = (SurfaceTexture) extra;
                // The Surface is released first, then the SurfaceTexture.
                surface.release();
                surfaceTexture.release();
                return;
            case 24:
                ((Runnable) extra).run();
                return;
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
