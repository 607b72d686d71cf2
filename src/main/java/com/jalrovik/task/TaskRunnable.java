/*
 * Dispatches a single deferred action, chosen by an integer type, to one of many unrelated
 * account, upgrade, log and UI helpers, so that callers can post work to a thread or handler as a
 * plain Runnable. The two untyped fields are cast inside each branch to whatever that action
 * needs, so the constructor arguments must match the types the chosen branch expects or run()
 * fails with a ClassCastException. Several branches push results into LiveData or listeners, while
 * others only log, refresh tokens or show UI. Instances are immutable, and each run() call repeats
 * the same action.
 */
package com.jalrovik.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;


import com.fenrenia.oaps.api.callback.Callback;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.avatar.DialogClickListener;
import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.country3.CountriesResponseHolder;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.fingerprint.LoginRecordDetailCallback;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.log3.LogDispatcher;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import kotlin.jvm.internal.Intrinsics;
import com.platform.account.sign.login.traffic.AcTrafficPreTokenHelper;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.transition.PageOrder;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.upgradeapi.InstallCheckCallback;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.digest.Md5Util;
import com.jalrovik.usercenter.UserCenterHelper;
import com.jalrovik.usercenter2.UserCenterListener;
import com.jalrovik.userinfo.UserCenterViewModel;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Result;
import kotlin.ResultKt;


/**
 * Runs one of several small deferred actions; {@link #type} selects the action and
 * {@link #intent} and {@link #data} carry its two arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); values with no handled action make run() throw
     * UnsupportedOperationException.
     */
    public final int type;
    /**
     * First argument. Despite the name, its runtime type depends entirely on type, for example a
     * view model, a View, a File or a Callback.Response.
     */
    public final Object intent;
    /**
     * Second argument, again cast per branch; some branches tolerate null here and others
     * dereference it directly.
     */
    public final Object data;

    /**
     * No validation happens here, so a mismatched type and argument pair only fails later when
     * run() casts them.
     */
    public TaskRunnable(int type, Object intent, Object data) {
        this.type = type;
        this.intent = intent;
        this.data = data;
    }

    /**
     * Every branch returns without a value, and none rethrows a caught exception. Types 3, 4, 6,
     * 10, 11, 19, 20, 22 through 26 and any other unlisted value throw
     * UnsupportedOperationException instead.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                RedPointViewModel viewModel = (RedPointViewModel) this.intent;
                // Forces a null check on the view model before its field is used below.
                viewModel.getClass();
                CopyOnWriteArrayList redPointNodes = RedPointStore.Holder.INSTANCE.loadRedPointNodes((AcSourceInfo) this.data);
                // postValue may be called from any thread, so this load can run off the main
                // thread.
                viewModel.redPointNodes.postValue(redPointNodes);
                return;
            case 1:
                View view = (View) this.intent;
                TransitionAnimationController this$0 = (TransitionAnimationController) this.data;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Object result;
                try {
                    // Fades the view from fully opaque to fully transparent over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
                    animator.setInterpolator(PageOrder.lock);
                    animator.setDuration(200L);
                    animator.start();
                    // The animator is kept in returnAnimators so the controller can reach it
                    // later; result holds the boolean from add unless an exception occurs.
                    result = this$0.returnAnimators.add(animator);
                } catch (Throwable th) {
                    // Any Throwable from building or starting the animation is wrapped as a Kotlin
                    // Result failure instead of propagating to the caller.
                    result = ResultKt.createFailure(th);
                }
                // Unwraps the failure so only its message is logged, under the controller's log
                // tag. A successful result leaves this null.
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
                // Only Exception subclasses are caught and logged under the "AccountNearLog" tag;
                // an Error from the deletion still propagates.
                try {
                    LogDispatcher.deleteLogFiles(str);
                    return;
                } catch (Exception deleteError) {
                    FindPhoneCallbacks.logErrorFromException(deleteError, new StringBuilder("deleteLogFiles exception e:").append(deleteError).append(" msg:"), "AccountNearLog");
                    return;
                }
            case 3:
                throw new UnsupportedOperationException("library-internal kind");
            case 4:
                throw new UnsupportedOperationException("library-internal kind");
            case 5:
                AcBasicInfoBean acBasicInfoBean = (AcBasicInfoBean) this.intent;
                AcSourceInfo acSourceInfo = (AcSourceInfo) this.data;
                AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(acBasicInfoBean.getPkgName());
                // A refresh is requested when the package has no token record, the record has no
                // secondary token info, or the secondary token string is null or empty. If a
                // non-empty secondary token already exists, nothing happens.
                if (queryPrimaryAndSecondaryToken == null || queryPrimaryAndSecondaryToken.getSecondaryTokenInfo() == null || TextUtils.isEmpty(queryPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
                    AcTokenManager.getInstance().refresh("refresh_v1_token_by_login", acSourceInfo);
                    return;
                }
                return;
            case 6:
                throw new UnsupportedOperationException("library-internal kind");
            case 7:
                ((CountriesResponseHolder) this.intent).liveData.setValue((CountriesInfoResponse) ((AcNetResponse) this.data).getData());
                return;
            case 8:
                ((TrafficLoginViewModel) this.intent).trafficBeanResult.postValue(AcTrafficPreTokenHelper.getInstance().startTrafficPreToken((Context) this.data));
                return;
            case 9:
                ((WltRemoveNfcHelper) this.intent).notifyQueryResult((WltQueryResult) this.data);
                return;
            case 10:
                throw new UnsupportedOperationException("library-internal kind");
            case 11:
                throw new UnsupportedOperationException("library-internal kind");
            case 12:
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.intent;
                UserCenterHelper serviceLoader = userCenterViewModel.helper;
                Context context2 = (Context) this.data;
                // The local service entity is read before the login check, so this lookup happens
                // even when the user is not logged in.
                LocalServiceEntity userCenterLocalData = serviceLoader.getServiceEntity(context2, true);
                // The checks run in order: logged in, then cloud present, then whether the cloud
                // status is due for a refresh for the current account. The first failing check
                // logs a warning and stops, and only when all three pass is the remote
                // cloud-support fetch started.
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
                    // UserCenterListener kind 4 receives the remote result together with the same
                    // view model and context.
                    CloudSupportManager.fetchCloudSupportRemote(context2, new UserCenterListener(4, userCenterViewModel, context2));
                    return;
                }
            case 13:
                DownloadManager downloadManager = (DownloadManager) this.intent;
                downloadManager.getClass();
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsDownloadCancel");
                List<DownloadItem> list = downloadManager.listeners;
                // A null listener list or null entries are skipped, so cancellation is only
                // reported to listeners that are registered and non-null.
                if (list != null) {
                    for (DownloadItem downloadListener : list) {
                        if (downloadListener != null) {
                            downloadListener.onUpgradeCancel((UpgradeInfo) this.data);
                        }
                    }
                    return;
                }
                return;
            case 14:
                File file = (File) this.intent;
                String fileMd5 = Md5Util.getFileMd5(file);
                // The expected digest is the file's own name, so the downloaded file must be
                // stored under its MD5 string. The comparison is exact and case-sensitive, so a
                // name differing only in letter case from the computed digest fails the check.
                String expectMd5 = file.getName();
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_Utilities", "check md5 before install, fileMd5=" + fileMd5 + ",expectMd5=" + expectMd5);
                // Exactly one of the two callback methods is invoked. A computed digest that is
                // null also fails, because equals returns false for null.
                if (expectMd5.equals(fileMd5)) {
                    ((InstallCheckCallback) this.data).onCheckPassed();
                    return;
                } else {
                    ((InstallCheckCallback) this.data).onCheckFailed();
                    return;
                }
            case 15:
                Callback.Response response = (Callback.Response) this.intent;
                // A toast is shown only when the response is non-null and its code is -9. For
                // example, code 1 returns at the second test and code 0 returns at the third.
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
                // The log line includes whatever deleteBySsoid returns, so the outcome of the
                // deletion is recorded.
                AccountLogger.info("AcLoginRecordViewModel", "deleteBySsoid " + str2 + " del :" + AcLoginRecordDbManager.deleteBySsoid(str2));
                // The list is reloaded after the deletion so observers see the database state
                // without the removed record.
                recordViewModel.fetchDataFromDb();
                return;
            case 17:
                LoginRecordDetailCallback fingerprintHandler = (LoginRecordDetailCallback) this.intent;
                IUserInfoProvider userInfoProvider = (IUserInfoProvider) this.data;
                // The source info is taken from the handler's activity, so mActivity must be
                // non-null when this runs.
                AcSourceInfo sourceInfo = fingerprintHandler.mActivity.getSourceInfo();
                userInfoProvider.queryUserInfo(sourceInfo);
                return;
            case 18:
                AvatarHandler dialogHelper = (AvatarHandler) this.intent;
                String str3 = (String) this.data;
                // Without a context no dialog can be built, so the message is silently dropped.
                if (dialogHelper.context != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(dialogHelper.context);
                    builder.setTitle(dialogHelper.context.getString(R.string.ac_string_userinfo_avatar_replace_not_support));
                    builder.setMessage(str3);
                    builder.setPositiveButton(R.string.ac_string_userinfo_ok, new DialogClickListener(0));
                    // The dialog cannot be dismissed by back or an outside tap, so the user has to
                    // press the OK button.
                    builder.params.cancelable = false;
                    builder.show();
                    return;
                }
                return;
            case 19:
                throw new UnsupportedOperationException("library-internal kind");
            case 20:
                throw new UnsupportedOperationException("library-internal kind");
            case 21:
                ((AppCompatCheckBox) this.intent).setButtonDrawable((Drawable) this.data);
                return;
            case 22:
                throw new UnsupportedOperationException("library-internal kind");
            case 23:
                throw new UnsupportedOperationException("library-internal kind");
            case 24:
                throw new UnsupportedOperationException("library-internal kind");
            case 25:
                throw new UnsupportedOperationException("library-internal kind");
            case 26:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
