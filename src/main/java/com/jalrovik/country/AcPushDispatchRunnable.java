/*
 * Holds an integer selector and two untyped payload objects, and run() casts those payloads to
 * whatever the selector's case expects before doing one deferred action. The actions are
 * unrelated: handling account network responses, updating biometric bind time, UI animation and
 * toasts, camera control, capture and surface plumbing, a serial task queue and a cache flush. A
 * caller builds an instance with the selector and both objects and hands it to an executor or
 * handler, so the chosen work runs on that thread. Instances share no state of their own: both
 * fields are final and each constructor sets them once. Any selector without a matching case,
 * negative ones included, falls to the default branch, which treats the payloads as a capture
 * session and its closed session.
 */
package com.jalrovik.country;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.s;
import androidx.camera.camera2.internal.u;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.l;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.p;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.view.PreviewView$a;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.camera.CameraLog;
import com.jalrovik.camera.ConvertedImage;
import com.jalrovik.camera.DialogCallback;
import com.jalrovik.camera.ImageReaderHandle;
import com.jalrovik.camera.ProcessorSurfaceOutput;
import com.jalrovik.camera.control.CameraControlState;
import com.jalrovik.cameracontrol.AcExecutorRegistry;
import com.jalrovik.cameracontrol.AsyncLogTask;
import com.jalrovik.imagecapture.CaptureProcessor;
import com.jalrovik.imagecapture.CaptureResultHolder;
import com.jalrovik.capture.PictureRequest;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.w1.ItemConsumer;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.dualsurface.DualSurfaceRenderer;
import com.jalrovik.dualsurface.OutputSurfaceCloseListener;

import com.jalrovik.feedback.task.DispatchRunnable;
import com.jalrovik.font.FontResources;
import com.jalrovik.function2.Function0;
import com.jalrovik.futures.ChainedFuture;
import com.jalrovik.context.GlRenderer;
import com.jalrovik.context.ProcessingPacket;
import com.jalrovik.context.RequestQueue;
import com.jalrovik.context.SurfaceResultListener;
import com.jalrovik.hubbledb.HubbleEntityUpdateTask;
import com.jalrovik.imagereader.ImageReaderFactory;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.launcher.PageLauncher;
import com.jalrovik.log.AcLog;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.netlog.AppLogger;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.push.DeviceCodePushHandler;
import com.jalrovik.serial.SerialTaskQueue;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.pn.AccountSwitcher;
import com.jalrovik.threading.GlThreadExecutor;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.jalrovik.traffic2.FetchPhoneTask;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.transition.PageOrder;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.ui2.ToastUtils;
import kotlin.Unit;
import com.jalrovik.viewcallback.SurfaceReleaseNotifier;
import com.jalrovik.weaknet.WeakNetDetector;
import com.jalrovik.webview.TokenCallback;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.heytap.okhttp.extension.hubble.HubbleCache;
import com.heytap.okhttp.extension.hubble.HubbleDao;
import com.heytap.okhttp.extension.hubble.HubbleEntity;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.fragment.RemindInfoCallback;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result;
import kotlin.ResultKt;

public final class AcPushDispatchRunnable implements Runnable {
    // selects which deferred action run() performs
    public final int actionId;
    /**
     * First payload; what it holds depends on actionId, and run() casts it without checking, so a
     * payload paired with the wrong selector fails with ClassCastException only when run()
     * executes.
     */
    public final Object first;
    /**
     * Second payload, cast in run() the same way as first; some cases check it for null, others
     * use it directly.
     */
    public final Object second;

    public AcPushDispatchRunnable(int actionId, Object first, Object second) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes its arguments in a different order but still stores the response in first, so cases
     * that read first as an AcNetResponse (0, 7 and 12) work with either constructor.
     */
    public AcPushDispatchRunnable(Object second, AcNetResponse acNetResponse, int actionId) {
        this.actionId = actionId;
        this.second = second;
        this.first = acNetResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns after its action, apart from the paths that throw, so exactly one
        // action runs per call.
        switch (this.actionId) {
            case 0:
                AcGetCountryCallingCodeDelegate.handleCallingCodeResponse((AcNetResponse) this.first, (AcGetCountryCallingCodeDelegate.CountryResultListener) this.second);
                return;
            case 1:
                CloudSwitchReportManager.reportSwitchState((CloudSwitchReportManager) this.first, (CloudSwitchState) this.second);
                return;
            case 2:
                Function0 actionBefore = (Function0) this.first;
                Intrinsics.checkNotNullParameter(actionBefore, "$actionBefore");
                Function0 action = (Function0) this.second;
                Intrinsics.checkNotNullParameter(action, "$runnable");
                // actionBefore always runs before action; if actionBefore throws, action is never
                // invoked.
                actionBefore.invoke();
                action.invoke();
                return;
            case 3:
                String ssoid = (String) this.first;
                // Looks up the stored bind record for this ssoid under the "biometrics" key;
                // whether a record exists decides between the error report and the update.
                AcBiometricBindData biometricInfoById = AcBiometricDbManager.getBiometricInfoById(ssoid, "biometrics");
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.second;
                // With no record there is nothing to update, so the case records a
                // "bio_update_bind_time_error" event carrying the ssoid, logs a warning and writes
                // nothing.
                if (biometricInfoById == null) {
                    String trackerTag = StatisticsTracker.TAG;
                    StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
                    HashMap eventMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id", "bio_update_bind_time_error");
                    eventMap.put("type", "error");
                    eventMap.put("ssoid", ssoid);
                    statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
                    LoginLogger.warn("AcGuidanceViewModel", "updateBindTime error: no bind data for this id");
                    return;
                }
                // The record's bind time is replaced with the current time before the trace and
                // the insert, so both the trace and the stored row see the new value.
                long currentTimeMillis = System.currentTimeMillis();
                AcLog.info("AcBiometricRepo", "updateBindTime " + currentTimeMillis);
                biometricInfoById.setBindTime(currentTimeMillis);
                AcBiometricTraceHelper.traceBindTimeUpdate(acSourceInfo, biometricInfoById);
                AcBiometricDbManager.insertBiometricBindInfo(biometricInfoById);
                return;
            case 4:
                View view = (View) this.first;
                TransitionAnimationController transitionAnimationController = (TransitionAnimationController) this.second;
                Intrinsics.checkNotNullParameter(transitionAnimationController, "this$0");
                Object animationResult;
                try {
                    // Fades the view from fully transparent to opaque; with a 150 ms start delay
                    // and a 200 ms duration, the view reaches full opacity 350 ms after start().
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                    animator.setInterpolator(PageOrder.lock);
                    animator.setDuration(200L);
                    animator.setStartDelay(150L);
                    animator.start();
                    // The started animator is added to the controller's reenterAnimators list so
                    // the controller keeps a reference to it; the boolean from add becomes the
                    // success value.
                    animationResult = Boolean.valueOf(transitionAnimationController.reenterAnimators.add(animator));
                } catch (Throwable throwable) {
                    // Any failure while building or starting the animator is captured as a Result
                    // failure instead of escaping run(), so the only visible effect of an error is
                    // the log line below.
                    animationResult = ResultKt.createFailure(throwable);
                }
                // Pulls the throwable out of a failure result; a successful result gives null and
                // the case returns silently.
                Throwable exceptionOrNull = (animationResult instanceof Result.Failure ? ((Result.Failure) animationResult).exception : null);
                if (exceptionOrNull != null) {
                    LogHelper.logWithPrefix("initTitleReenterAnimation, got an exception: ", exceptionOrNull.getMessage(), transitionAnimationController.logTag);
                    return;
                }
                return;
            case 5:
                CameraControlState cameraControlState = (CameraControlState) this.first;
                // Marks a restart as pending; the flag stays set unless the camera is active, in
                // which case the branch below clears it after starting the update.
                cameraControlState.pendingRestart = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                // A completer from an earlier request is failed with OperationCanceledException
                // before it is replaced, so its future does not stay incomplete once a newer
                // request supersedes it.
                CallbackToFutureAdapter.Completer<Void> pending = cameraControlState.pendingCompleter;
                if (pending != null) {
                    pending.setException(operationCanceledException);
                    cameraControlState.pendingCompleter = null;
                }
                // The new request's completer becomes the pending one; it is not completed here.
                cameraControlState.pendingCompleter = (CallbackToFutureAdapter.Completer) this.second;
                // Only an active state starts the update now; when inactive, the new completer
                // stays pending and pendingRestart remains true.
                if (cameraControlState.active) {
                    AcExecutorRegistry acExecutorRegistry = cameraControlState.controller;
                    Objects.requireNonNull(acExecutorRegistry);
                    // The future produced through the executor registry gets a listener that runs
                    // DispatchRunnable with selector 5 on the state's own executor when the future
                    // completes.
                    ChainedFuture.from(CallbackToFutureAdapter.getFuture(new CloudCallbackTask(22, acExecutorRegistry))).addListener(new DispatchRunnable(5, cameraControlState), cameraControlState.executor);
                    cameraControlState.pendingRestart = false;
                    return;
                }
                return;
            case 6:
                Surface providedSurface = (Surface) this.second;
                // Wraps the surface that was provided in a result object and hands it to the
                // waiting consumer.
                androidx.camera.core.d surfaceResult = new androidx.camera.core.d(4, providedSurface);
                ItemConsumer itemConsumer = (ItemConsumer) this.first;
                itemConsumer.accept(surfaceResult);
                return;
            case 7:
                DeviceCodePushHandler deviceCodePushHandler = (DeviceCodePushHandler) this.second;
                Objects.requireNonNull(deviceCodePushHandler);
                // The activity is started from the handler's stored context rather than from an
                // activity.
                Context context = deviceCodePushHandler.context;
                Intent intent = new Intent(context, UserVerificationDialogActivity.class);
                AcNetResponse deviceCodeResponse = (AcNetResponse) this.first;
                // The validate code, device name and business type all come from the response's
                // TrustedDeviceCode data and go into the intent as extras for
                // UserVerificationDialogActivity.
                intent.putExtra("EXTRA_VALIDATECODE", ((TrustedDeviceCode) deviceCodeResponse.getData()).getValidateCode());
                intent.putExtra("EXTRA_DEVICENAME", ((TrustedDeviceCode) deviceCodeResponse.getData()).getDeviceName());
                intent.putExtra("EXTRA_VALEDATE_TYPE", ((TrustedDeviceCode) deviceCodeResponse.getData()).getValidateBusinessType());
                intent.setFlags(268435456);
                context.startActivity(intent);
                AcLog.info("AcLoginDeviceCodePushHandler", "handleMessage success! open dialog");
                return;
            case 8:
                TrafficLocalCacheHelper trafficLocalCacheHelper = TrafficLocalCacheHelper.SingletonHolder.INSTANCE;
                TrafficLoginViewModel trafficLoginViewModel = (TrafficLoginViewModel) this.first;
                Application application = trafficLoginViewModel.getApplication();
                ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) this.second;
                // Reads the cached traffic bean for this start parameter; a null bean means no
                // pre-token is available.
                AcTrafficBean trafficBean = trafficLocalCacheHelper.getTrafficBean(application, null, iLoginRegisterStartParam);
                if (trafficBean == null) {
                    LoginLogger.error("TrafficLoginViewModel", iLoginRegisterStartParam, "startPreToken get preToken fail acTrafficBean = null");
                    // Without a cached bean, the error result PRE_TOKEN_FAILED is published
                    // through trafficPreTokenResult and no phone fetch starts.
                    trafficLoginViewModel.trafficPreTokenResult.setValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrors.PRE_TOKEN_FAILED));
                    return;
                }
                String accessToken = trafficBean.accessToken;
                String accessCode = trafficBean.accessCode;
                String authCode = trafficBean.authCode;
                String operator = trafficBean.operator;
                LoginRegisterSourceInfo sourceInfo = iLoginRegisterStartParam.getSourceInfo();
                String operatorType = trafficBean.operatorType;
                // The phone fetch runs on the registry's network IO executor using the token,
                // codes and operator data copied out of the bean above.
                AcPushRegistry.Holder.INSTANCE.networkIO.execute(new FetchPhoneTask(trafficLoginViewModel, accessToken, accessCode, authCode, operator, iLoginRegisterStartParam, sourceInfo, operatorType));
                // The cached bean's preference entry is removed right after the fetch is
                // submitted, not after it finishes; for subscriberId "42" the removed key is
                // "traffic_bean_key42".
                PreferenceUtils.remove(trafficLoginViewModel.getApplication(), "traffic_bean_key" + trafficBean.subscriberId);
                return;
            case 9:
                GetTokenExecutor.handleToken((GetTokenExecutor) this.first, (TokenCallback) this.second);
                return;
            case 10:
                CaptureProcessor captureProcessor = (CaptureProcessor) this.first;
                int outputFormat = captureProcessor.config.getOutputFormat();
                // Rejects any configured output format other than 35 or 256, the only two this
                // postview path can turn into a bitmap.
                androidx.core.util.Preconditions.checkArgument(outputFormat == 35 || outputFormat == 256, "Postview only support YUV and JPEG output formats. Output format: " + outputFormat);
                CaptureProcessor.CaptureRequest2 captureRequest2 = (CaptureProcessor.CaptureRequest2) this.second;
                CaptureResultHolder resultHolder = captureRequest2.getResultHolder();
                try {
                    // The processor turns the capture request into a packet whose format, data and
                    // rotation drive the conversion below.
                    ProcessingPacket packet = (ProcessingPacket) captureProcessor.processor.apply(captureRequest2);
                    Objects.requireNonNull(captureProcessor.deviceChecker);
                    Bitmap postviewBitmap;
                    p imageReader = null;
                    try {
                        // YUV packet: it is converted to RGB through an image reader that is
                        // closed in the finally block whether conversion succeeds or not.
                        if (packet.getFormat() == 35) {
                            ImageProxy yuvImage = (ImageProxy) packet.getData();
                            // A rotation of 90 or 270 degrees swaps the reader's dimensions; a
                            // 640x480 image rotated 90 degrees gets a 480x640 reader, while 0 or
                            // 180 keeps 640x480.
                            boolean rotated = packet.getRotationDegrees() % 180 != 0;
                            ImageReaderHandle readerHandle = ImageReaderFactory.create(rotated ? yuvImage.getHeight() : yuvImage.getWidth(), rotated ? yuvImage.getWidth() : yuvImage.getHeight(), 1, 2);
                            imageReader = new p(readerHandle);
                            // The direct buffer holds four bytes per pixel, so a 640x480 image
                            // gets 640*480*4 = 1,228,800 bytes; the source image is closed once
                            // conversion returns.
                            ConvertedImage rgbImage = ImageProcessingUtil.d(yuvImage, imageReader, ByteBuffer.allocateDirect(yuvImage.getWidth() * yuvImage.getHeight() * 4), packet.getRotationDegrees(), false);
                            yuvImage.close();
                            if (rgbImage != null) {
                                postviewBitmap = ImageUtil.a(rgbImage);
                                rgbImage.close();
                            } else {
                                // A null converted image means the conversion failed, reported as
                                // an ImageCaptureException so the outer handler closes the
                                // request's image and logs it.
                                throw new ImageCaptureException(0, "Can't covert YUV to RGB", null);
                            }
                        } else if (packet.getFormat() == 256) {
                            ImageProxy jpegImage = (ImageProxy) packet.getData();
                            // JPEG packet: the image is decoded to a bitmap and closed, then a
                            // rotated copy is made with a matrix carrying the packet's rotation,
                            // with filtering on.
                            Bitmap decodedBitmap = ImageUtil.a(jpegImage);
                            jpegImage.close();
                            int rotationDegrees = packet.getRotationDegrees();
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotationDegrees);
                            postviewBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Invalid postview image format : ");
                            sb.append(packet.getFormat());
                            // Any other packet format is an argument error, which the outer catch
                            // logs instead of delivering a bitmap.
                            throw new IllegalArgumentException(sb.toString());
                        }
                    } catch (UnsupportedOperationException e) {
                        // An UnsupportedOperationException during conversion is rethrown as
                        // ImageCaptureException naming the source format: "YUV" for 35, "JPEG"
                        // otherwise.
                        throw new ImageCaptureException(0, "Can't convert " + (packet.getFormat() == 35 ? "YUV" : "JPEG") + " to bitmap", e);
                    } finally {
                        // The reader exists only on the YUV path; closing it here covers both the
                        // success and the exception exits.
                        if (imageReader != null) {
                            imageReader.close();
                        }
                    }
                    // The finished bitmap goes to the result holder on the main executor, so the
                    // holder is never touched from this worker thread.
                    AcPushRegistry.Holder.INSTANCE.mainExecutor.execute(new SwitchRunnable(10, resultHolder, postviewBitmap));
                } catch (Exception e) {
                    // On any failure the request's input image is closed and the failure is only
                    // logged; no bitmap is delivered for this request.
                    captureRequest2.getImage().close();
                    CameraLog.logError("ProcessingNode", "process postview input packet failed.", e);
                }
                return;
            case 11:
                PictureRequest pictureRequest = (PictureRequest) this.first;
                boolean hasMemoryCallback = pictureRequest.getMemoryCallback() != null;
                boolean hasDiskCallback = pictureRequest.getDiskCallback() != null;
                ImageCaptureException imageCaptureException = (ImageCaptureException) this.second;
                // The request must carry exactly one callback: memory-only gets the exception
                // through the memory callback, disk-only through the disk callback.
                if (hasMemoryCallback && !hasDiskCallback) {
                    l.d memoryCallback = pictureRequest.getMemoryCallback();
                    Objects.requireNonNull(memoryCallback);
                    memoryCallback.d(imageCaptureException);
                    return;
                } else if (hasDiskCallback && !hasMemoryCallback) {
                    l.e diskCallback = pictureRequest.getDiskCallback();
                    Objects.requireNonNull(diskCallback);
                    diskCallback.d(imageCaptureException);
                    throw null;
                } else {
                    // Both callbacks set, or neither, is an illegal state and throws instead of
                    // reporting the capture error.
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
            case 12:
                RemindInfoCallback remindInfoCallback = (RemindInfoCallback) this.second;
                AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment acLogoutRemindPreferenceFragment = remindInfoCallback.fragment;
                // A fragment that is no longer added is skipped entirely, because requireContext
                // and the view updates below need an attached fragment.
                if (acLogoutRemindPreferenceFragment.isAdded()) {
                    AcNetResponse remindResponse = (AcNetResponse) this.first;
                    // The request counts as failed when the response is null, unsuccessful or
                    // without data; the toast needs a response for its message, so a null response
                    // skips it.
                    if (remindResponse == null || !remindResponse.isSuccess() || remindResponse.getData() == null) {
                        if (remindResponse != null) {
                            ToastUtils.showToastText(acLogoutRemindPreferenceFragment.requireContext(), remindResponse.getErrorMessage());
                        }
                        // Failure drives the logout flow to the "getRemindInfoFail" event instead
                        // of showing the remind list.
                        acLogoutRemindPreferenceFragment.logoutViewModel.logoutRepository.dispatchEvent("getRemindInfoFail");
                        return;
                    }
                    // On success the remind items are filled in before the "showLogoutView" event
                    // is dispatched, so the view is populated by the time the event is handled.
                    acLogoutRemindPreferenceFragment.populateRemindItems(((AcRemindInfoListResponse) remindResponse.getData()).remindInfoList);
                    acLogoutRemindPreferenceFragment.logoutViewModel.logoutRepository.dispatchEvent("showLogoutView");
                    return;
                }
                return;
            case 13:
                // Shows the result's message as a toast on the view model's activity.
                ToastUtils.showToastText(((LogoutViewModel) this.first).activity, ((DefaultResultData) this.second).getMessage());
                return;
            case 14:
                FontResources.TypefaceCallback typefaceCallback = (FontResources.TypefaceCallback) this.first;
                // Delivers the loaded typeface to the waiting callback.
                typefaceCallback.onTypefaceReady((Typeface) this.second);
                return;
            case 15:
                AppLogger appLogger = (AppLogger) this.first;
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
                Intrinsics.checkNotNullParameter(appLogger, "$logger");
                Intrinsics.checkNotNullParameter(concurrentHashMap, "$data");
                // Renames the worker thread so this flush can be told apart in thread dumps and
                // logs.
                Thread.currentThread().setName("HubbleCache");
                // Double-checked creation: the second null test inside the lock stops two threads
                // that both saw null from each building a HubbleDao.
                if (HubbleDao.instance == null) {
                    synchronized (HubbleDao.class) {
                        if (HubbleDao.instance == null) {
                            HubbleDao.instance = new HubbleDao(appLogger);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                HubbleDao hubbleDao = HubbleDao.instance;
                Collection hubbleEntities = concurrentHashMap.values();
                Intrinsics.checkNotNullExpressionValue(hubbleEntities, "data.values");
                // Each cached entity is written on its own; the weak-network detector, created
                // lazily with the dao's logger, decides whether any write happens.
                for (HubbleEntity hubbleEntity : (Collection<HubbleEntity>) hubbleEntities) {
                    if (hubbleDao != null) {
                        Intrinsics.checkNotNullExpressionValue(hubbleEntity, "it");
                        AppLogger daoLogger = hubbleDao.logger;
                        Intrinsics.checkNotNullParameter(daoLogger, "logger");
                        if (WeakNetDetector.instance == null) {
                            synchronized (WeakNetDetector.class) {
                                if (WeakNetDetector.instance == null) {
                                    WeakNetDetector.instance = new WeakNetDetector(daoLogger);
                                }
                                Unit unit2 = Unit.INSTANCE;
                            }
                        }
                        WeakNetDetector weakNetDetector = WeakNetDetector.instance;
                        // Entities are written only while the detector's weakNetFlag is set; a
                        // missing detector counts as false, so the loop then writes nothing.
                        if (weakNetDetector != null ? weakNetDetector.weakNetFlag : false) {
                            AppLogger.logDebug(hubbleDao.logger, "HubbleLog", "HubbleDao: updateHubbleEntity", null, 12);
                            try {
                                String key = hubbleEntity.getKey();
                                TapDatabase database = (TapDatabase) hubbleDao.database.getValue();
                                if (database != null) {
                                    // Each entity's update runs in its own database transaction,
                                    // keyed by the entity's key; a null database skips the write
                                    // silently.
                                    database.transaction(new HubbleEntityUpdateTask(hubbleDao, key, hubbleEntity, 5));
                                }
                            } catch (Exception exception) {
                                // A database error is logged for that entity only, and the loop
                                // goes on to the next one.
                                AppLogger.logError(hubbleDao.logger, "HubbleLog", "HubbleDao: updateDnUnitSet sqlite error", null, 12);
                            }
                        }
                    }
                }
                // The flush time is recorded even when no entity was written, for example when
                // weakNetFlag is false.
                HubbleCache.lastFlushTime = System.currentTimeMillis();
                return;
            case 16:
                AvatarHandler avatarHandler = (AvatarHandler) this.first;
                Objects.requireNonNull(avatarHandler);
                // The handler is wrapped in an AccountSwitcher with selector 10, which
                // handleResponse receives together with the API response.
                AccountSwitcher accountSwitcher = new AccountSwitcher(10, avatarHandler);
                avatarHandler.handleResponse((AcApiResponse) this.second, accountSwitcher);
                return;
            case 17:
                RequestQueue requestQueue = (RequestQueue) this.first;
                // Counts one more input surface on the queue before the surface for this request
                // is created.
                requestQueue.inputCount++;
                GlRenderer glRenderer = requestQueue.renderer;
                GLUtils.d(glRenderer.initialized, true);
                GLUtils.c(glRenderer.glThread);
                // The SurfaceTexture is bound to the renderer's texture name and its buffer size
                // is taken from the request's width and height, so producer frames match what was
                // asked for.
                SurfaceTexture surfaceTexture = new SurfaceTexture(glRenderer.textureName);
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.second;
                surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
                Surface surface = new Surface(surfaceTexture);
                DialogCallback dialogCallback = new DialogCallback(7, requestQueue, surfaceRequest);
                GlThreadExecutor glExecutor = requestQueue.glExecutor;
                // The request's callback and the surface result listener both run on the GL
                // executor, keeping their work on the renderer's thread.
                surfaceRequest.b(glExecutor, dialogCallback);
                // The listener is given the texture and surface created here, so it has what it
                // needs once the request is done with the surface.
                surfaceRequest.a(surface, glExecutor, new SurfaceResultListener(requestQueue, surfaceRequest, surfaceTexture, surface));
                // Frame-available events go to the queue itself through glHandler, so new frames
                // are handled on that handler's thread.
                surfaceTexture.setOnFrameAvailableListener(requestQueue, requestQueue.glHandler);
                return;
            case 18:
                DualSurfaceRenderer dualSurfaceRenderer = (DualSurfaceRenderer) this.first;
                GlThreadExecutor dualGlExecutor = dualSurfaceRenderer.glExecutor;
                ProcessorSurfaceOutput surfaceOutput = (ProcessorSurfaceOutput) this.second;
                // The output's surface is obtained on the GL executor with a listener that is told
                // when the output closes.
                Surface outputSurface = surfaceOutput.obtainSurface(dualGlExecutor, new OutputSurfaceCloseListener(dualSurfaceRenderer, surfaceOutput));
                dualSurfaceRenderer.renderer.registerOutputSurface(outputSurface);
                // The output-to-surface mapping is stored so the renderer keeps track of the
                // surface registered for each output.
                dualSurfaceRenderer.outputSurfaces.put(surfaceOutput, outputSurface);
                return;
            case 19:
                IUserInfoProvider iUserInfoProvider = (IUserInfoProvider) this.first;
                // Starts a user info query for the given source.
                iUserInfoProvider.queryUserInfo((AcSourceInfo) this.second);
                return;
            case 20:
                ((PreviewView$a) this.first).this$0.l_2.a((SurfaceRequest) this.second);
                return;
            case 21:
                androidx.camera.view.e previewImpl = (androidx.camera.view.e) this.first;
                SurfaceRequest currentRequest = previewImpl.h;
                // The comparison is by identity, so only the exact request passed in clears the
                // stored state; a different, newer request is left alone.
                if (currentRequest != null && currentRequest == ((SurfaceRequest) this.second)) {
                    previewImpl.h = null;
                    previewImpl.g = null;
                }
                androidx.camera.view.c.a_2 releaseListener = previewImpl.l;
                // The release listener is released at most once here, because its reference is
                // cleared right after the call.
                if (releaseListener != null) {
                    ((SurfaceReleaseNotifier) releaseListener).release();
                    previewImpl.l = null;
                    return;
                }
                return;
            case 22:
                SerialTaskQueue serialTaskQueue = (SerialTaskQueue) this.first;
                Intrinsics.checkNotNullParameter(serialTaskQueue, "this$0");
                Runnable runnable = (Runnable) this.second;
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                // The runnable is queued and then drained; drain runs after offer so the new
                // runnable is already in the queue when draining starts.
                if (serialTaskQueue.runnables.offer(runnable)) {
                    serialTaskQueue.drain();
                    return;
                }
                // A full queue rejects the runnable and throws instead of dropping it silently.
                throw new IllegalStateException("cannot enqueue any more runnables".toString());
            case 23:
                PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.first;
                // Fills the login form only while the fragment is added and its account input
                // exists; otherwise the skip is just logged.
                if (pwdLoginChildFragment.isAdded() && pwdLoginChildFragment.accountInputView != null) {
                    pwdLoginChildFragment.accountInputView.setInputText(pwdLoginChildFragment.shellAccountId);
                    // The input type is set before the text, so the password goes into a field
                    // that is already configured for it.
                    pwdLoginChildFragment.passwordInputView.getEditText().setInputType(129);
                    // The password text is the second payload passed through XorStrings.decrypt,
                    // and the field is then set with setEnablePassword(false).
                    pwdLoginChildFragment.passwordInputView.setInputText(XorStrings.decrypt((String) this.second));
                    pwdLoginChildFragment.passwordInputView.setEnablePassword(false);
                    return;
                }
                AcLog.info("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || mInputAccount == null");
                return;
            case 24:
                // Starts the page for the given string on the given context.
                PageLauncher.start((Context) this.first, (String) this.second);
                return;
            case 25:
                // Forwards the changed config version to the listener.
                InnerConfigUpdateListener.onConfigVersionChanged((InnerConfigUpdateListener) this.first, (ConfigVersionInfo) this.second);
                return;
            case 26:
                List list = (List) this.second;
                Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.first;
                AcExecutorRegistry cameraControl = camera2CameraImpl.h_3;
                try {
                    // The list is cast to ArrayList, so a List of any other class fails here
                    // before the camera call runs.
                    camera2CameraImpl.I((ArrayList) list);
                    return;
                } finally {
                    // The use count is decremented in finally, so it stays balanced even when the
                    // camera call throws.
                    cameraControl.decrementUseCount();
                }
            case 27:
                AsyncLogTask asyncLogTask = (AsyncLogTask) this.first;
                // Attaches the completer to the log task.
                asyncLogTask.attachCompleter((CallbackToFutureAdapter.Completer) this.second);
                return;
            default:
                u captureSession = (u) this.first;
                s closedSession = (s) this.second;
                androidx.camera.camera2.internal.n sessionRepository = captureSession.b;
                // Both removals happen while holding the repository's lock object, so code
                // synchronized on that object never sees the session in only one of the two
                // collections.
                synchronized (sessionRepository.b) {
                    sessionRepository.c.remove(captureSession);
                    sessionRepository.d.remove(captureSession);
                }
                // The session is handed the closed session after it has been removed from the
                // repository.
                captureSession.p(closedSession);
                // The closed event is forwarded only when the session is configured; otherwise a
                // warning naming the session is logged and nothing is forwarded.
                if (captureSession.f != null) {
                    Objects.requireNonNull(captureSession.e);
                    captureSession.e.l(closedSession);
                    return;
                }
                CameraLog.logWarning("SyncCaptureSessionBase", "[" + captureSession + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                return;
        }
    }
}
