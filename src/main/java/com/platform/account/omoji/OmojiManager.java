/*
 * Lets a fragment open the in-app Omoji container screen and handle what it returns: an avatar URI
 * and an Omoji background URI. Each URI is turned into a local file on a background thread and
 * uploaded through AcUserInfoManager, with a loading dialog shown meanwhile, and the outcome is
 * reported to the caller's callbacks on the main thread. Static checks decide whether the entry
 * point, the background or the avatar image is shown, combining the remote "omojiEnabled" flag,
 * whether the Omoji package is installed, a per-ssoid preference and a format declared in that
 * package's manifest meta-data. launchOmoji stores the ssoid that later names the cached
 * background file, and both upload paths share one loading-dialog field.
 */
package com.platform.account.omoji;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.omoji.api.AcAvatarUploadResult;
import com.platform.account.omoji.api.AcOmojiBgUploadResult;
import com.platform.account.omoji.api.bean.AcOmojiBgUploadResultBean;
import com.platform.account.omoji.ui.OmojiContainerActivity;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;
import com.platform.account.userinfo.utils.AvatarUtil;

import java.io.File;

/**
 * One instance belongs to one fragment, because the result launcher is registered against that
 * fragment in the constructor; create it early in the fragment's lifecycle, since
 * registerForActivityResult refuses to register once the fragment is past creation.
 */
public class OmojiManager {

    private static final String TAG = "OmojiManager";
    /**
     * Omoji显示我的主体部分
     */
    public static final int OMOJI_MAIN = 0;
    /**
     * Omoji显示我的全屏主体部分
     */
    public static final int OMOJI_CAPTURE = 1;
    /**
     * 背景类型
     */
    public static final String OMOJI_TYPE_BG = "omoji_bg";
    /**
     * Omoji类型
     */
    public static final String OMOJI_TYPE_ITEM = "omoji_item";
    /**
     * Omoji背景在Glide缓存中的资源路径
     */
    public static final String OMOJI_BG_GLIDE_CACHE_PATH = "omoji_bg_glide_cache_path";

    public static final String ACTION_OMIJI = "com.oplus.omoji.main";
    private static final String PACKAGE_NAME_OMOJI = "com.oplus.omoji";
    /**
     * Key of the meta-data entry read from the Omoji package's application info; its value names
     * the background format that package supports.
     */
    private static final String OMOJI_BACKGROUND_FORMAT = "omojiBackgroundFormat";
    private static final String OMOJI_SUPPORT_FORMAT_WEBP = "webp";
    public static final String KEY_OMOJI_ACTIONTYPE = "actionType";
    public static final String KEY_OMOJI_HEADICON = "headicon";
    public static final String KEY_OMOJI_ACCOUNT_BG = "account_bg";

    /**
     * Stays empty until launchOmoji stores the ssoid; setOmojiBg reads it to build the cached
     * background file name, so launchOmoji must run before a result arrives.
     */
    private String mSsoid = "";
    /**
     * Holds only the most recently shown loading dialog, and hideLoadingDialog dismisses only this
     * reference, whether it came from the avatar or the background upload.
     */
    private AlertDialog mLoadingDialog = null;
    private ActivityResultLauncher<Intent> mOmojiLauncher;

    public OmojiManager(@NonNull Fragment fragment,
                        @NonNull AcOmojiBgUploadResult bgUploadResult,
                        @NonNull AcAvatarUploadResult avatarUploadResult) {
        // The callback runs when the container activity finishes, on the main thread, and starts
        // both the avatar and the background handling from the same result.
        mOmojiLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), (result) -> {
                    AccountLogUtil.i(TAG, "receiver update omoji, data = " + result);
                    // Checked first because requireActivity below throws when the fragment is
                    // detached; in that case no callback is notified at all.
                    if (!fragment.isAdded()) {
                        AccountLogUtil.e(TAG, "update Omoji failed, fragemnt not isAdded");
                        return;
                    }
                    // A missing result or missing data Intent, such as the user backing out, is
                    // reported to the avatar callback as a cancel; the background callback is not
                    // called.
                    if (result == null || result.getData() == null) {
                        AccountLogUtil.e(TAG, "msg or getData is null.");
                        avatarCancelResult(avatarUploadResult);
                        return;
                    }
                    AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(fragment.requireActivity());
                    // On RESULT_OK both extras are read independently. If only a background came
                    // back, setAvatar sees an empty path and reports cancel to the avatar callback
                    // while the background upload still proceeds.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String avatarUriPath = result.getData().getStringExtra(KEY_OMOJI_HEADICON);
                        this.setAvatar(avatarUriPath, avatarUploadResult, fragment, sourceInfo);
                        String omojiBgPath = result.getData().getStringExtra(KEY_OMOJI_ACCOUNT_BG);
                        this.setOmojiBg(omojiBgPath, bgUploadResult, fragment, sourceInfo);
                        AccountLogUtil.i(TAG, "get result, avatarUriPath = " + avatarUriPath + ", omojiBgPath = " + omojiBgPath);
                    } else {
                        avatarCancelResult(avatarUploadResult);
                    }
                });
    }

    private void avatarCancelResult(@Nullable AcAvatarUploadResult avatarUploadResult) {
        if (avatarUploadResult != null) {
            avatarUploadResult.onResult(UpdateAvatarData.cancel());
        }
    }

    /**
     * 指定要显示的type背景
     */
    private static boolean isOmojiSupportGivenType(@NonNull Context context, @NonNull String type) {
        // Returns true only when the Omoji package's meta-data value equals type exactly, for
        // example "webp" matches "webp" but "WEBP" does not. A missing package or a missing
        // meta-data bundle throws inside the try, is logged, and yields false.
        boolean isSupport = false;
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(PACKAGE_NAME_OMOJI, PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(OMOJI_BACKGROUND_FORMAT, "");
            if (type.equals(value)) {
                isSupport = true;
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isOmojiSupportGivenType error msg: " + e.getMessage());
        }
        AccountLogUtil.i(TAG, "isOmojiSupportGivenType isSupport = " + isSupport + ", value = " + value);
        return isSupport;
    }

    /**
     * 是否显示Omoji背景图
     */
    public static boolean isShowOmojiBg(@NonNull Context context, @Nullable String ssoid) {
        // Together with isShowOmojiItem this makes the two displays mutually exclusive: a package
        // declaring webp shows the background, any other value shows the avatar item, and both
        // still need isOmojiEnabled.
        return isOmojiSupportGivenType(context, OMOJI_SUPPORT_FORMAT_WEBP)
                && isOmojiEnabled(context, ssoid);
    }

    /**
     * 是否显示Omoji 形象
     */
    public static boolean isShowOmojiItem(@NonNull Context context, @Nullable String ssoid) {
        // When the package is absent the format check yields false, but isOmojiEnabled then also
        // fails on the package check, so the item is not shown either.
        return !isOmojiSupportGivenType(context, OMOJI_SUPPORT_FORMAT_WEBP)
                && isOmojiEnabled(context, ssoid);
    }

    /**
     * 入口是否可见
     */
    public static boolean isOmojiSwitchShow(@NonNull Context context) {
        // Boolean.parseBoolean yields true only for "true" in any letter case; the default "false"
        // applies when the key is missing, so the entry stays hidden without explicit config.
        boolean isOmojiConfigEnabled = Boolean.parseBoolean(UcConfigManager.getInstance().getKeyValue(
                "omojiEnabled", "false", String.class));
        boolean isExistOmojiPkg = AppInfoUtil.isExistPackage(context, PACKAGE_NAME_OMOJI);
        AccountLogUtil.i(TAG, "isOmojiConfigEnabled = " + isOmojiConfigEnabled
                + ", isExistOmojiPkg = " + isExistOmojiPkg);
        return isOmojiConfigEnabled && isExistOmojiPkg;
    }

    /**
     * Omoji总开关是否打开
     */
    public static boolean isOmojiEnabled(@NonNull Context context, @Nullable String ssoid) {
        // Same two checks as isOmojiSwitchShow, plus the user's own switch, so the entry can be
        // visible while Omoji is switched off.
        boolean isOmojiConfigEnabled = Boolean.parseBoolean(UcConfigManager.getInstance().getKeyValue(
                "omojiEnabled", "false", String.class));
        boolean isExistOmojiPkg = AppInfoUtil.isExistPackage(context, PACKAGE_NAME_OMOJI);
        boolean isOmojiSwitchOpen = isOmojiSwitchOpen(context, ssoid);
        AccountLogUtil.i(TAG, "isOmojiConfigEnabled = " + isOmojiConfigEnabled
                + ", isExistOmojiPkg = " + isExistOmojiPkg
                + ", isOmojiSwitchOpen = " + isOmojiSwitchOpen);
        return isOmojiConfigEnabled && isExistOmojiPkg && isOmojiSwitchOpen;
    }

    /**
     * 获取是否设置Omoji 形象
     */
    public static boolean isOmojiSwitchOpen(@NonNull Context context, @Nullable String ssoid) {
        // The preference key is per account: ssoid "123" gives "omojiStatus123", while null or
        // empty gives "omojiStatus". A never-stored key reads as true, so Omoji counts as switched
        // on by default.
        String key = "omojiStatus" + (TextUtils.isEmpty(ssoid) ? "" : ssoid);
        return SPreferenceCommonHelper.get(context, key, true);
    }

    /**
     * 获取Omoji本地缓存文件路径
     */
    public static String getOmojiLocalFilePath(@NonNull Context context, @NonNull String ssoid) {
        // The file name hashes the ssoid, so each account maps to one fixed path under
        // files/images, and the same ssoid always gives the same file name.
        String fileName = "omojiBg_"
                + MD5Util.getMD5String(ssoid)
                + ".webp";
        return context.getFilesDir().getPath() + "/images/" + fileName;
    }

    /**
     * 启动Omoji应用
     */
    public void launchOmoji(int actionType, @NonNull Fragment fragment, String ssoid) {
        try {
            // Stored before launching so the result callback's background step can name its file
            // after this account.
            mSsoid = ssoid;
            // Targets the app's own OmojiContainerActivity explicitly and passes the action type
            // as an extra; the result comes back through the launcher registered in the
            // constructor.
            Intent intent = new Intent(fragment.getActivity(), OmojiContainerActivity.class);
            intent.putExtra(KEY_OMOJI_ACTIONTYPE, actionType);
            mOmojiLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            AccountLogUtil.e(TAG, "launchOmoji fail, e = " + e.getMessage());
        }
    }

    /**
     * 设置Omoji 形象
     */
    public void setAvatar(String localPath,
                          @Nullable AcAvatarUploadResult avatarUploadResult,
                          @NonNull Fragment fragment,
                          @NonNull AcSourceInfo sourceInfo) {
        // An empty or null path means no avatar was returned; the caller gets a cancel and no
        // upload or dialog happens.
        if (TextUtils.isEmpty(localPath)) {
            AccountLogUtil.e(TAG, "setAvatar fail, path is null.");
            avatarCancelResult(avatarUploadResult);
            return;
        }

        // File decoding and the upload both block, so they run on the background executor;
        // uploadAvatar then posts UI work back to the main thread itself.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            String avatarPath = AvatarUtil.getAvatarLocalFilePath(fragment.getActivity());
            // The URI content is turned into a file at the app's avatar path; the result may be
            // null, which uploadAvatar treats like a missing file.
            File file = FileUtil.decodeUriAsFile(Uri.parse(localPath), fragment.getActivity(), avatarPath);
            AccountLogUtil.i(TAG, "mAvatar get success");
            uploadAvatar(file, avatarUploadResult, fragment, sourceInfo);
        });
    }

    private void uploadAvatar(@Nullable File file,
                              @Nullable AcAvatarUploadResult avatarUploadResult,
                              @NonNull Fragment fragment,
                              @NonNull AcSourceInfo sourceInfo) {
        // A null or absent file ends the flow with a cancel before any dialog is shown.
        if (file == null || !file.exists()) {
            AccountLogUtil.e(TAG, "uploadAvatar error, file not exists.");
            avatarCancelResult(avatarUploadResult);
            return;
        }

        String filePath = file.getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            AccountLogUtil.e(TAG, "uploadAvatar error, filePath is null.");
            avatarCancelResult(avatarUploadResult);
            return;
        }

        // Posted to the main thread because this method runs on the background thread; the isAdded
        // check is repeated inside because the fragment may detach before the post runs.
        AccountAppExecutors.get().mainThread().execute(() -> {
            if (fragment.isAdded()) {
                showLoadingDialog(fragment.getActivity(), R.string.ac_string_userinfo_progress_title_save);
            }
        });

        // Synchronous network call, still on the background thread; "OMOJI" is passed as the
        // avatar source.
        AcNetResponse<AcUserAvatarResponse, Object> response =
                AcUserInfoManager.getInstance().updateUserAvatar(
                        filePath, "OMOJI", sourceInfo);
        // The result is handled on the main thread because it dismisses the dialog, shows toasts
        // or dialogs, and calls the callback.
        AccountAppExecutors.get().mainThread().execute(() -> {
            dealUploadAvatarResult(filePath, avatarUploadResult, response, fragment);
        });
    }

    private void dealUploadAvatarResult(@NonNull String filePath,
                                        @Nullable AcAvatarUploadResult avatarUploadResult,
                                        @NonNull AcNetResponse<AcUserAvatarResponse, Object> response,
                                        @NonNull Fragment fragment) {
        // Success dismisses the dialog, broadcasts the change through notice, then reports the
        // local file path to the caller tagged "omoji".
        if (response.isSuccess()) {
            AccountLogUtil.i(TAG, "uploadAvatar success");
            hideLoadingDialog();
            notice(fragment, filePath);
            if (avatarUploadResult != null) {
                avatarUploadResult.onResult(UpdateAvatarData.success(filePath, "omoji"));
            }
        } else {
            AccountLogUtil.i(TAG, "uploadAvatar error");
            hideLoadingDialog();
            // This one server code is shown in a non-cancelable dialog instead of a toast, with
            // the bracketed code removed from the message: "Too many changes[2210723]" becomes
            // "Too many changes".
            if (response.getCode() == 2210723) {
                String msg = response.getError().getMessage()
                        .replace("["
                                + response.getCode() + "]", "");
                // Needs only a context, so it checks getContext rather than isAdded.
                if (fragment.getContext() != null) {
                    AlertDialog dialog = new COUIAlertDialogBuilder(fragment.getContext())
                            .setTitle(msg)
                            .setPositiveButton(R.string.ac_string_userinfo_ok, (dialog1, which) -> dialog1.dismiss())
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                if (fragment.isAdded()) {
                    CustomToast.showToast(fragment.getContext(), response.getError().getMessage());
                }
            }
            // Every failure branch ends by reporting cancel, so the caller learns the upload did
            // not take effect.
            avatarCancelResult(avatarUploadResult);
        }
    }

    /**
     * 设置Omoji 背景
     */
    public void setOmojiBg(String localPath,
                           @Nullable AcOmojiBgUploadResult bgUploadResult,
                           @NonNull Fragment fragment,
                           @NonNull AcSourceInfo sourceInfo) {
        // The path must be non-empty and contain "webp" anywhere in the string, not only as an
        // extension; otherwise it returns without calling the callback or showing a dialog.
        if (TextUtils.isEmpty(localPath)) {
            AccountLogUtil.e(TAG, "setOmojiBg fail, path is null.");
            return;
        } else if (!localPath.contains(OMOJI_SUPPORT_FORMAT_WEBP)) {
            AccountLogUtil.e(TAG, "setOmojiBg fail, path not valid.");
            return;
        }

        AccountAppExecutors.get().backgroundThread().execute(() -> {
            // Uses the ssoid stored by launchOmoji to pick the per-account cache file.
            String omojiPath = getOmojiLocalFilePath(fragment.getActivity(), mSsoid);
            File file = FileUtil.decodeUriAsFile(Uri.parse(localPath), fragment.getActivity(), omojiPath);
            AccountLogUtil.i(TAG, "get omoji background success, file = " + file);
            uploadOmojiBg(fragment, sourceInfo, file, bgUploadResult);
        });
    }

    @WorkerThread
    private void uploadOmojiBg(@NonNull Fragment fragment,
                               @NonNull AcSourceInfo sourceInfo,
                               @Nullable File file,
                               @Nullable AcOmojiBgUploadResult bgUploadResult) {
        // A detached fragment ends the flow silently, with no dialog and no callback.
        if (!fragment.isAdded()) {
            AccountLogUtil.d(TAG, "uploadOmojiBg fragment not added, return");
            return;
        }

        AccountAppExecutors.get().mainThread().execute(() -> {
            if (fragment.isAdded()) {
                showLoadingDialog(fragment.getActivity(), R.string.ac_string_userinfo_progress_title_save);
            }
        });

        long startTime = System.currentTimeMillis();
        AccountLogUtil.d(TAG, "uploadOmojiBg start, time = " + startTime + ", thread = " + Thread.currentThread());
        // Blocking upload on this worker thread; file may be null if decoding failed, and is
        // passed on unchanged.
        AcNetResponse<AcUserOmojiBgResponse, ?> response =
                AcUserInfoManager.getInstance().updateOmojiBg(sourceInfo, file);
        AccountLogUtil.d(TAG, "uploadOmojiBg, cost time = " + (System.currentTimeMillis() - startTime));

        // A null response or empty payload counts as failure and reports an empty URL.
        if (response == null || response.getData() == null) {
            AccountLogUtil.e(TAG, "uploadOmojiBg error, response or data is null.");
            callbackResultToFragment(fragment, bgUploadResult, false, "");
            return;
        }

        if (!response.isSuccess()) {
            AccountLogUtil.e(TAG, "uploadOmojiBg error, response not success. code = "
                    + response.getCode() + ", msg = " + response.getErrorMessage());
            callbackResultToFragment(fragment, bgUploadResult, false, "");
            return;
        }

        AccountLogUtil.d(TAG, "uploadOmojiBg succes.");
        // On success the caller receives the video file URL from the response as the new
        // background address.
        callbackResultToFragment(fragment, bgUploadResult, true, response.getData().getVideoFileUrl());
    }

    private void callbackResultToFragment(@NonNull Fragment fragment,
                                          @Nullable AcOmojiBgUploadResult uploadResult,
                                          boolean isSuccess,
                                          String newOmojiUrl) {
        // Without a callback there is nothing to report, so it returns before posting to the main
        // thread.
        if (uploadResult == null) {
            AccountLogUtil.e(TAG, "callbackResultToFragment error, uploadResult is null.");
            return;
        }

        // Runs on the main thread: callback first, then the dialog is dismissed, and a generic
        // network-error toast follows only on failure while the fragment is still attached.
        AccountAppExecutors.get().mainThread().execute(() -> {
            uploadResult.onResult(new AcOmojiBgUploadResultBean(isSuccess, newOmojiUrl));
            hideLoadingDialog();
            if (!isSuccess && fragment.isAdded()) {
                CustomToast.showToast(fragment.getContext(), R.string.ac_string_half_screen_bad_network_again_later);
            }
        });
    }

    /**
     * 通知用户信息变更
     */
    private void notice(@NonNull Fragment fragment, String filePath) {
        AccountLogUtil.i(TAG, "avatarUrl update success notice");
        // Uses the application context rather than the fragment, so the notification does not
        // depend on the fragment still being attached.
        UserInfoChangeNotifyUtils.notifyUserInfoChange(BizAgent.getInstance().getAppContext(), filePath);
    }

    private void showLoadingDialog(@NonNull Context context, int resId) {
        // Replaces the stored reference, so an earlier dialog still showing can no longer be
        // dismissed through hideLoadingDialog.
        mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(context, context.getString(resId)).show();
    }

    private void hideLoadingDialog() {
        // The field is null until a dialog has been shown, so this is a no-op on failure paths
        // that end before showLoadingDialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
