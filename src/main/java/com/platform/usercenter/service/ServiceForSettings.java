/*
 * Bound service that answers Messenger requests from the system Settings app with the signed-in
 * user's profile, avatar URI and red-dot state. Requests arrive through handleMessage: what 2 and
 * 3 read the account from local storage and reply at once, 3 also starts a background refresh, and
 * 1 goes to the message-box provider. The refresh observes the user-info and red-dot LiveData,
 * loads the avatar through Glide, then broadcasts the bitmap, saves it to a cache file and sends
 * update broadcasts so clients ask again. The realName field, kept current by a nickname observer
 * registered in onCreate, is shared by every profile JSON this service builds.
 */
package com.platform.usercenter.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.arch.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.app.AppContext;
import com.jalrovik.core.ComponentLoader;
import com.jalrovik.core.UpdateFlag;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.file.FileUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsCompat;
import com.jalrovik.os.OsInfo;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.ui.BitmapUtil;
import com.platform.usercenter.account.apk.AccountOfflineTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.apk.SetEntryTrace;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.BroadcastHelper;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountUtil;

import java.io.File;

/**
 * Acts as the Handler.Callback of the Messenger returned from onBind, so all client messages go to
 * handleMessage on that looper.
 */
public class ServiceForSettings extends Service implements Handler.Callback {
    private static final String LOG_TAG = ServiceForSettings.class.getSimpleName();
    /**
     * Action of the profile-update broadcast sent by sendUpdateBroadcasts.
     */
    private static final String userProfileAction = UCXor8Util.encrypt("");

    /**
     * Injected in onCreate by the service component; handleMessage relies on this having happened
     * before any message arrives.
     */
    @Local
    IStorageRepository storageRepository;
    /**
     * Set in onCreate and filled again in onBind if still null; it drives the Handler behind the
     * Messenger.
     */
    private Looper looper;

    /**
     * This app's package name and signature, used as the key for the account lookup in
     * handleMessage.
     */
    private String packageName;
    private String packageSign;

    /**
     * When true, accounts in a disabled area are reported as not enabled and an offline trace may
     * be uploaded on a refresh.
     */
    boolean needDisableAreaCheck;

    @WorkerThread
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // For what 2 the client gets one reply from stored data. What 3 adds a network refresh
        // whose later results arrive as broadcasts or extra replies.
        switch (msg.what) {
            case 2:
            case 3:
                AccountAndSecondaryToken entity = storageRepository
                        .syncQueryInfoByPkg(packageName, packageSign);
                // With no account linked to this package and signature, the default record from
                // syncDefaultQueryInfo("1") is used; it may be null, which dispatchUserProfile
                // reports as logged out.
                AccountInfo info = entity != null ? entity.getAccountInfo() : storageRepository.syncDefaultQueryInfo("1");
                SettingData data = new SettingData(info);
                dispatchUserProfile(data, msg);
                break;

            // Message-box requests are forwarded whole to the provider, which replies on its own.
            case 1:
                getMsgBoxInfo(msg);
                break;

            default:
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well, following the
        // Handler.Callback contract.
        return false;
    }

    /**
     * Enabled unless the area check is on and AccountUtil reports a disabled area; the result is
     * sent in every reply as ACCOUNT_IS_ENABLED.
     */
    private boolean isAccountEnabled() {
        return !needDisableAreaCheck || !AccountUtil.isDisableArea();
    }

    /**
     * Carries the possibly null AccountInfo from the storage lookup down the profile and avatar
     * calls.
     */
    @Keep
    static class SettingData {
        @Nullable
        final AccountInfo info;

        private SettingData(@Nullable AccountInfo info) {
            this.info = info;
        }
    }

    private void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Latest nickname from IUserInfoProvider, written by the observer registered in onCreate; it
     * stays null if that provider could not be obtained.
     */
    private String realName;

    @Keep
    private static class SettingsForUserInfo {

        public String getAccountName() {
            return accountName;
        }

        private final String ssoid;
        private final String realName;
        private final String userName;
        private final String accountName;
        private final String avatarUrl;
        private final String betBoundMobile;
        private final String boundEmail;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBetBoundMobile() {
            return betBoundMobile;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getRealName() {
            return realName;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String getUserName() {
            return userName;
        }

        private SettingsForUserInfo(String ssoid, String realName, String userName,String accountName, String avatarUrl,
                                    String betBoundMobile, String boundEmail) {
            this.ssoid = ssoid;
            this.realName = realName;
            this.userName = userName;
            this.accountName = accountName;
            this.avatarUrl = avatarUrl;
            this.betBoundMobile = betBoundMobile;
            this.boundEmail = boundEmail;
        }
    }

    /**
     * data.info must be non-null here; every path reaching it begins in dispatchUserProfile after
     * its null and empty-name checks.
     */
    private static String buildUserInfoJson(String avatarUrl,
                                            String realName, SettingData data) {
        AccountInfo entity = data.info;
        SettingsForUserInfo userInfo = new SettingsForUserInfo(entity.getSsoid(), realName,
                entity.getUserName(), entity.getAccountName(),
                avatarUrl, entity.getAccountName(), entity.getAccountName());

        return JsonUtils.toJson(userInfo);
    }

    /**
     * A null or empty avatar URL gives a null path; FileUtils2.exists then decides whether that
     * counts as a cached file.
     */
    private static String getAvatarCachePath(String avatarFilePath) {
        if (TextUtils.isEmpty(avatarFilePath)) {
            return null;
        }

        return buildAvatarPath(AppContext.context, avatarFilePath);
    }

    /**
     * For an avatar URL whose file name is a.png, the path is <external
     * storage>/HTOS/.UserCenter/cache/a.png on legacy storage, or the path of
     * getExternalFilesDir("/cache/a.png") under scoped storage. No file name gives null; a missing
     * scoped directory gives "".
     */
    private static String buildAvatarPath(Context ctx, String avatarUrl) {

        String fileName = FileUtils2.getFileName(avatarUrl);

        if (fileName == null) {
            return null;
        }

        String rootCache = Environment.getExternalStorageDirectory() + File.separator + "HTOS/.UserCenter" + File.separator + "cache";

        String userCenterFileName = File.separator + fileName;

        if (OsCompat.useScopedStorage()) {
            File fileDir = ctx.getExternalFilesDir(File.separator + "cache" + userCenterFileName);
            Logger2.debug(LOG_TAG, "fileDir:" + fileDir);
            return fileDir == null ? "" : fileDir.getPath();
        } else {
            return rootCache + userCenterFileName;
        }
    }

    /**
     * Under scoped storage the raw path is turned into a FileProvider content URI that the
     * Settings package is allowed to read; otherwise the file path is returned unchanged.
     */
    private static String toShareableUri(String localUri) {
        if (OsCompat.useScopedStorage()) {
            Uri uri = getAvatarFileUri(AppContext.context, localUri);
            // If the FileProvider mapping fails, "" is sent instead of an unreadable path.
            if (uri == null) {
                return "";
            }
            localUri = uri.toString();
            // 授予全局权限给settings
            AppContext.context.grantUriPermission("com.android.settings", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        return localUri;
    }

    /**
     * Called from the Glide listener when the avatar load finishes. A null or recycled bitmap
     * leads to a logged-in reply with no avatar URI; otherwise the bitmap is broadcast and cached
     * without a direct reply.
     */
    private boolean onAvatarLoaded(Message msg, String userName, String avatarUrl, SettingData data,
                                   long startTime, String cachePath, Bitmap resource) {
        if (resource == null || resource.isRecycled()) {
            sendUserProfileInfo(msg, true, null, userName, buildUserInfoJson(avatarUrl, realName, data));
            return false;
        }

        Logger2.info(LOG_TAG, "onResourceReady = " + (System.currentTimeMillis() - startTime));

        try {
            // The bitmap travels to the system UI as Base64 text. An encoding or send failure is
            // only logged, so caching still runs.
            SendBroadCastHelper.sendChangeAvatarBroadcast(this, 1, "com.android.systemui", Base64.encodeToString(BitmapUtil.toByteArray(resource), Base64.DEFAULT));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e);
        }

        // Caching also sends the update broadcasts, which prompt clients to request the profile
        // again and pick up the new file.
        saveAvatarToCache(resource, cachePath, avatarUrl);
        return false;
    }

    // 供头像加载回调调用
    public static boolean handleAvatarLoaded(ServiceForSettings settings, Message msg, String userName, String avatarUrl,
                                             SettingData data, long startTime, String cachePath, Bitmap resource) {
        // Static entry point that lets AvatarLoadListener reach the private instance method on the
        // service it was created with.
        return settings.onAvatarLoaded(msg, userName, avatarUrl, data, startTime, cachePath, resource);
    }

    private void loadAvatarImage(String avatarUrl, Message msg, String userName,
                                 SettingData data, String cachePath) {

        // Start time for the elapsed-time log written when the bitmap arrives.
        final long startTime = System.currentTimeMillis();

        GlideManager.getInstance().loadLister(AppContext.context, avatarUrl,
                new AvatarLoadListener(ServiceForSettings.this, msg, userName, avatarUrl, data, startTime, cachePath));
    }

    /**
     * The authority is the package name plus ".usercenter.fileprovider"; a path outside the
     * provider's configured roots throws and yields null.
     */
    private static Uri getAvatarFileUri(Context context, String localUri) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", new File(localUri));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e);
            return null;
        }
    }

    /**
     * Each bind first clears the message box, then returns a Messenger over a Handler whose
     * callback is this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Diff_Ui", "ServiceForSettings");
        openMsgBoxProvider();
        if (looper == null) {
            looper = MainThreadHandler.getLooper();
        }
        // With no looper there is no Handler to receive messages, so the bind returns null.
        if (looper == null) {
            return null;
        }
        Messenger messenger = new Messenger(new Handler(looper, this));
        return messenger.getBinder();
    }

    /**
     * Failures to find or call the provider are only logged, so binding goes on without the
     * message box.
     */
    private void openMsgBoxProvider() {
        try {
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object server = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "ServiceForSettings", false);
            IMsgBoxProvider provider = (IMsgBoxProvider) server;
            if (provider != null) {
                provider.clearMsgBox(this);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "ServiceForSettings", "IMsgBoxProvider",
                        "remoteDeleteMsgBoxInfo", false);
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage() + "not express openProvider");
        }
    }


    /**
     * The provider receives the original Message, so it can reply through msg.replyTo itself.
     */
    private void getMsgBoxInfo(Message msg) {
        try {
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object server = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "ServiceForSettings", false);
            IMsgBoxProvider provider = (IMsgBoxProvider) server;
            if (provider != null) {
                provider.handleMsgBoxMessage(msg, this);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Ui", "ServiceForSettings", "IMsgBoxProvider",
                        "remoteGetMsgBoxInfo", false);
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage() + "not express openProvider");
        }
    }

    /**
     * ComponentLoader.init has to run before the component lookup, and the injection before any
     * message reaches handleMessage.
     */
    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "ServiceForSettings");
        looper = MainThreadHandler.getLooper();
        ComponentLoader.init();
        ComponentLoader.getInstance().getAppComponent().getServiceComponent().inject(this);
        super.onCreate();

        // Package name and signature identify which stored account belongs to this app.
        packageName = getPackageName();
        packageSign = AppInfoUtil2.getPackageSign(packageName, this);
        IUserInfoProvider provider = null;
        try {
            // observeForever keeps realName updated for the whole life of the process; if provide
            // throws, realName stays null and JSON is built without it.
            provider = HtClient.get().getComponentService().provide(IUserInfoProvider.class);
            ((IUserInfoProvider) provider).getUserNickname().observeForever(s -> setRealName(s));
        } catch (ComponentException e) {
            Logger2.logError(e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Diff_Ui", "ServiceForSettings");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Diff_Ui", "ServiceForSettings");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "ServiceForSettings");
        super.onDestroy();

        Logger2.info(LOG_TAG, "onDestroy");
    }

    /**
     * 回复消息
     */
    private void sendUserProfileInfo(Message replyTo, boolean isLogin,
                                     String avatarFileUri, String userName, String userProfileJson) {
        // Replies to the requester's replyTo Messenger with a new Message carrying the same what,
        // so the client can tell which request it answers.
        Bundle bundle = new Bundle();
        bundle.putString("USER_PROFILE_AVATAR_FILE_URI", avatarFileUri);
        bundle.putBoolean("EXTRA_HAS_ACCOUNT_LOGIN", isLogin);
        bundle.putString("USER_PROFILE_FULLNAME", userName);
        bundle.putBoolean("ACCOUNT_IS_ENABLED", isAccountEnabled());
        if (userProfileJson != null) {
            bundle.putString("USER_PROFILE_JSON", userProfileJson);
        } else {
            Logger2.logWarning("sendUserProfileInfo profileJson == null");
            // The placeholder JSON is sent when profileJson is null, including every logged-out
            // reply.
            bundle.putString("USER_PROFILE_JSON", "{\"data\":\"empty for setting fixbug\"}");
        }
        // When logged in, this is true if the setting node has a red dot; when logged out, it is
        // true while the logged-out red-dot period is not in effect.
        bundle.putBoolean("KEY_USER_SETTING_HAS_RED_DOT",
                isLogin ? AcRedDotUtil.hasRedDot("id_reddot_setting") : !AcRedDotUtil.isRedDotEffectiveTimeNoLogin());
        bundle.putString("KEY_USER_SETTING_DESCRIBE", isLogin ? AcRedDotUtil.getSettingContent() : AppContext.context.getResources().getString(R.string.ac_usercenter_nologin_tip));
        Messenger sendTo = replyTo.replyTo;
        Message msg = Message.obtain(null, replyTo.what);
        msg.setData(bundle);
        try {
            // A client that has gone away makes send throw RemoteException, which is only printed.
            sendTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private void sendUpdateBroadcasts() {
        // Both broadcasts carry USERCENTER_BROADCAST_GET_USERPROFILE = 2 and go through
        // BroadcastHelper.
        Intent userProfileIntent = new Intent(userProfileAction);
        userProfileIntent.putExtra("USERCENTER_BROADCAST_GET_USERPROFILE", 2);

        BroadcastHelper.sendComponentSafeBroadcast(this, userProfileIntent);
        Intent messageBoxIntent = new Intent("com.usercenter.action.service.UPDATE_MESSAGE_BOX");
        messageBoxIntent.putExtra("USERCENTER_BROADCAST_GET_USERPROFILE", 2);
        BroadcastHelper.sendComponentSafeBroadcast(this, messageBoxIntent);

    }

    /**
     * Always replies once from stored data first; a what 3 request then starts the network
     * refresh.
     */
    @WorkerThread
    private void dispatchUserProfile(SettingData data, Message msg) {
        AccountInfo entity = data.info;
        // No stored account: report logged out and trace the logged-out red dot.
        if (entity == null) {
            Logger2.info(LOG_TAG, "sendUserProfileInfo empty entity");
            sendUserProfileInfo(msg, false, null, null, null);
            reportRedDot(false);
            return;
        }

        // An account record without an account name is also treated as logged out.
        if (TextUtils.isEmpty(entity.getAccountName())) {
            //登陆时无数据时处理
            Logger2.logWarning("sendUserProfileInfo empty entity.accountName");
            sendUserProfileInfo(msg, false, null, null, null);
            reportRedDot(false);
            return;
        }

        String avatarUrl = data.info.getAvatar();
        // The cache path comes from the stored avatar URL, so the file name matches what an
        // earlier save wrote for that URL.
        String cachePath = getAvatarCachePath(avatarUrl);

        String userName = data.info.getUserName();
        // Missing nicknames are replaced by a localized placeholder before the reply.
        if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.ac_diff_user_setting_nickname_unset2);
        }

        Logger2.debug(LOG_TAG, "cachePath:" + cachePath + " msg.what " + msg.what);
        // A cached file is shared as a URI right away; with no cached file the reply carries no
        // avatar, and the refresh later broadcasts one.
        if (FileUtils2.exists(cachePath)) {
            sendUserProfileInfo(msg, true, toShareableUri(cachePath), userName, buildUserInfoJson(avatarUrl, realName, data));
            // 请求更新头像的，在onResourceReady会重新发新的广播，更新UI
        } else {
            sendUserProfileInfo(msg, true, null, userName, buildUserInfoJson(avatarUrl, realName, data));
        }

        if (msg.what == 3) {
             Logger2.info(LOG_TAG, "update avatar");
            // 上报一次离线数据
            if (needDisableAreaCheck && AccountUtil.isDisableArea() && OsInfo.getOsVersion() > 25) {
                // The offline trace is uploaded only when the area check is on, the area is
                // disabled and the OS version is above 25.
                TrackerHelper.upload(AccountOfflineTrace.touchOffline(FoldUtils.getOfflineInfo()));
            }
            UpdateFlag.setUpdated(true);
            // Message.obtain(msg) copies what and replyTo into a new Message, because the Looper
            // recycles the original once handleMessage returns and later async replies would
            // otherwise read cleared fields.
            fetchUserProfileAsync(data, Message.obtain(msg), avatarUrl, cachePath, userName);
        }
    }

    /**
     * Moves the refresh off the message thread onto the work executor.
     */
    private void fetchUserProfileAsync(SettingData data, Message msg, String avatarUrl, String cachePath, String userName) {
        ExecutorManager.getInstance().workExecutor().execute(() -> loadUserProfile(avatarUrl, userName, data, msg, cachePath));
    }

    @WorkerThread
    private void loadUserProfile(String avatarUrl, String userName, SettingData data, Message msg, String cachePath) {
        try {
            // Shared between the two observers, so the red-dot observer reloads the avatar with
            // the newest URL and name from the user-info observer.
            String[] avatarAndName = new String[]{avatarUrl, userName};
            final IUserInfoProvider provider = HtClient.get().getComponentService().provide(IUserInfoProvider.class);
            provider.getUserInfoLive().observeForever(new Observer<Resource<String>>() {
                // Ensures only the first successful user-info value is handled; later successes
                // from the same LiveData are ignored.
                private boolean loaded = false;

                @Override
                public void onChanged(Resource<String> resource) {
                    if (Resource.isSuccess(resource.status) && resource.data != null) {
                        String userInfo = resource.data;
                        if (!loaded) {
                            loaded = true;
                            UserProfileInfo info = JsonUtils.stringToClass(userInfo, UserProfileInfo.class);
                            loadAvatarAsync(data, msg, info.getAvatarUrl(), cachePath, info.getUserName());
                            // Stores the refreshed URL and name for the red-dot observer below.
                            avatarAndName[0] = info.getAvatarUrl();
                            avatarAndName[1] = info.getUserName();
                            loadAvatarAsync(data, msg, info.getAvatarUrl(), cachePath, info.getUserName());
                        }
                    } else if (Resource.isError(resource.status)) {
                        // On an error the refresh still runs with the stored URL and name.
                        loadAvatarAsync(data, msg, avatarUrl, cachePath, userName);
                    }
                }
            });

            // A red-dot tree with node data updates AcRedDotUtil before the avatar reload, so the
            // red-dot state in later replies reflects it.
            provider.getRedDotTree().observeForever(resource -> {
                if (Resource.isSuccess(resource.status) && resource.data != null) {
                    RedDotTreeBean.Response response = JsonUtils.stringToClass(resource.data, RedDotTreeBean.Response.class);
                    if (response != null && response.getRedPointNodeData() != null) {
                        AcRedDotUtil.initRedDot(response);
                        loadAvatarAsync(data, msg, avatarAndName[0], cachePath, avatarAndName[1]);
                    }
                    // Runs for every successful response, even when the tree has no node data.
                    reportRedDot(true);
                }
            });
        } catch (Exception e) {
            // If the provider cannot be obtained or an observer fails, the avatar is still loaded
            // from stored values.
            Logger2.error(LOG_TAG, e);
            loadAvatarAsync(data, msg, avatarUrl, cachePath, userName);
        }
    }

    /**
     * Loads the avatar on the image executor so Glide work does not hold up the work executor.
     */
    @WorkerThread
    private void loadAvatarAsync(SettingData data, Message msg, String avatarUrl, String cachePath, String userName) {
        ExecutorManager.getInstance().imageExecutor().execute(() -> loadAvatarImage(avatarUrl, msg, userName, data, cachePath));
    }

    /**
     * Nothing is uploaded when tracing is disabled in OsInfo.
     */
    private void reportRedDot(boolean needReportLogin) {
        if (!OsInfo.isTraceEnabled()) {
            return;
        }

        // A scope such as "a,b" uploads node "a" with the full scope "a,b"; a scope without a
        // comma uploads nothing.
        if (needReportLogin && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String nodeIdScope = AcRedDotUtil.getSettingNodeIdScope();
            if (nodeIdScope != null && nodeIdScope.contains(",")) {
                String[] split = nodeIdScope.split(",");
                TrackerHelper.upload(SetEntryTrace.accountRedpoint(split[0], nodeIdScope));
            }
        } else if (!needReportLogin && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
            // Logged out: a not_login trace is uploaded only while the logged-out red-dot period
            // is not in effect.
            TrackerHelper.upload(SetEntryTrace.accountRedpoint("", "not_login"));
        }
    }

    /**
     * localUri is the avatar URL the bitmap came from; it may differ from the URL that produced
     * cachePath after a refresh.
     */
    private void saveAvatarToCache(Bitmap resource, String cachePath, String localUri) {
        try {

            Logger2.debug(LOG_TAG, "onResourceReady localUri:" + localUri + " cachePath = " + cachePath);
            // Re-derives the cache file name from the loaded avatar's URL. For example, a new URL
            // ending in b.png writes …/cache/b.png even when cachePath ends in a.png.
            localUri = getAvatarCachePath(localUri);
            if (!TextUtils.isEmpty(localUri) && !FileUtils2.exists(localUri)) {
                FileUtils2.createFile(localUri);
                FileUtils2.saveBitmap(resource, localUri, 100);
            } else if (!FileUtils2.exists(cachePath)) {
                FileUtils2.createFile(cachePath);
                FileUtils2.saveBitmap(resource, cachePath, 100);
                Logger2.debug(LOG_TAG, "avatar file not exist");
            }

            // Broadcasts go out whether or not a file was written, and also after an exception, so
            // clients always refresh.
            sendUpdateBroadcasts();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e);
            sendUpdateBroadcasts();
        }
    }
}
