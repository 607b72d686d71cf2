/*
 * Takes over what an external Omoji activity returns: an avatar image or a background, given as
 * URIs in an AcAvatarResponse. The instance handleResponse hands the response to the IO executor.
 * The static handleResponse checks the URI with isOutsideAppData and copies the file with
 * FileCopier. It then either passes the copied avatar path to the base AvatarHandler or uploads
 * the background through uploadOmojiBg and posts the result to the main thread. startFromBundle
 * either turns a ready path from the bundle into a success response or launches the external
 * activity through launcher, which registerLauncher must have set first.
 */
package com.jalrovik.avatar2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.pn.AccountSwitcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.net.AcNetClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.jalrovik.photo.AvatarConstants;
import com.jalrovik.avatar.PhotoFileUtil;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.country.DispatchRunnable;
import com.jalrovik.task2.TaskRunnable;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.util.FileCopier;
import com.heytap.usercenter.R;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.MultipartBody;

/**
 * Launches Omoji and takes over the avatar or background it returns.
 */
public final class AvatarUploadHandler extends AvatarHandler {

    /**
     * Stays null until registerLauncher runs; the launch branch of startFromBundle catches only
     * ActivityNotFoundException, so registration must come first.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> launcher;
    /**
     * Set from the start bundle in the launch branch; uploadOmojiBg hashes it into the background
     * file name and appends it to the preference cache keys.
     */
    public String ssoid;
    /** Extra parameter of the page that opened the avatar flow. */
    public String extraParam;
    public String imagePath;

    public AvatarUploadHandler(Fragment fragment, String origin,
                               AvatarState state) {
        super(fragment, origin, state);
    }

    /**
     * Runs on a worker thread: copies the returned avatar or uploads the returned background.
     */
    public static void handleResponse(AvatarUploadHandler handler, AcApiResponse response, AccountSwitcher account) {
        // Non-success responses, and successes whose data is null, fall through to the final
        // deliver unchanged.
        if (response.isSuccess()) {
            Object data = response.data;
            if (data != null) {
                // The avatar takes precedence: when the avatar field is non-empty, the background
                // field is never examined.
                if (!TextUtils.isEmpty(((AcAvatarResponse) data).avatar)) {
                    String dest = PhotoFileUtil.getPhotoPath(handler.context);
                    Uri uri = Uri.parse(((AcAvatarResponse) response.data).avatar);
                    // A rejected URI (a file inside this app's data directory, or a content URI
                    // served by this app's own provider) ends the flow with -327003 before any
                    // copy.
                    if (!isOutsideAppData(handler.context, uri)) {
                        Logger2.e(AvatarConstants.TAG, "uploadAvatar error, uri not accepted.");
                        account.deliver(AcApiResponse.createError(-327003, "avatar uri not accepted"));
                        return;
                    }
                    // The copy lands at PhotoFileUtil's photo path; a null or missing result is
                    // reported as -327003 below.
                    File destFile = FileCopier.copy(handler.context, uri, dest);
                    Logger2.i(AvatarConstants.TAG, "mAvatar get success");

                    // The base class receives a new success response whose avatar is the local
                    // absolute path, so it works on the copy and not on the external URI.
                    if (destFile != null && destFile.exists()) {
                        //Then upload the file obtained in callback method
                        handler.superOnResponse(AcApiResponse.createSucceed(
                                new AcAvatarResponse(destFile.getAbsolutePath(), "")), account);
                        return;
                    }
                    Logger2.e(AvatarConstants.TAG, "uploadAvatar error, file not exists.");
                    account.deliver(AcApiResponse.createError(-327003, "avatar file not exists"));
                    return;
                }
                if (!TextUtils.isEmpty(((AcAvatarResponse) response.data).bg)
                        && ((AcAvatarResponse) response.data).bg.contains("")) {
                    String bg = ((AcAvatarResponse) response.data).bg;
                    // Runs synchronously on this worker thread, including the network call and
                    // database write.
                    AcApiResponse<AcAvatarResponse> acApiResponse = handler.uploadOmojiBg(bg, account);
                    // The result is posted to the main thread only when a state callback exists;
                    // without one it is dropped, even though the upload and cache writes have
                    // already happened.
                    if (handler.avatarState != null) {
                        AppExecutors.Holder.INSTANCE.mainThread.post(new DispatchTask(12, handler, acApiResponse));
                    }
                    return;
                }
                // Reached when data exists but neither the avatar branch nor the background branch
                // applied.
                account.deliver(AcApiResponse.createError(-327003, "path all null or bg not wep"));
                return;
            }
        }
        account.deliver(response);
    }

    public static boolean isOmojiEnabled(Context context) {
        // Boolean.parseBoolean accepts only "true" in any letter case, and the default passed in
        // is "false", so a missing switch disables Omoji even when the package check passes.
        String isAllow = (String) AccountModule.Holder.INSTANCE.switchesTo(String.class,
                Boolean.FALSE.toString(), "");
        boolean isOmojiConfigEnabled = Boolean.parseBoolean(isAllow);
        boolean isInstalled = AppInfoUtil2.isPackageInstalled(context, "");
        Logger2.i("", "isOmojiConfigEnabled = " + isOmojiConfigEnabled + "" + isInstalled);
        return isOmojiConfigEnabled && isInstalled;
    }

    public static boolean isOmojiSupportGivenType(Context context) {
        String omojiFormat = AcProviderBundleReader.readString(context,
                "omojiBackgroundFormat", "");
        // Support is decided by exact, case-sensitive string equality with the value read from the
        // provider bundle.
        boolean isSupport = "".equals(omojiFormat);
        Logger2.i("", "isOmojiSupportGivenType isSupport = "
                + isSupport + ", value = " + omojiFormat);
        return isSupport;
    }

    public static boolean isOmojiBgEnabled(final Context context, final String ssoid) {
        // The preference default is TRUE, so the background option stays on until false is stored;
        // the key includes ssoid only when it is non-empty.
        boolean omojiBgEnabledPref = PreferenceUtils.get(context, !TextUtils.isEmpty(ssoid) ?
                "" + ssoid : "", Boolean.TRUE).booleanValue();
        AuthBridge.logBoolean("", "", omojiBgEnabledPref);
        return omojiBgEnabledPref;
    }

    @Override
    public final void handleActivityResult(ActivityResult result) {

    }

    @Override
    public final String getPickType() {
        return "";
    }

    @Override
    public final void registerLauncher(Fragment fragment, AvatarState callback) {
        // AndroidX requires this registration early in the fragment's lifecycle, and a late call
        // throws IllegalStateException; results are routed to a VerifyResultCallback holding this
        // handler and the state callback.
        launcher = fragment.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new VerifyResultCallback(4, this, callback, fragment));
    }

    @Override
    public final void handleResponse(AcApiResponse response, AccountSwitcher account) {
        // Moves the work off the calling thread because the copy and upload paths below block.
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new DispatchRunnable(6, this, response, account));
    }

    public final void startFromBundle(Bundle bundle) {
        String type = bundle.getString("key_start_type", "");
        // Types "change_avatar" and "change_bg" carry a ready local path and skip the external
        // app; any other type, including a missing one, launches it.
        boolean isChangeSucc = ("change_avatar".equals(type) || "change_bg".equals(type));
        if (isChangeSucc) {
            String bgOrAvatarLocalPath = bundle.getString("path", "");
            AcAvatarResponse acAvatarResponse = new AcAvatarResponse(null, null, "");
            // Only the field matching the type receives the path, which selects the avatar or
            // background branch of the static handleResponse.
            if ("change_avatar".equals(type)) {
                acAvatarResponse.avatar = bgOrAvatarLocalPath;
            } else {
                acAvatarResponse.bg = bgOrAvatarLocalPath;
            }
            Logger2.i(AvatarConstants.TAG, "start error, type = " + type + ", path = " + bgOrAvatarLocalPath);
            AcApiResponse<AcAvatarResponse> succeedResponse = AcApiResponse.createSucceed(acAvatarResponse);
            // The synthetic success response is dispatched on the IO executor instead of being
            // handled on the calling thread.
            AppExecutors.Holder.INSTANCE.ioExecutor.execute(new AcPushDispatchRunnable(16, this, succeedResponse));
        } else {
            try {
                // Recorded before launching so that a later background upload can name its file
                // and cache keys after this account.
                ssoid = bundle.getString("ssoid", "");
                Intent intent = new Intent("");
                // actionType is forwarded as an int and defaults to 0 when the bundle lacks it.
                intent.putExtra("actionType", bundle.getInt("actionType", 0));
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.e(AvatarConstants.TAG, "launch omoji error, e = " + e.getMessage());
                onError(AcApiResponse.createError(-327003, "start error ActivityNotFoundException"));
            }
        }
    }

    private AcApiResponse<AcAvatarResponse> uploadOmojiBg(String bg, AccountSwitcher account) {
        AcApiResponse<AcAvatarResponse> acApiResponse;
        // The login check uses the handler held by the AccountSwitcher, not this instance; on
        // failure -327002 is returned before any file is touched.
        if (!isLoggedIn((AvatarHandler) account.handler)) {
            Logger2.i(AvatarConstants.TAG, "uploadOmojiBg fragment not added, return");
            acApiResponse = AcApiResponse.createError(-327002, "fragment not added",
                    new AcAvatarResponse(null, null, ""));
            return acApiResponse;
        }
        StringBuilder fileName = new StringBuilder("");
        // The file name uses the MD5 hex of the ssoid bytes in the platform default charset, which
        // is UTF-8 on Android; an empty ssoid contributes no hash.
        String md5Ssoid = TextUtils.isEmpty(this.ssoid) ? "" : Md5Util.md5Hex(this.ssoid.getBytes());
        fileName.append(md5Ssoid);
        fileName.append("");
        // The copy target sits under images inside the app's internal files directory.
        String newPath = context.getFilesDir().getPath() + "/images/" + fileName;
        Uri uri = Uri.parse(bg);
        // Same URI check as the avatar branch, so a background pointing into this app's own
        // storage is never copied.
        if (!isOutsideAppData(context, uri)) {
            Logger2.e(AvatarConstants.TAG, "uploadOmojiBg error, uri not accepted.");
            return AcApiResponse.createError(-327003, "bg uri not accepted",
                    new AcAvatarResponse(null, null, ""));
        }
        final File destFile = FileCopier.copy(context, uri, newPath);
        if (destFile == null) {
            Logger2.e(AvatarConstants.TAG, "uploadOmojiBg error, file not exists.");
            return AcApiResponse.createError(-327003, "bg file not exists",
                    new AcAvatarResponse(null, null, ""));
        }
        Logger2.i(AvatarConstants.TAG, "get omoji background success, file = " + destFile);
        String showMsg = context.getString(R.string.ac_string_userinfo_progress_title_save);
        // Posts the saving message to the main thread before the blocking upload starts.
        AppExecutors.Holder.INSTANCE.mainThread.post(new SwitchRunnable(17, this, showMsg));
        //Then upload the file obtained in callback method
        long uploadOmojiBgStartTime = System.currentTimeMillis();
        Logger2.d(AvatarConstants.TAG, "uploadOmojiBg start, time = " + uploadOmojiBgStartTime + ", thread = " + Thread.currentThread());

        Logger2.i("AcUserInfoManager", "start updateOmojiBg");
        // The user row is found through primary token, then ssoid, then user info; if either
        // lookup yields null, the result is -320001 and no request is sent.
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        AcUserInfo userInfo;
        if (primaryTokenInfo == null) {
            Logger2.w("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
            userInfo = null;
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        AcNetResponse acNetResponse;
        if (userInfo == null) {
            Logger2.w("AcUserInfoManager", "updateOmojiBg userInfo is null");
            acNetResponse = AcNetResponse.createError(-320001, "updateOmojiBg userInfo is null", "");
        } else {
            // The copied file is sent as a multipart part whose file name is the file's absolute
            // path.
            RequestBody requestBody = RequestBody.create(MediaType.get("multipart/form-data"), destFile);
            String absolutePath = destFile.getAbsolutePath();
            MultipartBody.Part part = MultipartBody.Part.createFormData("", absolutePath, requestBody);
            AcNetClient netClient = AcNetClient.Holder.INSTANCE;
            acNetResponse = netClient.execute(netClient.create(AcUserInfoApiService.class).updateOmojiBg(part), sourceInfo);
            // There are three outcomes: a network error is kept as is; a success without data
            // becomes -319001; a success with data stores the video URL and size in the user row,
            // and a non-positive row count becomes -320010.
            if (!acNetResponse.isSuccess()) {
                Logger2.w("AcUserInfoManager",
                        "updateOmojiBg response is error code=" + acNetResponse.getCode() + ",message="
                                + (acNetResponse.getError() != null ? acNetResponse.getError().getMessage() : ""));
            } else if (acNetResponse.getData() == null) {
                Logger2.w("AcUserInfoManager",
                        "updateOmojiBg response.data is null code=" + acNetResponse.getCode());
                acNetResponse = AcNetResponse.createError(-319001, "updateOmojiBg response.data is null", "");
            } else {
                userInfo.setOmojiVideoUrl(((AcUserOmojiBgResponse) acNetResponse.getData()).getVideoFileUrl());
                userInfo.setOmojiVideoSize(((AcUserOmojiBgResponse) acNetResponse.getData()).getVideoFileSize());
                long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                if (insertOrUpdate <= 0L) {
                    Logger2.w("AcUserInfoManager",
                            "updateOmojiBg insertOrUpdate fail effect row " + insertOrUpdate);
                    acNetResponse = AcNetResponse.createError(-320010,
                            "updateOmojiBg insertOrUpdate fail effect row " + insertOrUpdate, "");
                } else {
                    Logger2.i("AcUserInfoManager", "");
                }
            }
        }

        long uploadOmojiBgEndTime = (System.currentTimeMillis() - uploadOmojiBgStartTime);
        Logger2.d(AvatarConstants.TAG, "uploadOmojiBg, cost time = " + uploadOmojiBgEndTime);

        // Posted once the upload path finishes, whatever its outcome.
        AppExecutors.Holder.INSTANCE.mainThread.post(new TaskRunnable(15, this));
        // Only a response carrying data can yield success. Every failure reaches the caller as
        // -327003 with the bad-network string, whatever the original code was.
        if (acNetResponse != null && acNetResponse.getData() != null) {
            if (!acNetResponse.isSuccess()) {
                Logger2.e(AvatarConstants.TAG, "uploadOmojiBg error, response not success. code = " +
                        acNetResponse.getCode() + ", msg = " + acNetResponse.getErrorMessage());
                acApiResponse = AcApiResponse.createError(-327003,
                        context.getString(R.string.ac_string_half_screen_bad_network_again_later));
            } else {
                Logger2.i(AvatarConstants.TAG, "uploadOmojiBg succes.");
                String bgUrl = ((AcUserOmojiBgResponse) acNetResponse.getData()).getVideoFileUrl();
                // For example, ssoid "123" writes the keys "omoji_bg_local_cache_url_123" and
                // "omoji_bg_local_cache_path_123".
                PreferenceUtils.put(context, "omoji_bg_local_cache_url_" + ssoid, bgUrl);
                PreferenceUtils.put(context, "omoji_bg_local_cache_path_" + ssoid, newPath);
                acApiResponse = AcApiResponse.createSucceed(new AcAvatarResponse(null,
                        ((AcUserOmojiBgResponse) acNetResponse.getData()).getVideoFileUrl(), ""));
            }
        } else {
            Logger2.e(AvatarConstants.TAG, "uploadOmojiBg error, response or data is null.");
            acApiResponse = AcApiResponse.createError(-327003,
                    context.getString(R.string.ac_string_half_screen_bad_network_again_later));
        }
        return acApiResponse;
    }

    /**
     * Lets the static handleResponse reach the base class's handleResponse; calling
     * handler.handleResponse would hit this class's override and dispatch to the IO executor
     * again.
     */
    private void superOnResponse(AcApiResponse response, AccountSwitcher account) {
        super.handleResponse(response, account);
    }

    /**
     * Returns true when the URI does not point into this app's own storage. File and scheme-less
     * URIs are checked by canonical path, which resolves ".." and symlinks; for example, a path
     * with "../" that resolves under the data directory is still rejected. Content URIs are
     * rejected when the authority is missing or resolves to this package's provider, and an
     * unresolvable authority is accepted. Any other scheme is accepted, and an IOException counts
     * as rejection.
     */
    private static boolean isOutsideAppData(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return false;
            }
            try {
                String target = new File(path).getCanonicalPath();
                String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
                // Appending the separator stops a sibling directory from matching as a prefix; for
                // example, "/data/app10" does not count as inside "/data/app1".
                return !target.equals(dataDir) && !target.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return false;
            }
        }
        if ("content".equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
            return info == null || !context.getPackageName().equals(info.packageName);
        }
        return true;
    }

}
