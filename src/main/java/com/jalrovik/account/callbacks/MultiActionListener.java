/*
 * Routes callbacks from many unrelated listener interfaces into one class. The constructor stores
 * an integer kind and a target object, and each interface method casts target to the type it needs
 * and acts on it. Methods with several cases (onPreferenceClick, onResponse, attachCompleter,
 * apply) choose a branch by kind, so the kind given at construction must match the target's real
 * type, or the cast throws ClassCastException. An instance holds no state beyond these two final
 * fields, and each callback runs on its own whenever its source fires it.
 */
package com.jalrovik.account.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.appicon.AppIconAdapter;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar.CallbackDispatcher;
import com.google.android.gms.tasks.OnFailureListener;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.callbacks.ResponseCallback;
import com.platform.account.country.api.CallBack;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalrovik.camera.control.CameraControlState;
import com.jalrovik.crash.LogTags;
import com.jalrovik.cta.CtaStatusLiveData;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.dialog.DialogClickListener;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.FamilyMembers;
import com.jalrovik.family.InviteListFragment;
import com.jalrovik.feedback.ErrorCallback;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.jalrovik.handlers.ResultHandler;
import com.jalrovik.httpdns.HttpDnsResolver;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import androidx.camera.core.impl.ImageReaderProxy;
import com.jalrovik.init.Initializer;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginhistory.SelectableLoginAdapter;
import com.jalrovik.passkey3.ConfirmDialog;
import com.jalrovik.passkey3.PasskeyQrCallback;
import com.jalrovik.avatar3.AvatarPickerFragment;
import com.jalrovik.country.AcPushDispatchRunnable;
import androidx.fragment.app.FragmentResultListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.signin3.BaseVerifyFragment;
import com.heytap.usercenter.R;
import com.oplus.nearx.track.internal.utils.Logger;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.adapter.OnItemClickListener;
import com.jalrovik.loginrecord.BiometricSelectAccountFragment;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.refresh.viewmodel.RefreshTokenViewModel;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.webview.webview.AccountWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

// One listener for many callback types; kind selects the behaviour and target is the object it acts on.
public final class MultiActionListener
    implements ErrorCallback, Preference.OnPreferenceClickListener, CallbackToFutureAdapter.Resolver,
               DeviceStatusDispatcher.SmsCodeListener,
               CallBack,
               DiskLruCacheFactory.CacheDirectoryGetter, OnApplyWindowInsetsListener, ResponseCallback,
               DeviceStatusDispatcher.StatusListener, Toolbar.OnMenuItemClickListener, OnItemClickListener,
               ResultHandler, AccountWebView.ScrollListener, FragmentResultListener,
               OnFailureListener, Initializer.Callback, AsyncFunction,
               AccountCardSingleInputView.InputListener, ImageReaderProxy.OnImageAvailableListener,
               RefreshTokenViewModel.RefreshCallback {
    /**
     * Values not listed in a switch fall to its default branch. In onPreferenceClick and
     * onResponse that branch does real work, so an unlisted kind runs that work on a target of the
     * wrong type.
     */
    public final int kind;
    /**
     * Each method casts this to a different type, so one instance only serves the callbacks whose
     * cast matches the object it was built with.
     */
    public final Object target;

    /**
     * No checks are made here; a null target makes most callbacks throw NullPointerException on
     * first use, while onError checks for null and does nothing.
     */
    public MultiActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Target must be a Context. The result is the "image_manager_disk_cache" subdirectory of the
     * app cache directory; only the File path is built here, and nothing is created on disk.
     */
    @Override
    public File getCacheDirectory() {
        File cacheDir = ((Context)target).getCacheDir();
        return new File(cacheDir.getPath(), "image_manager_disk_cache");
    }

    /**
     * Input is cast to Void first, so a non-null input fails with ClassCastException; otherwise
     * both branches throw, so every call ends in UnsupportedOperationException.
     */
    @Override
    public ListenableFuture apply(Object input) {
        Void object = (Void)input;
        switch(kind) {
            case 23: {
                throw new UnsupportedOperationException("library-internal kind");
            } default: {
                throw new UnsupportedOperationException("library-internal kind");
            }
        }
    }

    /**
     * SMS code auto-fill for the verify page. It returns early when the fragment is no longer
     * added, so views of a detached fragment are never touched.
     */
    @Override
    public void onSmsCodeReceived(String phoneNumber, String rawVerifyCode) {
        BaseVerifyFragment fragment = (BaseVerifyFragment)target;

        if (!fragment.isAdded()) {
            Logger2.info("AccountBaseVerifyFragment", "getSmsValidCode fragment is destroy");
            return;
        } else {
            // Only whether the code is null is logged, never the code itself.
            Logger2.info("AccountBaseVerifyFragment", new StringBuilder().append("smsCode  == null ---").append(rawVerifyCode == null).toString());
            // A null or empty code leaves whatever the user already typed unchanged.
            if (!TextUtils.isEmpty(rawVerifyCode)) {
                fragment.codeInput.setInputText(rawVerifyCode);
            }

            return;
        }
    }

    /**
     * A scanned value takes one of three paths: empty closes the page, a passkey prefix starts
     * passkey login, and anything else goes to the dialog's own QR handling.
     */
    @Override
    public void onScanResult(Object result) {
        String qrCode = (String)result;

        ConfirmDialog dialog = (ConfirmDialog)target;
        FragmentActivity activity = dialog.requireActivity();
        AcSourceInfo sourceInfo = dialog.getSourceInfo();

        if (TextUtils.isEmpty(qrCode)) {
            // The callback is optional; closePage runs whether or not it is set.
            ConfirmDialog.ConfirmDialogCallback cancelListener = dialog.callback;
            if (cancelListener != null) {
                cancelListener.onFinishPage();
            }

            dialog.closePage();
        } else if (qrCode.startsWith("fido:") || qrCode.startsWith("FIDO:")) {
            if (!AgeUtils.isPad()) {
                // Provider stays null when the route lookup throws; that failure is already sent
                // through qrCallback, and the null check below then skips login. A lookup that
                // returns null without throwing runs neither login nor onFailure.
                IPasskeyProvider provider = null;
                PasskeyQrCallback qrCallback = new PasskeyQrCallback(dialog, activity, sourceInfo, qrCode);
                try {
                    ARouter.getInstance().getClass();
                    provider = (IPasskeyProvider)ARouter.getInstance().build("/passkey/passkey").navigation();
                } catch(Exception error) {
                    String tag = StatisticsTracker.TAG;
                    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                    // The event fields are gathered into a map, the "type" entry is added, and the
                    // map is wrapped read-only before it reaches the tracker.
                    HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "login_pk_qr_parse_impl_null");
                    map.put("type", "error");
                    tracker.reportError(sourceInfo, error, Collections.unmodifiableMap(map));
                    Logger2.error("AcScanPermissionFragment", "Get IPasskeyProvider failed:" + error.getMessage());
                    // The failure goes through the same qrCallback that a successful lookup would
                    // pass to the provider, so the dialog sees one result path either way.
                    qrCallback.onFailure(-318075, "Get IPasskeyProvider failed:" + error.getMessage());
                }

                if (provider != null) {
                    provider.loginWithQrCode(activity, sourceInfo, qrCode, qrCallback);
                }
            } else {
                // On a pad, passkey login does not start; an information dialog with a single
                // acknowledge button is shown instead.
                DialogClickListener clickListener = new DialogClickListener(2, dialog);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.setTitle(R.string.ac_string_dialog_passkey_pad_title);
                alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_i_have_know, clickListener);
                alertDialogBuilder.show();
            }
        } else {
            dialog.handleQrCode(activity, qrCode, sourceInfo);
        }
    }

    @Override
    public void callback(Object v) {
        // The delivered value must be an ArrayList; it and the panel are handed to setupAdapter.
        SelectCountryPanelFragment.setupAdapter((SelectCountryPanelFragment)target, (ArrayList)v);
    }

    /**
     * Only kind 6 returns. It posts a runnable carrying the completer onto the camera control
     * state's executor, so the future completes later on that executor, not on the calling thread.
     * The returned string serves as the future's debug label in CallbackToFutureAdapter.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Object rc = completer;

        switch(kind) {
            case 3: {
                throw new UnsupportedOperationException("library-internal kind");
            }
            case 6: {
                CameraControlState controlState = (CameraControlState)target;
                controlState.executor.execute(new AcPushDispatchRunnable(5, controlState, (CallbackToFutureAdapter.Completer)rc));
                return "clearCaptureRequestOptions";
            }
            case 25: {
                throw new UnsupportedOperationException("library-internal kind");
            }
            default: {
                throw new UnsupportedOperationException("library-internal kind");
            }
        }
    }

    /**
     * Every call throws UnsupportedOperationException.
     */
    @Override
    public void onImageAvailable(ImageReaderProxy imageQueue) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Forwards all three arguments unchanged to the target ErrorCallback, which may itself be
     * another instance of this class; a null target drops the error.
     */
    @Override
    public void onError(int errorCode, String msg, String platformTransactionId) {
        ErrorCallback errorCallback = (ErrorCallback)target;

        if (errorCallback != null) {
            errorCallback.onError(errorCode, msg, platformTransactionId);
        }
    }

    /**
     * The resolver is handed httpDns even when success is false; the log line then records the
     * flag and errorMsg.
     */
    public void onHttpDnsInit(boolean success, com.heytap.httpdns.webkit.extension.api.HttpDnsNearX httpDns, String errorMsg) {
        HttpDnsResolver this$0 = (HttpDnsResolver)target;

        this$0.setHttpDns(httpDns);
        Logger.b(LogTags.logger, "OkHttpDns", "HttpDnsNearX init is success:" + success + ", error:" + errorMsg, null, 12);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Delete request for a login record of the biometric account page (LoginHistoryAdapter runs the same steps inline).
        BiometricSelectAccountFragment fragment = (BiometricSelectAccountFragment)target;
        // Two statistics events surround the dialog: the manage click is sent before it is shown
        // and the delete dialog event after.
        StatisticsTracker tracer = StatisticsTracker.Holder.INSTANCE;
        tracer.upload(fragment.getSourceInfo(), null, AccountHistoryTrace.accountManageClk(fragment.loginType, "1"));
        Bundle bundle = new Bundle();
        // Data must be an AcLoginRecord; its ssoid travels in the bundle so the delete dialog
        // knows which record to remove. The position argument is not used.
        bundle.putString("request_key_selected_bind_data", ((AcLoginRecord)data).getSsoid());
        fragment.removeSingleDialogAgent.show(bundle);
        tracer.upload(fragment.getSourceInfo(), null, AccountHistoryTrace.deleteSecDialog(fragment.loginType, "1"));
    }

    @Override
    public void onFinish() {
        // The refresh result was already sent to the caller; the dispatch page closes, as in finishWithResult.
        RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment)target;
        // The guard keeps requireActivity from throwing IllegalStateException when the fragment
        // has already been detached.
        if (fragment.isAdded()) {
            fragment.requireActivity().finish();
        }
    }

    /**
     * The request key and bundle are ignored, so any result delivered to this listener closes the
     * picker.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        ((AvatarPickerFragment)target).dismissSelf();
    }

    /**
     * Kind 1 asks before revoking a member invite; every other kind opens the family invite list.
     * Both branches return true, marking the click as handled so the preference takes no further
     * action.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1: {
                FamilyListFragment.MemberFragment memberFragment = (FamilyListFragment.MemberFragment)target;

                Logger2.info("AcFamilyMemberFragment", "showRevokeInviteDialog");
                Context context = memberFragment.requireContext();
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.ac_string_family_revoke_invite_title);
                builder.setMessage(R.string.ac_string_family_revoke_invite_message);
                // Only the positive button has a listener, which receives the member fragment; the
                // cancel button has none.
                builder.setPositiveButton(R.string.ac_string_family_quash, new DialogClickListener(1, memberFragment));
                builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                builder.show();

                return true;
            } default: {
                FamilyMembers.FamilyMemberListFragment familyMemberListFragment = (FamilyMembers.FamilyMemberListFragment)target;

                // Opens the invite list only when there are pending invites.
                if (!familyMemberListFragment.viewModel.getInviteList().isEmpty()) {
                    familyMemberListFragment.viewModel.navigateTo(InviteListFragment.class);
                }

                return true;
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The latch is counted down even though the read failed, so a thread waiting on it is
        // released rather than blocked until any timeout it set.
        FindPhoneCallbacks.logErrorFromException(e, new StringBuilder().append("try to read block store fail "), "BlockStoreProvider");
        ((CountDownLatch)target).countDown();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The target is unused; insets go through the default ViewCompat dispatch and its result
        // is returned unchanged.
        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    @Override
    public void onClick(View v) {
        PwdLoginChildFragment fragment = (PwdLoginChildFragment)target;

        // The match parameters bundle the account text currently entered, the login type and
        // whether any records exist, and the history panel uses them to open.
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        String currentAccount = fragment.currentAccount();
        fragment.recordViewModel.showHistoryPanel(fragment, sourceInfo,
                new AcMatchParameters(currentAccount, fragment.loginTypeId, fragment.recordViewModel.hasLoginRecords()));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns the fragment's own handled flag, so unhandled items stay unhandled for the
        // toolbar.
        return ((BaseWebViewFragment)target).onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResponse(Object value) {
        switch (kind) {
            case 12: {
                // Kind 12 continues the photo flow once the gallery check has passed.
                OpenCameraExecutor.TakePhotoFragment fragment = (OpenCameraExecutor.TakePhotoFragment)target;
                // A detached fragment makes the whole branch do nothing.
                if (fragment.isAdded()) {
                    Logger2.info("OpenCameraExecutor", "checkAppEnableAndShowDialog,gallery is ok go take photo");
                    AcPermissionsManager permissions = AcPermissionsManager.getInstance();
                    Context requireContext = fragment.requireContext();
                    String[] cameraPermissions = fragment.cameraPermissions;
                    // Only the first entry of the camera permission array decides whether the
                    // camera opens directly or permission is requested; with a null launcher a
                    // granted state does nothing.
                    String firstPermission = cameraPermissions[0];
                    permissions.getClass();
                    if (AcPermissionsManager.isPermissionGranted(requireContext, firstPermission)) {
                        AvatarHandler iAvatarHandler = fragment.cameraLauncher;
                        if (iAvatarHandler != null) {
                            iAvatarHandler.launchCamera();
                        }
                    } else {
                        // Permission is requested in one of two ways: the system request through
                        // AcPermissionsManager, or a bottom authority dialog.
                        if (!AgeUtils.useBottomAuthorityDialog()) {
                            AcPermissionsManager.getInstance().requestPermissions(fragment.getActivity(), cameraPermissions, fragment.permissionCallback);
                            return;
                        }

                        FragmentManager supportFragmentManager = fragment.getChildFragmentManager();
                        // Looking the dialog up by tag keeps a second copy from being stacked when
                        // this callback fires again while one is showing.
                        AuthorityDialogFragment shownDialog = (AuthorityDialogFragment)supportFragmentManager.findFragmentByTag("BottomAuthorityDialog");
                        if (shownDialog == null) {
                            AuthorityDialogFragment dialogFragment = AuthorityDialogFragment.newInstance(fragment.getString(R.string.ac_string_userinfo_face_verify, new Object[]{AppInfoUtil2.getAppLabel(fragment.requireContext(), fragment.requireContext().getPackageName())}));
                            // The result listener is registered with the fragment as lifecycle
                            // owner before the dialog is shown, so its answer on
                            // "authority_request_key" reaches the dispatcher.
                            supportFragmentManager.setFragmentResultListener("authority_request_key", fragment, new CallbackDispatcher(12, fragment));
                            dialogFragment.show(supportFragmentManager, "BottomAuthorityDialog");
                            return;
                        }

                        Logger2.info("OpenCameraExecutor", "BottomAuthorityDialog has been show");
                    }
                }

                return;
            }
            case 18: {
                // Value must be a non-null Integer, since unboxing null throws
                // NullPointerException. Only 1 maps to true; for example 0 or 2 sets the live data
                // to false.
                int intVal = ((Integer)value).intValue();
                CtaStatusLiveData liveData = (CtaStatusLiveData)target;
                if (intVal == 1) {
                    Logger2.info("AcSignInProvider", "initAfterCTA in showCtaView over!");
                }

                liveData.setValue(((Integer)value).intValue() == 1);
                return;
            } default: {
                // Default kind: a tap in the app icon list passes the fixed id "1003" to the
                // adapter listener if one is set; the value argument is ignored.
                AppIconAdapter.Listener listener = ((AppIconAdapter.IconViewHolder)target).adapter.listener;
                if (listener != null) {
                    listener.onItemClick("1003");
                }
            }
        }
    }
}
