/*
 * Bundles many unrelated deferred actions into one Runnable, so callers can post work to handlers
 * and executors without defining a class for each action. Each instance is built with a numeric
 * type and two untyped arguments. run() switches on the type and casts intent and data to whatever
 * that branch expects, so a caller must pair every type with the argument classes its branch casts
 * to, or the run ends in a ClassCastException. Branches share no state with each other. Type 10
 * creates a type 11 instance on another executor, chaining two steps of an image capture.
 */
package com.jalrovik.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.u;
import androidx.camera.core.CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.y;
import androidx.camera.core.l;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.fenrenia.oaps.api.callback.Callback;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.reddot.COUIRedDotFrameLayout;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.async.IndexedResolver;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar.DialogClickListener;
import com.jalrovik.camera2.CameraControlController;
import com.jalrovik.camera2.CapturePipeline;
import androidx.core.util.Preconditions;
import com.jalrovik.cloud.support.CloudHelper;
import com.jalrovik.country3.CountriesResponseHolder;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.fingerprint.FingerprintHandler;
import com.jalrovik.futures.ListenableChain;
import com.jalrovik.home.HomeServiceViewModel;
import com.jalrovik.imagecapture.CaptureRequestHolder;
import com.jalrovik.imagecapture.CaptureRequestTracker;
import com.jalrovik.imagecapture.TakePictureTask;
import com.jalrovik.interop.CaptureOptionsControl;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.log3.LogDispatcher;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.racing.DelayTask;
import com.jalrovik.racing.ErrorResult;
import com.jalrovik.racing.RacingCall;
import com.jalrovik.runnables.CallbackRunnable;
import com.jalrovik.services.LocalServiceProvider;
import com.jalrovik.startup.ContextRunnable;
import androidx.camera.core.impl.utils.Threads;
import com.jalrovik.title.TitleAnimationHelper;
import com.jalrovik.title.TitleInterpolators;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.upgrade.UpgradeDownloadManager;
import com.jalrovik.upgradeapi.InstallCheckCallback;
import com.jalrovik.upgradeapi.UpgradeDownloadListener;
import com.jalrovik.digest.Md5Util;
import com.jalrovik.usercenter.UserCenterHelper;
import com.jalrovik.usercenter2.UserCenterListener;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.version.MspVersion;
import com.heytap.mspsdk.core.crash.MspCrashHandler;
import com.heytap.mspsdk.core.crash.MspRecoverListener;
import com.heytap.mspsdk.executor.MspExecutor;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;
import kotlin.ResultKt;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http3.QuicTimeoutRetryException;

/**
 * Runs one of several small deferred actions; {@link #type} selects the action and
 * {@link #intent} and {@link #data} carry its two arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value not matched by a case, including negatives, runs the
     * crash-recovery default branch.
     */
    public final int type;
    /**
     * First argument, usually the object the action works on; its real class depends on type.
     */
    public final Object intent;
    /**
     * Second argument, usually the value passed to that object; its real class also depends on
     * type.
     */
    public final Object data;

    /**
     * Stores the three values as they are given; no checking happens until run() casts them.
     */
    public TaskRunnable(int type, Object intent, Object data) {
        this.type = type;
        this.intent = intent;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch returns on its own, so there is no fall-through between cases.
        switch (this.type) {
            case 0:
                // Loads the red point nodes for the given source info and posts them, so observers
                // of redPointNodes get them on the main thread.
                RedPointViewModel viewModel = (RedPointViewModel) this.intent;
                viewModel.getClass();
                CopyOnWriteArrayList redPointNodes = RedPointStore.Holder.INSTANCE.loadRedPointNodes((AcSourceInfo) this.data);
                viewModel.redPointNodes.postValue(redPointNodes);
                return;
            case 1:
                View view = (View) this.intent;
                TitleAnimationHelper this$0 = (TitleAnimationHelper) this.data;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Object result;
                // Fades the view from alpha 1 to 0 over 200 ms. The animator is kept in
                // returnAnimators so the helper can reach it later.
                try {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
                    animator.setInterpolator(TitleInterpolators.DEFAULT_INTERPOLATOR);
                    animator.setDuration(200L);
                    animator.start();
                    // result holds the Boolean from add on success, or a Result.Failure built from
                    // the throwable, in the manner of Kotlin's runCatching.
                    result = this$0.returnAnimators.add(animator);
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // A failure is only logged with the helper's log tag; it is not rethrown.
                Throwable animationError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (animationError != null) {
                    LogHelper.logConcat("initTitleReturnAnimation, got an exception: ", animationError.getMessage(), this$0.logTag);
                    return;
                }
                return;
            case 2:
                LogDispatcher cleaner = (LogDispatcher) this.intent;
                String str = (String) this.data;
                cleaner.getClass();
                // A failed delete is logged under the AccountNearLog tag and swallowed, so the
                // thread running this task is not broken by it.
                try {
                    LogDispatcher.deleteLogFiles(str);
                    return;
                } catch (Exception deleteError) {
                    FindPhoneCallbacks.logErrorFromException(deleteError, new StringBuilder("deleteLogFiles exception e:").append(deleteError).append(" msg:"), "AccountNearLog");
                    return;
                }
            case 3:
                CaptureOptionsControl optionsControl = (CaptureOptionsControl) this.intent;
                // Marks a restart as pending before anything else, so the flag stays set if the
                // control is not active yet.
                optionsControl.pendingRestart = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> callback = optionsControl.pendingCompleter;
                // Any earlier completer is failed with OperationCanceledException before it is
                // replaced, so its future completes instead of waiting forever.
                if (callback != null) {
                    callback.setException(operationCanceledException);
                    optionsControl.pendingCompleter = null;
                }
                optionsControl.pendingCompleter = (CallbackToFutureAdapter.Completer) this.data;
                // While active, the restart chain starts at once and pendingRestart is cleared;
                // while inactive, the new completer is just held with pendingRestart still true.
                if (optionsControl.active) {
                    CameraControlController controller = optionsControl.controller;
                    controller.getClass();
                    ListenableChain.from(CallbackToFutureAdapter.getFuture(new IndexedResolver(22, controller))).addListener(new CallbackRunnable(5, optionsControl), optionsControl.executor);
                    optionsControl.pendingRestart = false;
                    return;
                }
                return;
            case 4:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.intent;
                Context context = (Context) this.data;
                profileInstallerInitializer.getClass();
                Handler handler = ProfileInstallerInitializer.b.a(Looper.getMainLooper());
                // nextInt(1000) gives 0 to 999, so the task is posted 5000 to 5999 ms later; for
                // example, a jitter of 437 gives a 5437 ms delay.
                int delayJitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextRunnable(context, 0), delayJitter + 5000);
                return;
            case 5:
                AcBasicInfoBean acBasicInfoBean = (AcBasicInfoBean) this.intent;
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.data;
                AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(acBasicInfoBean.getPkgName());
                // A token refresh runs only when the package has no stored token pair, no
                // secondary token info or an empty secondary token. Otherwise nothing happens.
                if (queryPrimaryAndSecondaryToken == null || queryPrimaryAndSecondaryToken.getSecondaryTokenInfo() == null || TextUtils.isEmpty(queryPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
                    AcTokenManager.getInstance().refresh("refresh_v1_token_by_login", acSourceInfo);
                    return;
                }
                return;
            case 6:
                ((SurfaceRequest.d) this.intent).a((SurfaceRequest.c) this.data);
                return;
            case 7:
                ((CountriesResponseHolder) this.intent).liveData.setValue((CountriesInfoResponse) ((AcNetResponse) this.data).getData());
                return;
            case 8:
                ((HomeServiceViewModel) this.intent).serviceEntities.postValue(LocalServiceProvider.Holder.INSTANCE.queryServices((Context) this.data, null, null));
                return;
            case 9:
                ((WltRemoveNfcHelper) this.intent).notifyQueryResult((WltQueryResult) this.data);
                return;
            case 10:
                CaptureRequestTracker tracker = (CaptureRequestTracker) ((CaptureRequestHolder) this.intent).callback;
                tracker.getClass();
                // Throws unless called on the main thread.
                Threads.checkMainThread();
                ImageProxy image = (ImageProxy) this.data;
                // After an abort the image is only closed, so its buffer is released and no
                // callback sees it.
                if (tracker.aborted) {
                    image.close();
                } else {
                    // The capture future must already be done; the state check throws
                    // IllegalStateException with this message if the final result arrives first.
                    Preconditions.checkState(tracker.capture.future.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    tracker.markComplete();
                    TakePictureTask request = tracker.request;
                    // Delivery moves to the request's own callback executor as a type 11 task,
                    // carrying the same request and image.
                    request.getCallbackExecutor().execute(new TaskRunnable(11, request, image));
                }
                return;
            case 11:
                l.d imageCallback = ((TakePictureTask) this.intent).getCallback();
                // Both null checks throw NullPointerException before the callback is invoked with
                // a missing argument.
                Objects.requireNonNull(imageCallback);
                ImageProxy capturedImage = (ImageProxy) this.data;
                Objects.requireNonNull(capturedImage);
                imageCallback.c(capturedImage);
                return;
            case 12:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.intent;
                UserCenterHelper serviceLoader = userCenterViewModel.helper;
                Context context2 = (Context) this.data;
                // The local service entity is read before the login check, so this read happens
                // even for a logged-out user.
                LocalServiceEntity userCenterLocalData = serviceLoader.getServiceEntity(context2, true);
                // Each check that fails logs a warning and stops; the cloud status query runs only
                // when the user is logged in, the service entity has cloud, and shouldRefresh
                // passes for the current account.
                if (!userCenterViewModel.isLoggedIn()) {
                    AccountLogger.warn("AcUserCenterViewModel", "not login!");
                    return;
                }
                if (!userCenterLocalData.isHasCloud()) {
                    AccountLogger.warn("AcUserCenterViewModel", "not has Cloud!");
                    return;
                } else if (!UserCenterViewModel.shouldRefresh(context2, "cloudStatus", userCenterViewModel.getCurrentAccountId())) {
                    AccountLogger.warn("AcUserCenterViewModel", "cloud function status is close!");
                    return;
                } else {
                    CloudHelper.queryCloudStatus(context2, new UserCenterListener(4, userCenterViewModel, context2));
                    return;
                }
            case 13:
                UpgradeDownloadManager downloadManager = (UpgradeDownloadManager) this.intent;
                downloadManager.getClass();
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsDownloadCancel");
                // A null listener list means nobody is notified; null entries inside the list are
                // skipped.
                List<UpgradeDownloadListener> list = downloadManager.listeners;
                if (list != null) {
                    for (UpgradeDownloadListener downloadListener : list) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadCancel((UpgradeInfo) this.data);
                        }
                    }
                    return;
                }
                return;
            case 14:
                File file = (File) this.intent;
                String fileMd5 = Md5Util.getFileMd5(file);
                // The expected digest is the file's own name, so a file must be named exactly
                // after its MD5 string to pass the check.
                String expectMd5 = file.getName();
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_Utilities", "check md5 before install, fileMd5=" + fileMd5 + ",expectMd5=" + expectMd5);
                // Exactly one of onCheckPassed or onCheckFailed is called, after the comparison
                // has been logged.
                if (expectMd5.equals(fileMd5)) {
                    ((InstallCheckCallback) this.data).onCheckPassed();
                    return;
                } else {
                    ((InstallCheckCallback) this.data).onCheckFailed();
                    return;
                }
            case 15:
                Callback.Response response = (Callback.Response) this.intent;
                // A toast is shown only for a non-null response whose code is -9; every other code
                // returns silently.
                if (response == null || response.getCode() == 1 || response.getCode() != -9) {
                    return;
                }
                Context context3 = (Context) this.data;
                ToastUtils.showToast(context3, context3.getString(R.string.ac_string_jump_failed));
                return;
            case 16:
                LoginRecordViewModel recordViewModel = (LoginRecordViewModel) this.intent;
                recordViewModel.getClass();
                String str2 = (String) this.data;
                // Deletes the records for the ssoid, logs the delete result, and then reloads the
                // records so observers get the list without them.
                AccountLogger.info("AcLoginRecordViewModel", "deleteBySsoid " + str2 + " del :" + AcLoginRecordDbManager.deleteBySsoid(str2));
                recordViewModel.loadRecords();
                return;
            case 17:
                FingerprintHandler fingerprintHandler = (FingerprintHandler) this.intent;
                IUserInfoProvider userInfoProvider = (IUserInfoProvider) this.data;
                AcSourceInfo sourceInfo = fingerprintHandler.request.getSourceInfo();
                // Queries user info with the source info taken from the fingerprint handler's
                // request.
                userInfoProvider.queryUserInfo(sourceInfo);
                return;
            case 18:
                AvatarHandler dialogHelper = (AvatarHandler) this.intent;
                String str3 = (String) this.data;
                // With no context the dialog is skipped. Otherwise it shows the
                // unsupported-replacement title, the given message and an OK button.
                if (dialogHelper.context != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(dialogHelper.context);
                    builder.setTitle(dialogHelper.context.getString(R.string.ac_string_userinfo_avatar_replace_not_support));
                    builder.setMessage(str3);
                    builder.setPositiveButton(R.string.ac_string_userinfo_ok, new DialogClickListener(0));
                    // The dialog is not cancelable, so the positive button is the way to close it.
                    builder.params.cancelable = false;
                    builder.show();
                    return;
                }
                return;
            case 19:
                int redDotState = COUIRedDotFrameLayout.k;
                ((COUIRedDotFrameLayout) this.intent).addView((COUIHintRedDot) this.data);
                return;
            case 20:
                RacingCall racingCall = (RacingCall) this.intent;
                Intrinsics.checkNotNullParameter(racingCall, "this$0");
                final DelayTask delayTask = (DelayTask) this.data;
                Intrinsics.checkNotNullParameter(delayTask, "$delayTask");
                // Renames the thread running this task to RacingFinished.
                Thread.currentThread().setName("RacingFinished");
                // When the call's state is 1 the delay task is skipped entirely.
                if (racingCall.state == 1) {
                    return;
                }
                try {
                    delayTask.execute(racingCall);
                    return;
                } catch (Exception taskError) {
                    // Failures are counted under the call's lock, because each racing branch can
                    // fail on its own thread.
                    ReentrantLock reentrantLock = racingCall.lock;
                    reentrantLock.lock();
                    try {
                        int failures = racingCall.failureCount + 1;
                        racingCall.failureCount = failures;
                        // The error is set only on the second failure. For example, counts go 0 to
                        // 1 with no result, then 1 to 2, which stores a QUIC timeout ErrorResult
                        // caused by this exception and signals done; a third failure reaches 3 and
                        // does nothing.
                        if (failures == 2) {
                            QuicTimeoutRetryException quicTimeoutRetryException = new QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                            quicTimeoutRetryException.initCause(taskError);
                            racingCall.result = new ErrorResult(quicTimeoutRetryException);
                            racingCall.done.signal();
                            return;
                        }
                        return;
                    } finally {
                        reentrantLock.unlock();
                    }
                }
            case 21:
                ((AppCompatCheckBox) this.intent).setButtonDrawable((Drawable) this.data);
                return;
            case 22:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper callbackWrapper = (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.intent;
                Intrinsics.checkNotNullParameter(callbackWrapper, "this$0");
                WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) this.data;
                Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
                // Passes the new layout info to the wrapper's accept target.
                callbackWrapper.c.accept(newLayoutInfo);
                return;
            case 23:
                CameraControlController.CaptureResultDispatcher dispatcher = (CameraControlController.CaptureResultDispatcher) this.intent;
                dispatcher.getClass();
                // Listeners that return true are gathered first and removed after the loop,
                // because removing them from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                HashSet<CameraControlController.CaptureResultListener> finishedListeners = new HashSet<>();
                HashSet<CameraControlController.CaptureResultListener> listeners = dispatcher.listeners;
                for (CameraControlController.CaptureResultListener resultListener : listeners) {
                    if (resultListener.onCaptureResult((TotalCaptureResult) this.data)) {
                        finishedListeners.add(resultListener);
                    }
                }
                // A listener that returns false stays registered and is offered the next capture
                // result.
                if (!finishedListeners.isEmpty()) {
                    listeners.removeAll(finishedListeners);
                }
                return;
            case 24:
                Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.intent;
                camera2CameraImpl.getClass();
                String useCaseId = (String) this.data;
                // Logs that the use case is inactive and updates its entry in the attachment map
                // before the final call.
                camera2CameraImpl.u("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap attachInfoMap = camera2CameraImpl.a_5.b;
                // An unknown use case id leaves the map unchanged; a known entry is removed only
                // when its other flag is false.
                if (attachInfoMap.containsKey(useCaseId)) {
                    y.a_2 attachInfo = (y.a_2) attachInfoMap.get(useCaseId);
                    attachInfo.f = false;
                    if (!attachInfo.e) {
                        attachInfoMap.remove(useCaseId);
                    }
                }
                camera2CameraImpl.L();
                return;
            case 25:
                ((CameraControlController) this.intent).captureResultDispatcher.listeners.remove((CapturePipeline.ResultListener) this.data);
                return;
            case 26:
                u camera2Internal = (u) this.intent;
                // Throws NullPointerException before the call if the field is null.
                Objects.requireNonNull(camera2Internal.e);
                camera2Internal.e.p((androidx.camera.camera2.internal.s) this.data);
                return;
            default:
                MspCrashHandler crashHandler = (MspCrashHandler) this.intent;
                Context context4 = (Context) this.data;
                crashHandler.getClass();
                // A stored version code of 0, whether missing or never saved, skips recovery
                // entirely.
                Integer versionCodeFromSP = Integer.valueOf(context4.getApplicationContext().getSharedPreferences("sp_common_file", 0).getInt("key_version_code", 0));
                if (versionCodeFromSP.intValue() > 0) {
                    MspVersion mspVersion = MspVersion.fromContext(context4);
                    int currentVersionCode = mspVersion.versionCode;
                    String versionName = (String) mspVersion.versionName;
                    // Recovery runs only after an upgrade. For example, a stored code of 100 and a
                    // current code of 101 start the recovery task and then notify every listener
                    // with its key, 101 and the version name.
                    if (currentVersionCode > versionCodeFromSP.intValue()) {
                        synchronized (crashHandler) {
                            synchronized (crashHandler) {
                                MspExecutor mspExecutor = MspExecutor.getInstance();
                                ContextRunnable recoverTask = new ContextRunnable(context4, 2);
                                ThreadPoolExecutor threadPool = mspExecutor.threadPool;
                                // Without a thread pool the recovery task is dropped, but the
                                // listeners below are still notified.
                                if (threadPool != null) {
                                    threadPool.execute(recoverTask);
                                }
                            }
                            for (String listenerKey : MspCrashHandler.recoverListeners.keySet()) {
                                List<MspRecoverListener> listenersForKey = MspCrashHandler.recoverListeners.get(listenerKey);
                                // Keys with a null or empty listener list are skipped.
                                if (listenersForKey != null && listenersForKey.size() > 0) {
                                    for (MspRecoverListener recoverListener : listenersForKey) {
                                        recoverListener.onMspProcessRecover(listenerKey, currentVersionCode, versionName);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
