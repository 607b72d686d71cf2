package com.jalrovik.userinfo;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.usercenter.UserCenterHelper;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.repository.AcUserInfoRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of the account home page (user center), shared by {@code AcUserCenterActivity} and its
 * {@code UserCenterFragment}. The page list is rebuilt off the main thread from the local user
 * info, the cached service list, the service switches kept in {@link #helper}, the online-device
 * count and the red points, and is posted to {@link #itemList}. Remote data (user info, service
 * list, online devices, cloud status, agreement tips) is fetched on the io pool by
 * {@link UserInfoTask}, {@link UserInfoRefreshTask} and {@link UserCenterTask}; each fetch ends in
 * {@link #refreshUi(Context)}.
 */
public final class UserCenterViewModel extends ViewModel {

    private static final String TAG = "AcUserCenterViewModel";

    /** Cache key (per ssoid) of the service groups that the list builder reads. */
    public static final String KEY_SERVICE_CONFIG = "AcUserCenterFragment_serviceConigData";

    /** Location sent with the service-list query of this page. */
    public static final String SERVICE_LOCATION = "USER_CENTER";

    /** The list of the page, rebuilt by {@link #refreshUi(Context)}. */
    public final MutableLiveData<List<AcUserCenterListItemBean>> itemList = new MutableLiveData<>();

    /** User info as last loaded (local or remote); observed to react to profile changes. */
    public final MutableLiveData<AcUserInfo> userInfoLiveData = new MutableLiveData<>();

    /** Unread message count shown as the red dot of the message menu item. */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    /** True once the account has been restored from the backup (login state changed). */
    public final MutableLiveData<Boolean> restoreResult = new MutableLiveData<>();

    /** Number of online devices of the account, shown in the device entry. */
    public final AtomicInteger deviceCount = new AtomicInteger(0);

    /** Red points of the page; set by the fragment, which owns it. */
    public RedPointViewModel redPointViewModel;

    /** List entries and service switches of the page; created once by the fragment. */
    public UserCenterHelper helper;

    /** The user info the list is built from; null when logged out or not loaded yet. */
    public AcUserInfo userInfo;

    /** Observer of the find-phone provider; registered once, unregistered with the view. */
    public FindPhoneObserver findPhoneObserver;

    /** Whether the contact-customer-service entry is offered (from the help feedback config). */
    public boolean contactCustomerEnabled = false;

    /** Set when the list was last built for a logged-out user. */
    public boolean loggedOut = false;

    /** Whether the agreement-update tip may still be fetched; cleared by a fetch, set on logout. */
    private volatile boolean needFetchTips = true;

    private final AcUserInfoRepository userInfoRepository = new AcUserInfoRepository();

    private final UserCenterRepository userCenterRepository = new UserCenterRepository();

    // ------------------------------------------------------------------------------------------
    // Login state
    // ------------------------------------------------------------------------------------------

    public boolean isLoggedIn() {
        return AcTokenManager.getInstance().isLogin();
    }

    /**
     * Returns true when logged in; otherwise opens the sign-in page and returns false, so an
     * action that needs an account starts the login instead.
     */
    public boolean ensureSignedIn(Context context, AcSourceInfo sourceInfo) {
        if (isLoggedIn()) {
            return true;
        }
        Logger2.info(TAG, "not login, jump to login");
        launch(context, sourceInfo);
        return false;
    }

    /** Opens the sign-in page for the given source. */
    public static void launch(Context context, AcSourceInfo sourceInfo) {
        try {
            IAcSignInProvider provider = ARouter.getInstance().navigation(IAcSignInProvider.class);
            if (provider == null) {
                Logger2.error(TAG, "launch login, IAcSignInProvider is null");
                return;
            }
            provider.startSignInWithSource(context, sourceInfo);
        } catch (Exception e) {
            Logger2.error(TAG, "launch login error: " + e.getMessage());
        }
    }

    /** A failed restore of the backed-up account leaves the user logged out: open the sign-in page. */
    public static void handleRestoreFailure(Context context, AcSourceInfo sourceInfo) {
        Logger2.info(TAG, "restore failed, start login");
        launch(context, sourceInfo);
    }

    /** True when the stored account token has been marked invalid (login status "-1"). */
    public static boolean isTokenInvalid() {
        AcAccountToken token = AcTokenManager.getInstance().getAccountToken();
        return token != null && "-1".equals(token.getLoginStatus());
    }

    /** ssoid of the logged-in account as the token store knows it; "" when there is none. */
    public String getCurrentAccountId() {
        try {
            ICoreProvider coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (coreProvider != null && coreProvider.getDbUserInfo() != null
                    && coreProvider.getDbUserInfo().ssoid != null) {
                return coreProvider.getDbUserInfo().ssoid;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getCurrentAccountId error: " + e.getMessage());
        }
        return "";
    }

    /** ssoid of the loaded user info, else of the logged-in account. */
    public String getSsoid() {
        AcUserInfo info = userInfo;
        if (info != null && !TextUtils.isEmpty(info.getSsoid())) {
            return info.getSsoid();
        }
        return getCurrentAccountId();
    }

    /**
     * Whether the switch {@code key} (cloudStatus, findPhoneStatus, familySharingStatus, ...) is on
     * for the account; the switches are kept per ssoid and default to on.
     */
    public static boolean shouldRefresh(Context context, String key, String accountId) {
        String prefKey = TextUtils.isEmpty(accountId) ? key : key + accountId;
        return PreferenceUtils.getPreference(context, prefKey, Boolean.TRUE);
    }

    /** Whether the system power-saving mode is on. */
    public boolean isSysPowerSaveOpen() {
        Context context = helper != null ? helper.context : null;
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    // ------------------------------------------------------------------------------------------
    // Local state
    // ------------------------------------------------------------------------------------------

    /** Takes user info read locally (or pushed by a change) as the page's user info. */
    public void updateLocalUserInfo(AcUserInfo acUserInfo) {
        userInfo = acUserInfo;
        if (acUserInfo != null) {
            userInfoLiveData.postValue(acUserInfo);
        }
    }

    /** Sets the agreement-update tip shown at the top of the list; null removes it. */
    public void updateTips(AcTipsDataResponse tips) {
        if (helper != null) {
            helper.cachedTipsData = tips;
        }
        if (tips == null) {
            // A removed tip (for example after logout) may be fetched again later.
            needFetchTips = true;
        }
    }

    /** Rebuilds the page list in the background and posts it to {@link #itemList}. */
    public void refreshUi(Context context) {
        if (helper == null) {
            Logger2.warn(TAG, "refreshUi helper is null");
            return;
        }
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new com.jalrovik.task2.TaskRunnable(this, context));
    }

    public void refreshUiByTips(Context context) {
        Logger2.debug(TAG, "diff-- refreshUiByTips");
        refreshUi(context);
    }

    /** The service switches changed (cloud / family share support): rebuild the list. */
    public void refreshServices(Context context) {
        Logger2.debug(TAG, "diff-- refreshUiByServices");
        refreshUi(context);
    }

    /** The online-device count changed: rebuild the list. */
    public void refreshOnlineDevices(Context context) {
        Logger2.debug(TAG, "diff-- refreshUiByOnlineDevices count=" + deviceCount.get());
        refreshUi(context);
    }

    /** Re-reads the stored user info of the account (it may have been edited elsewhere) and rebuilds the list. */
    public void refreshUserInfo(Context context, AcSourceInfo sourceInfo) {
        Logger2.debug(TAG, "diff-- refreshUiByLocalUserInfo");
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new UserInfoRefreshTask(0, context, this, sourceInfo));
    }

    /**
     * Re-reads the local service switches; the cloud and find-phone statuses are refreshed when
     * they are on (see {@link UserCenterRefreshTask}).
     */
    public void refreshServiceList(Context context, AcSourceInfo sourceInfo) {
        Logger2.debug(TAG, "diff-- refreshUiByLocalSetting");
        if (helper == null) {
            return;
        }
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new UserCenterRefreshTask(1, context, this, sourceInfo));
    }

    /**
     * Fetches the agreement-update tip of the account {@code ssoid}, once (again after a logout);
     * a tip newer than the one the user last dealt with is shown at the top of the list.
     */
    public void loadUserInfo(Context context, AcSourceInfo sourceInfo, String ssoid) {
        if (TextUtils.isEmpty(ssoid) || !needFetchTips) {
            return;
        }
        needFetchTips = false;
        AppExecutors.Holder.INSTANCE.networkIO.execute(new UserCenterTask(1, context, this, sourceInfo));
    }

    /** Reloads the red points (red-dot tips) of the page into {@link #redPointViewModel}. */
    public void refreshTips(AcSourceInfo sourceInfo) {
        if (redPointViewModel == null) {
            return;
        }
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new TaskRunnable(0, redPointViewModel, sourceInfo));
    }

    /** The message entry shows a red-point message: reload the red points. */
    public void refreshListItem(AcSourceInfo sourceInfo) {
        refreshTips(sourceInfo);
    }

    /** After a login: refresh the online devices and the service statuses. */
    public void refreshAfterLogin(Context context, AcSourceInfo sourceInfo) {
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new UserInfoRefreshTask(1, context, this, sourceInfo));
        refreshServiceList(context, sourceInfo);
    }

    /** Pull to refresh: fetch the user info from the server. */
    public void syncUserInfo(Context context, AcSourceInfo sourceInfo) {
        Logger2.debug(TAG, "diff-- refreshUiByRemoteUserInfo");
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new UserInfoTask(0, context, this, sourceInfo));
    }

    // ------------------------------------------------------------------------------------------
    // Blocking work, run by the tasks on a background thread
    // ------------------------------------------------------------------------------------------

    /** Reads the stored user info of the account {@code ssoid}. */
    void reloadLocalUserInfo(Context context, String ssoid) {
        if (TextUtils.isEmpty(ssoid)) {
            return;
        }
        AcUserInfo info = AcUserInfoDbManager.queryUserInfo(ssoid);
        if (info != null) {
            updateLocalUserInfo(info);
            refreshUi(context);
        }
    }

    /** Fetches the user info from the server (the manager stores it) and rebuilds the list. */
    void syncRemoteUserInfo(Context context, AcSourceInfo sourceInfo) {
        AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().requestUserInfo("userCenter", sourceInfo);
        if (response == null || !response.isSuccess() || response.getData() == null) {
            Logger2.warn(TAG, "requestUserInfo fail code=" + (response == null ? "" : response.getCode()));
            return;
        }
        updateLocalUserInfo(response.getData());
        refreshUi(context);
    }

    /** Fetches the service list of this page, caches it for the account and rebuilds the list. */
    void syncRemoteServiceList(Context context, AcSourceInfo sourceInfo) {
        Map<String, String> headers = new HashMap<>(1);
        headers.put("X-Sys-OUID", AccountStdIdUtil.getOUID(context));
        AcNetResponse<AcServiceListResponse, Object> response =
                LoginSecurityRepository.getInstance().queryServiceList(headers, SERVICE_LOCATION, sourceInfo);
        if (response == null || !response.isSuccess() || response.getData() == null) {
            Logger2.warn(TAG, "queryServiceList fail code=" + (response == null ? "" : response.getCode()));
            return;
        }
        List<AcServiceListResponse.ServiceGroup> groups = response.getData().getServiceGroups();
        CommonHelper.putCacheObject(context, KEY_SERVICE_CONFIG, getSsoid(), groups);
        Logger2.debug(TAG, "diff-- refreshUiByServiceList");
        refreshUi(context);
    }

    /** Fetches the online devices of the account and shows their number. */
    void syncOnlineDevices(Context context, AcSourceInfo sourceInfo) {
        if (!isLoggedIn()) {
            deviceCount.set(0);
            return;
        }
        AcNetResponse<OnlineBean, Object> response = LoginSecurityRepository.getInstance().queryOnlineData(sourceInfo);
        if (response == null || !response.isSuccess() || response.getData() == null) {
            Logger2.warn(TAG, "queryOnlineData fail code=" + (response == null ? "" : response.getCode()));
            return;
        }
        List<OnlineBean.OnlineDevicesResult> devices = response.getData().getOnlineDeviceList();
        deviceCount.set(devices == null ? 0 : devices.size());
        refreshOnlineDevices(context);
    }

    /**
     * Asks the server for the cloud-backup status text and shows it as the summary of the cloud
     * entry, when the account is logged in and its cloud switch is on.
     */
    void syncCloudStatus(Context context, AcSourceInfo sourceInfo) {
        String accountId = getCurrentAccountId();
        if (!isLoggedIn() || !shouldRefresh(context, "cloudStatus", accountId)) {
            return;
        }
        String guid = AccountStdIdUtil.getGUID(context);
        AcNetResponse<AcCloudStatusResponse, Object> response = userCenterRepository.queryCloudStatusEntry(sourceInfo, guid);
        if (response == null || !response.isSuccess() || response.getData() == null
                || TextUtils.isEmpty(response.getData().msg)) {
            Logger2.warn(TAG, "queryCloudStatus fail");
            return;
        }
        AcUserCenterListItemBean cloudBean = CommonHelper.getCacheObject(context, "key_cloud_cache", accountId,
                AcUserCenterListItemBean.class);
        if (cloudBean != null) {
            cloudBean.summary = response.getData().msg;
            CommonHelper.putCacheObject(context, "key_cloud_cache", accountId, cloudBean);
        }
        refreshUi(context);
    }

    /**
     * Fetches the latest agreement change; a tip newer than the one the user last dealt with is
     * shown at the top of the list.
     */
    void fetchTips(Context context, AcSourceInfo sourceInfo) {
        String ssoid = getSsoid();
        AcNetResponse<AcTipsDataResponse, Object> response = userInfoRepository.queryLastRecord(sourceInfo);
        if (response == null || !response.isSuccess()) {
            Logger2.warn(TAG, "fetchTips fail");
            return;
        }
        AcTipsDataResponse tips = response.getData();
        if (tips == null) {
            Logger2.warn(TAG, "fetchTips data is null");
            return;
        }
        if (TextUtils.isEmpty(tips.getTitle()) || TextUtils.isEmpty(tips.getUrl())) {
            Logger2.warn(TAG, "fetchTips getTitle is Empty or getUrl is Empty");
            return;
        }
        long lastTime = PreferenceUtils.getPreference(context, ssoid + "_last_agreement_updates_time", 0L);
        if (tips.getUpdateTime() > lastTime && helper != null) {
            helper.cachedTipsData = tips;
            refreshUiByTips(context);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (findPhoneObserver != null && helper != null) {
            helper.context.getContentResolver().unregisterContentObserver(findPhoneObserver);
            findPhoneObserver = null;
        }
    }

    /**
     * Watches the find-phone provider: a change of the find-phone switch refreshes the summary of
     * the find-phone entry.
     */
    public static final class FindPhoneObserver extends ContentObserver {
        public final UserCenterViewModel viewModel;
        public final Context context;
        public final AcSourceInfo sourceInfo;

        public FindPhoneObserver(UserCenterViewModel viewModel, Handler handler, Context context, AcSourceInfo sourceInfo) {
            super(handler);
            this.viewModel = viewModel;
            this.context = context;
            this.sourceInfo = sourceInfo;
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger2.info(TAG, "find phone status changed");
            AppExecutors.Holder.INSTANCE.ioExecutor.execute(new UserCenterRefreshTask(viewModel, sourceInfo, context));
        }
    }
}
