package com.jalrovik.cloudsync;

import android.view.Surface;

import androidx.activity.result.ActivityResult;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.TaskCallback;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalrovik.blockstore.StoreBytesListener;
import com.jalrovik.blockstorefeatures.BlockstoreFeatures;
import com.jalrovik.callbacks.ResponseCallback;
import androidx.camera.core.Logger;
import com.jalrovik.cameraimpl.IndexedConsumer;
import com.jalrovik.cameraimpl.ObservedCamera;
import com.jalrovik.camerastate.StateObservable;
import com.jalrovik.dialog.PermissionDialogHelper;
import androidx.camera.core.CameraExecutor;
import com.jalrovik.family.BootGuideLoader;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jscallback.JsApiCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.logout2.CloudTipsStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logoutflow.LogoutStepEmitter;
import com.jalrovik.logoutflow.LogoutStepHandler;
import com.jalrovik.picker.GalleryPickLauncher;
import com.jalrovik.remotecall.RemoteCallLambda;
import com.jalrovik.result.ResultListener;
import com.jalrovik.tasks.ResultTask;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.Feature;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.blockstore.provider.BlockStoreProvider;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.third.gg.GugeSmartLock;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The kind field only matters in attachCompleter. Every other callback method assumes payload and
 * target hold the types it casts them to, and a mismatch throws ClassCastException.
 */
public final class CallbackDispatcher implements CloudDataType.CloudDataTypeAction, CallbackToFutureAdapter.Resolver, ResultListener, PermissionDialogHelper.Callback2, StateObservable.Listener, ResponseCallback, ChainCallback, AcLogoutRemindFragment.LogoutRemindListener, LogoutStepHandler, OnSuccessListener, AsyncFunction, androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final Object payload;
    public final Object target;

    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    @Override
    public void onDenied() {
        ManagePermissionExecutor.completeRequest((JsApiHost) this.payload, (JsApiCallback) this.target);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The Void input is unused. Closing the session and calling a() on the surface happen
        // before release, whose future is returned.
        Void r3 = (Void) obj;
        CaptureSession captureSession = (CaptureSession) this.payload;
        captureSession.close();
        ((DeferrableSurface) this.target).a();
        return captureSession.release();
    }

    @Override
    public void onGuideFinished(LoginRegisterChainError loginRegisterChainError) {
        int i = AccountSignInBaseActivity.DEFAULT_INT;
        AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) this.payload;
        accountSignInBaseActivity.getClass();
        StringBuilder sb = new StringBuilder("guide finish guideResult = ");
        sb.append(loginRegisterChainError.isSuccess());
        sb.append(" errorMsg = ");
        sb.append(loginRegisterChainError.getInnerErrorMsg());
        sb.append("errorCode = ");
        sb.append(loginRegisterChainError.getInnerErrorCode());
        Logger2.info("AccountSignInBaseActivity", sb.toString());
        // The result finishes with the chain error from the stored login result, not the one
        // passed in, which is only logged.
        accountSignInBaseActivity.finishWithResult(((AccountLoginRegisterResult) this.target).getLoginRegisterChainError());
    }

    @Override
    public void onActivityResult(Object obj) {
        ((GugeSmartLock) this.payload).onLauncherSaveResult((Fragment) this.target, (ActivityResult) obj);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 1 stores the completer in the AtomicReference for later completion. Every other
        // kind hands the surface to the request with a completer-backed consumer.
        switch (this.kind) {
            case 1:
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.payload;
                surfaceRequest.getClass();
                ((AtomicReference) this.target).set(completer);
                StringBuilder sb = new StringBuilder("SurfaceRequest-surface-recreation(");
                sb.append(surfaceRequest.hashCode());
                sb.append(")");
                return sb.toString();
            default:
                androidx.camera.view.e eVar = (androidx.camera.view.e) this.payload;
                eVar.getClass();
                Logger.d("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest surfaceRequest2 = eVar.h;
                CameraExecutor executor = CloudRestoreHelper.executor();
                IndexedConsumer consumer = new IndexedConsumer(4, completer);
                Surface surface = (Surface) this.target;
                surfaceRequest2.a(surface, executor, consumer);
                // The returned string is only a debug label for the future.
                return "provideSurface[request=" + eVar.h + " surface=" + surface + "]";
        }
    }

    @Override
    public void onStateChanged(StateObservable observable) {
        ObservedCamera observedCamera = (ObservedCamera) this.payload;
        observedCamera.getClass();
        ((StateObservable.Listener) this.target).onStateChanged(observedCamera);
    }

    @Override
    public void onLogoutStep(LogoutStepEmitter emitter) {
        LogoutViewModel logoutViewModel = (LogoutViewModel) this.payload;
        logoutViewModel.getClass();
        new CloudTipsStep().execute(logoutViewModel, (AcLogoutStepResult) this.target, new BootGuideLoader(18, emitter));
    }

    @Override
    // com.heytap.cloudkit.libsync.service.CloudDataType.CloudDataTypeAction
    public void forEach(CloudDataType cloudDataType) {
        CloudIOScheduler.a((CloudIOScheduler) this.payload, (String) this.target, cloudDataType);
    }

    @Override
    public void onResponse(Object obj) {
        // Launching only while the fragment is attached avoids starting the picker from a detached
        // fragment.
        if (((PickPictureExecutor.PickPictureFragment) this.payload).isAdded()) {
            ((GalleryPickLauncher) this.target).launchPicker(null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Boolean available = (Boolean) obj;
        BlockStoreProvider provider = (BlockStoreProvider) this.payload;
        provider.getClass();
        boolean booleanValue = available;
        StoreBytesData.a_2 builder = (StoreBytesData.a_2) this.target;
        // End-to-end encryption is only switched on, never off, so a false result keeps whatever
        // the builder already held.
        if (booleanValue) {
            builder.b = true;
        }
        Logger2.info("BlockStoreProvider", "isEndToEndEncryptionAvailable = " + available);
        com.google.android.gms.common.api.b client = provider.blockstoreClient;
        byte[] bytes = builder.a;
        boolean encrypted = builder.b;
        String key = builder.c;
        // The request is built only after the flag is settled, so the stored data reflects the
        // availability check.
        StoreBytesData data = new StoreBytesData(key, encrypted, bytes);
        client.getClass();
        TaskApiCall.Builder callBuilder = TaskApiCall.builder();
        callBuilder.setFeatures(new Feature[]{BlockstoreFeatures.BLOCKSTORE_BASE, BlockstoreFeatures.BLOCKSTORE_STORE_BYTES});
        callBuilder.run(new RemoteCallLambda(client, data, 12));
        callBuilder.setMethodKey(1645);
        // Both blockstore features are listed explicitly and auto-resolution is disabled, so the
        // call uses exactly those features.
        callBuilder.setAutoResolveMissingFeatures(false);
        ResultTask task = client.b(1, callBuilder.build());
        task.addSuccessListener(new StoreBytesListener());
        task.addFailureListener(new TaskCallback(26));
    }
}
