/*
 * Adapts many callback interfaces onto one object that holds two references, payload and target,
 * whose types depend on which callback the caller uses. Each handler that does work casts payload
 * and target to the types it needs and forwards the event, often with the event's own argument.
 * For example, onSuccess expects a BlockStoreProvider and a StoreBytesData.Builder, and forEach
 * expects a CloudIOScheduler and a String. Nothing is checked when an instance is built, so
 * objects of the wrong type only fail with a ClassCastException when the callback fires.
 */
package com.jalrovik.cloudsync;


import androidx.activity.result.ActivityResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.CloudRestoreHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.family.BootGuideLoader;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.logout2.CloudTipsStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.picker.GalleryPickLauncher;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.tasks.Task;
import com.jalrovik.result.ExecuteResult;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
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


public final class CallbackDispatcher implements CloudDataType.CloudDataTypeAction, CallbackToFutureAdapter.Resolver, PermissionDialogHelper.Callback2, ResponseCallback, ChainCallback, AcLogoutRemindFragment.LogoutRemindListener, ObservableOnSubscribe, OnSuccessListener, AsyncFunction, androidx.activity.result.ActivityResultCallback {
    public final int kind;
    /**
     * Meaning depends on the callback in use: an activity, a view model, a scheduler, a provider
     * or a LiveData, among others.
     */
    public final Object payload;
    /**
     * The second object the handler needs, such as a result, a fragment, a module string or a
     * builder.
     */
    public final Object target;

    /**
     * Stores the references as given; the casts happen later, inside each handler.
     */
    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Hands the stored LiveData and result to completeRequest, so the pending request is finished
     * even when permission is denied.
     */
    @Override
    public void onDenied() {
        ManagePermissionExecutor.completeRequest((MutableLiveData) this.payload, (ExecuteResult) this.target);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * The log shows the incoming error's success flag, message and code. The activity is finished
     * with the error taken from the stored AccountLoginRegisterResult, not with the argument.
     */
    @Override
    public void onFinish(LoginRegisterChainError loginRegisterChainError) {
        int i = AccountSignInBaseActivity.DEFAULT_INT;
        AccountSignInBaseActivity accountSignInBaseActivity = (AccountSignInBaseActivity) this.payload;
        // getClass() throws NullPointerException here if payload is null, before anything is
        // logged.
        accountSignInBaseActivity.getClass();
        StringBuilder sb = new StringBuilder("guide finish guideResult = ");
        sb.append(loginRegisterChainError.isSuccess());
        sb.append(" errorMsg = ");
        sb.append(loginRegisterChainError.getInnerErrorMsg());
        sb.append("errorCode = ");
        sb.append(loginRegisterChainError.getInnerErrorCode());
        Logger2.info("AccountSignInBaseActivity", sb.toString());
        accountSignInBaseActivity.finishWithResult(((AccountLoginRegisterResult) this.target).getLoginRegisterChainError());
    }

    /**
     * The incoming object must be an ActivityResult; it goes to the stored GugeSmartLock together
     * with the stored Fragment.
     */
    @Override
    public void onActivityResult(Object obj) {
        ((GugeSmartLock) this.payload).onLauncherSaveResult((Fragment) this.target, (ActivityResult) obj);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 1:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    public void onStateChanged(Object observable) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Runs CloudTipsStep with the stored view model and step result. The emitter is passed on only
     * inside a BootGuideLoader built with 18, so the subscriber gets events only through that
     * loader.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        LogoutViewModel logoutViewModel = (LogoutViewModel) this.payload;
        logoutViewModel.getClass();
        new CloudTipsStep().execute(logoutViewModel, (AcLogoutStepResult) this.target, new BootGuideLoader(18, emitter));
    }

    /**
     * Called once for each CloudDataType visited; each call deletes the module named by the target
     * string for that type.
     */
    @Override
    // com.heytap.cloudkit.libsync.service.CloudDataType.CloudDataTypeAction
    public void forEach(CloudDataType cloudDataType) {
        ((CloudIOScheduler) this.payload).deleteModuleImpl((String) this.target, cloudDataType);
    }

    /**
     * The response value is ignored. The picker is launched, with null, only while the fragment is
     * still attached, so no launch starts from a detached fragment.
     */
    @Override
    public void onResponse(Object obj) {
        if (((PickPictureExecutor.PickPictureFragment) this.payload).isAdded()) {
            ((GalleryPickLauncher) this.target).launchPicker(null);
        }
    }

    /**
     * The Boolean argument is the end-to-end encryption availability result, as the log line names
     * it. Cloud backup is switched on only when it is true.
     */
    @Override
    public void onSuccess(Object obj) {
        Boolean available = (Boolean) obj;
        BlockStoreProvider provider = (BlockStoreProvider) this.payload;
        provider.getClass();
        // Unboxing throws NullPointerException if the listener receives a null Boolean.
        boolean booleanValue = available;
        StoreBytesData.Builder builder = (StoreBytesData.Builder) this.target;
        // This changes the stored builder itself, so the backup flag stays set for any later build
        // from the same builder.
        if (booleanValue) {
            builder.setShouldBackupToCloud(true);
        }
        Logger2.info("BlockStoreProvider", "isEndToEndEncryptionAvailable = " + available);
        // The write goes through the provider's bytesClient. Both listeners below only log, so
        // neither a stored count nor a failure reaches the caller.
        Task<Integer> task = provider.bytesClient.storeBytes(builder.build());
        task.addOnSuccessListener(stored -> Logger2.log("BlockStoreProvider", "stored " + stored + "bytes."));
        task.addOnFailureListener(e -> Logger2.error("BlockStoreProvider", "storeBytes error " + e.getMessage()));
    }
}
