/*
 * Exposes the account settings screen's data as LiveData by forwarding to the user and security
 * repositories, the account provider and four optional component providers. The constructor looks
 * up the four providers; any of them may stay null, and each method that uses one checks it and
 * returns a fixed placeholder LiveData instead. Cloud status, find-phone status and the user
 * profile search attach forever observers to provider sources, then convert raw JSON strings into
 * beans on event LiveData fields. Those observers are swapped on each call and removed in
 * onCleared. A few plain flags (enabled, switched, shouldRefresh) are shared state that screens
 * read and write directly.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.common.Empty;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.SecurityRepository;
import com.jalrovik.repository.ServiceParseProvider;
import com.jalrovik.repository.UserRepository;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IFamilyShareProvider;
import com.platform.usercenter.api.ILoginSecurityProvider;
import com.platform.usercenter.api.IThirdProvider;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LocalServiceEntity;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.provider.BusMutableLiveData;
import com.platform.usercenter.provider.ComponentException;

import java.util.List;

public class SettingGuildViewModel extends ViewModel {

    private final UserRepository repository;
    private final ServiceParseProvider serviceParseProvider;
    private final SecurityRepository securityRepository;
    private final RequestHelper requestHelper;
    private final IAccountProvider accountProvider;
    /**
     * Stays null when the component lookup in the constructor throws; getLocalServiceEntity,
     * isCloudAvailable, getCloudStatus and getFindPhoneStatus all branch on that null.
     */
    private ICloudServiceProvider cloudServiceProvider;
    /**
     * Written by onCloudStatusChanged when a provider exists, or directly with an error when it
     * does not, so callers observe this one field either way.
     */
    public final SingleLiveEvent<Resource<CloudStatusBean>> cloudStatusEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<FindPhoneStatusBean> findPhoneStatusEvent = new SingleLiveEvent<>();
    public final MutableLiveData<UserProfileInfo> userProfileLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> successEvent = new SingleLiveEvent<>();
    private IFamilyShareProvider familyShareProvider;
    /**
     * The LiveData and observer from the latest searchUserProfile call, kept as a pair so that
     * exact observer can be detached later.
     */
    private LiveData<Resource<UserProfileInfo>> profileResult;
    private Observer<Resource<UserProfileInfo>> profileObserver;
    private LiveData<Resource<String>> cloudStatusSource;
    /**
     * Held as final method-reference fields so the same instance is passed to observeForever and
     * removeObserver; a fresh method reference on each call would not match and could not be
     * removed.
     */
    private final Observer<Resource<String>> cloudStatusObserver = this::onCloudStatusChanged;
    private LiveData<String> findPhoneSource;
    private final Observer<String> findPhoneObserver = this::onFindPhoneStatus;

    SettingGuildViewModel(IAccountProvider accountProvider, UserRepository userRepository,
            SecurityRepository securityRepository, ServiceParseProvider serviceParseProvider,
            RequestHelper requestHelper) {
        repository = userRepository;
        this.securityRepository = securityRepository;
        this.requestHelper = requestHelper;
        this.accountProvider = accountProvider;
        this.serviceParseProvider = serviceParseProvider;
        // Each provider lookup has its own try block, so a ComponentException for one leaves the
        // others resolved and only that field null.
        try {
            cloudServiceProvider = HtClient.get().getComponentService()
                    .getProvider(ICloudServiceProvider.class);
        } catch (ComponentException e) {
            Logger2.error(e);
        }

        try {
            loginSecurityProvider = HtClient.get().getComponentService()
                    .getProvider(ILoginSecurityProvider.class);
        } catch (ComponentException e) {
            Logger2.error(e);
        }

        try {
            familyShareProvider = HtClient.get().getComponentService()
                    .getProvider(IFamilyShareProvider.class);
        } catch (ComponentException e) {
            Logger2.error(e);
        }

        try {
            thirdProvider = HtClient.get().getComponentService().getProvider(IThirdProvider.class);
        } catch (ComponentException e) {
            Logger2.error(e);
        }
    }

    /**
     * Without a cloud provider this returns a placeholder holding a new, empty LocalServiceEntity
     * rather than null.
     */
    public LiveData<LocalServiceEntity> getLocalServiceEntity() {
        if (cloudServiceProvider != null) {
            return cloudServiceProvider.getLocalService();
        } else {
            return AbsentLiveData.create(new LocalServiceEntity());
        }
    }

    /**
     * Builds a new LiveData per input: a success parses the data string as JSON into
     * VerifySDKBean.Response, an error keeps the input's code and message, and loading carries no
     * data. postValue delivers on the main thread after this returns.
     */
    private static LiveData<Resource<VerifySDKBean.Response>>
            toVerifyResult(Resource<String> input) {
        MutableLiveData<Resource<VerifySDKBean.Response>> result = new MutableLiveData<>();
        if (Resource.isSuccess(input.status)) {
            VerifySDKBean.Response datas = JsonUtils
                    .stringToClass(input.data, VerifySDKBean.Response.class);
            result.postValue(Resource.success(datas));
        } else if (Resource.isError(input.status)) {
            result.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            result.postValue(Resource.loading(null));
        } else if (Resource.isSuccess(input.status)) {
            result.postValue(Resource.empty(null));
        }

        return result;
    }

    public LiveData<Resource<ScanDetailsResult>>
            getSecurityDetails(boolean remeasure, String page, boolean expisexpliy, boolean source) {
        return requestHelper.request("getSecurityDetails",
                securityRepository.getSecurityDetails(remeasure, page, expisexpliy, source));
    }

    public LiveData<Resource<List<EntrancesResult>>>
            querySecuritySubEntrances(boolean checkTraffic, boolean allowLoading) {
        // Uses the same request tag as querySecuritySubEntrancesLocal below; only the repository
        // call differs.
        return requestHelper.request("getSecuritySubEntrances",
                securityRepository.querySecuritySubEntrances(checkTraffic, allowLoading));
    }

    public LiveData<Resource<List<EntrancesResult>>>
            querySecuritySubEntrancesLocal(boolean checkTraffic, boolean allowLoading) {
        return requestHelper.request("getSecuritySubEntrances",
                securityRepository.querySecuritySubEntrancesLocal(checkTraffic, allowLoading));
    }

    public LiveData<Resource<ScanResult>> getScanResult(boolean remeasure, String page,
            boolean syncEnable, boolean expsyncenable) {
        return requestHelper.request("scanSecurityResult",
                securityRepository.getScanResult(remeasure, page, syncEnable, expsyncenable));
    }

    public LiveData<Resource<String>> getThirdPartyInfo() {
        // Read once into a local so the null check and the call use the same reference.
        IThirdProvider provider = thirdProvider;
        if (provider == null) {
            return AbsentLiveData.create(Empty.EMPTY);
        }
        return provider.getThirdLoginState();
    }

    /**
     * Each call replaces the forever observer added by the previous call; the last one is
     * removed when the view model is cleared.
     */
    public BusMutableLiveData<Resource<UserProfileInfo>> searchUserProfile() {
        // A new BusMutableLiveData per call; results reach it through the forever observer
        // registered below, not through a lifecycle owner.
        final BusMutableLiveData<Resource<UserProfileInfo>> mediatorLiveData = new BusMutableLiveData<>();
        // Each new value set by setSearchKeyword makes switchMap call queryUserProfile and switch
        // to the LiveData it returns.
        LiveData<Resource<UserProfileInfo>> result = Transformations.switchMap(keywordLiveData,
                this::queryUserProfile);
        // The previous observer is detached before the fields are overwritten; afterwards its
        // reference would be lost and it would stay attached.
        if (profileResult != null) {
            profileResult.removeObserver(profileObserver);
        }
        profileResult = result;
        profileObserver = userProfileInfoResource -> SettingGuildViewModel
                .postBusValue(mediatorLiveData, userProfileInfoResource);
        result.observeForever(profileObserver);
        return mediatorLiveData;
    }

    private LiveData<Resource<UserProfileInfo>> queryUserProfile(String input) {
        // The keyword value passed in does not reach the repository; every call asks getUserInfo
        // with refresh set to true.
        return repository.getUserInfo(true);
    }

    private static void
            postBusValue(BusMutableLiveData<Resource<UserProfileInfo>> result,
                    Resource<UserProfileInfo> resource) {
        // Uses setValue, so it must run on the main thread; this holds because LiveData observers
        // are called on the main thread.
        result.setValue(resource);
    }

    /** True when an account is signed in. */
    public boolean hasAccount() {
        return accountProvider != null && accountProvider.account() != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts true; only setEnabled changes it.
     */
    private boolean enabled = true;
    /**
     * Set true each time switchTrigger fires and by setHasSwitched; cleared by resetSwitched or
     * setHasSwitched(false).
     */
    private boolean switched;

    public void resetSwitched() {
        this.switched = false;
    }

    private final MutableLiveData<String> keywordLiveData = new MutableLiveData<>();
    public MutableLiveData<LinkInfo> linkInfoLiveData = new MutableLiveData<>();

    public void setSearchKeyword(String keyword) {
        // setValue must be called on the main thread; a repeated keyword is still a new value and
        // triggers another profile query.
        keywordLiveData.setValue(keyword);
    }

    public boolean isCloudAvailable() {
        if (cloudServiceProvider != null) {
            return cloudServiceProvider.isSupported();
        } else {
            return false;
        }
    }

    public LiveData<AccountAndSecondaryToken> getAccountAndSecondaryToken() {
        return repository.getAccountAndSecondaryToken();
    }

    public boolean isLoginSecurityMissing() {
        return loginSecurityProvider == null;
    }

    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>>
            getSafeCenterScore(boolean encrypt, boolean allow) {
        return requestHelper.request("querySecurityCenterScore",
                repository.getSafeCenterScore(encrypt, allow));
    }

    public LiveData<Resource<UserExtraInfoResultBean>> getUserExtraInfo() {
        if (loginSecurityProvider != null) {
            return Transformations.map(loginSecurityProvider.getSecurityNotice(),
                    SettingGuildViewModel::parseUserExtraInfo);
        } else {
            // With no login security provider, callers get an immediate error with code -1 and
            // message "empty" instead of a request.
            return AbsentLiveData.create(Resource.error(-1, "empty", null));
        }
    }

    /**
     * Loading maps to loading with no data. Success with non-null data is parsed from JSON.
     * Anything else, including success with null data, becomes an error that keeps the source's
     * code and message.
     */
    private static Resource<UserExtraInfoResultBean>
            parseUserExtraInfo(Resource<String> source) {
        UserExtraInfoResultBean result;
        if (Resource.isLoading(source.status)) {
            return Resource.loading(null);
        } else if (Resource.isSuccess(source.status) && source.data != null) {
            result = JsonUtils.stringToClass(source.data, UserExtraInfoResultBean.class);
            return Resource.success(result);
        }
        return Resource.error(source.code, source.message, null);
    }

    public LiveData<Resource<ServiceListResultBean>> getServiceList(String token) {
        if (loginSecurityProvider != null) {
            return requestHelper.request("queryServiceList",
                    Transformations.map(loginSecurityProvider.checkSecurityItem(token),
                            SettingGuildViewModel::parseServiceList));
        } else {
            // With no provider, callers get an empty resource instead of an error, unlike
            // getUserExtraInfo.
            return AbsentLiveData.create(Resource.empty(null));
        }
    }

    public LiveData<Resource<OnlineBean>> getOnlineStatus() {
        if (loginSecurityProvider != null) {
            return requestHelper.request("updateOnline",
                    Transformations.map(loginSecurityProvider.getSecurityStatus(),
                            SettingGuildViewModel::parseOnline));
        } else {
            return AbsentLiveData.create(Resource.empty(null));
        }
    }

    private static Resource<ServiceListResultBean>
            parseServiceList(Resource<String> source) {
        ServiceListResultBean result = null;
        if (Resource.isLoading(source.status)) {
            return Resource.loading(null);
        } else if (Resource.isSuccess(source.status) && source.data != null) {
            result = JsonUtils.stringToClass(source.data, ServiceListResultBean.class);
            return Resource.success(result);
        }
        return Resource.error(source.code, source.message, null);
    }

    public LiveData<Resource<Integer>> queryFamilyInvite() {
        if (familyShareProvider != null) {
            return requestHelper.request("queryFamilyInvite",
                    familyShareProvider.getFamilyShareState());
        } else {
            return AbsentLiveData.create(Resource.empty(null));
        }
    }

    public IFamilyShareProvider getFamilyShareProvider() {
        return familyShareProvider;
    }

    /**
     * Must be declared above switchResult, because field initializers run in textual order and
     * switchMap needs this LiveData to exist already.
     */
    public MutableLiveData<Boolean> switchTrigger = new MutableLiveData<>();
    public LiveData<String> switchResult = Transformations
            .switchMap(switchTrigger, SwitchEnvironmentFunction());

    // Every trigger marks the view model as switched and asks the account provider again.
    private Function<Boolean, LiveData<String>>
            SwitchEnvironmentFunction() {
        // The Boolean value is ignored; any value posted to switchTrigger, even false, sets
        // switched and fetches the secondary token again.
        return enabled -> {
            switched = true;
            return accountProvider.getSecondaryToken();
        };
    }

    public LiveData<UserProfileInfo> getUserProfile() {
        return repository.getUserProfile();
    }

    public MutableLiveData<UnBindBean> unBindLiveData = new MutableLiveData<>();

    public boolean isSwitched() {
        return switched;
    }

    private static Resource<OnlineBean> parseOnline(Resource<String> source) {
        OnlineBean onlineBean = null;
        if (Resource.isLoading(source.status)) {
            return Resource.loading(null);
        } else if (Resource.isSuccess(source.status) && source.data != null) {
            onlineBean = JsonUtils.stringToClass(source.data, OnlineBean.class);
            return Resource.success(onlineBean);
        }
        return Resource.error(source.code, source.message, null);
    }

    public void setHasSwitched(boolean b) {
        this.switched = b;
    }

    /**
     * Resolved in the constructor; isLoginSecurityMissing reports whether that lookup failed.
     */
    private ILoginSecurityProvider loginSecurityProvider;

    public void saveUserProfile(UserProfileInfo userProfileInfo) {
        repository.saveUserProfile(userProfileInfo);
    }

    /**
     * Passed through to serviceParseProvider.parseService on every parseServiceInfo call.
     */
    public boolean shouldRefresh;

    public void clearServiceParser() {
        serviceParseProvider.clear();
    }

    public final MutableLiveData<ProgressBean> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();
    private IThirdProvider thirdProvider;

    public LiveData<Resource<VerifySDKBean.Response>> getVerifyResult() {
        // Each new verify-info value yields a fresh LiveData from toVerifyResult, and switchMap
        // follows only the latest one.
        return Transformations.switchMap(accountProvider.getVerifyInfo(),
                SettingGuildViewModel::toVerifyResult);
    }

    /**
     * With a provider, the single forever observer moves to the current source. Without one, the
     * error is set at once; SingleLiveEvent delivers it to only one observer.
     */
    public LiveData<Resource<CloudStatusBean>> getCloudStatus() {
        if (cloudServiceProvider != null) {
            if (cloudStatusSource != null) {
                cloudStatusSource.removeObserver(cloudStatusObserver);
            }
            // Every call fetches a new source from the provider; the old observer was detached
            // above, so only one source feeds cloudStatusEvent at a time.
            cloudStatusSource = cloudServiceProvider.observeResult();
            cloudStatusSource.observeForever(cloudStatusObserver);
        } else {
            cloudStatusEvent.setValue(Resource.error(-1, "empty", null));

        }
        return cloudStatusEvent;
    }

    public LiveData<FindPhoneStatusBean> getFindPhoneStatus() {
        if (cloudServiceProvider != null) {
            if (findPhoneSource != null) {
                findPhoneSource.removeObserver(findPhoneObserver);
            }
            findPhoneSource = cloudServiceProvider.getStatusMessage();
            findPhoneSource.observeForever(findPhoneObserver);
        } else {
            // Without a cloud provider the event is set to null, so observers must accept a null
            // status.
            findPhoneStatusEvent.setValue(null);
        }
        return findPhoneStatusEvent;
    }

    private void onCloudStatusChanged(Resource<String> source) {
        // Null values are skipped, so cloudStatusEvent keeps its previous value.
        if (source == null) {
            return;
        }
        if (Resource.isLoading(source.status)) {
            cloudStatusEvent.setValue(Resource.loading(null));
        } else if (Resource.isSuccess(source.status) && source.data != null) {
            CloudStatusBean bean = JsonUtils.stringToClass(source.data, CloudStatusBean.class);
            cloudStatusEvent.setValue(Resource.success(bean));
        } else {
            cloudStatusEvent.setValue(Resource.error(source.code, source.message, null));
        }
    }

    private void onFindPhoneStatus(String statusMessage) {
        // A null message is ignored. A message that fails to parse still sets the event, with a
        // null bean, after the exception is logged.
        if (statusMessage != null) {
            FindPhoneStatusBean statusBean = null;
            try {
                statusBean = JsonUtils
                        .stringToClass(statusMessage, FindPhoneStatusBean.class);
            } catch (Exception e) {
                Logger2.error(e);
            }
            findPhoneStatusEvent.setValue(statusBean);
        }
    }

    public LiveData<Resource<ServiceParseInfo>>
            parseServiceInfo(@NonNull UserProfileInfo info, boolean b, boolean b1) {
        // Passes whether the third-party provider was found, plus the current shouldRefresh flag,
        // along with the caller's two flags.
        return serviceParseProvider
                .parseService(info, thirdProvider != null, shouldRefresh, b, b1);
    }

    public LiveData<Resource<UserBasicInfoResult>> getUserBasicInfo() {
        return requestHelper.request("queryUserBasicInfo",
                repository.getUserBasicInfo());
    }

    public LiveData<Resource<UserProfileInfo>> getUserInfo(boolean z) {
        return requestHelper.request("queryUserInfo",
                repository.getUserInfo(z));
    }

    /**
     * Detaches all three forever observers; while they stay attached, the provider and repository
     * sources keep this view model reachable.
     */
    @Override
    protected void onCleared() {
        if (profileResult != null) {
            profileResult.removeObserver(profileObserver);
        }
        if (cloudStatusSource != null) {
            cloudStatusSource.removeObserver(cloudStatusObserver);
        }
        if (findPhoneSource != null) {
            findPhoneSource.removeObserver(findPhoneObserver);
        }
        super.onCleared();
    }
}
