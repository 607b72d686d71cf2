/*
 * Collects account, user-info, account-core and cloud-service providers from the component service
 * and exposes their results as LiveData for the UI. Raw results arrive as JSON strings and are
 * parsed into beans, either by static switchMap helpers or by forever observers. getCloudStatus
 * and getFindPhoneStatus attach those observers; each call detaches from the previous source, and
 * onCleared detaches from both. Setting urlInput drives a getUrl lookup in the same way, and the
 * user-profile and verify-SDK getters build a new chain on every call.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;

public class ApkViewModel extends ViewModel {
    private static final String TAG = "ApkViewModel";
    /**
     * Filled only by onCloudStatus or by the missing-provider branch of getCloudStatus;
     * getCloudStatus returns this same instance on every call.
     */
    public final SingleLiveEvent<Resource<CloudStatusBean>> cloudStatus = new SingleLiveEvent<>();
    /**
     * Observers may receive null here, when the cloud provider is absent or the status JSON fails
     * to parse.
     */
    public final SingleLiveEvent<FindPhoneStatusBean> findPhoneStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<ProgressBean> progress = new SingleLiveEvent<>();
    /**
     * Each account set here triggers a getUrl call, but only while urlResult is observed.
     */
    public MutableLiveData<String> urlInput = new MutableLiveData<>();
    public LiveData<Resource<GetUrlResultBean>> urlResult = Transformations.switchMap(
            Transformations.switchMap(urlInput, new Function<String, LiveData<Resource<String>>>() {
                @Override
                public LiveData<Resource<String>> apply(String account) {
                    // The lambda reads accountProvider when a value arrives, not when the field is
                    // initialised, so by then the constructor has already run.
                    return accountProvider.getUrl(account);
                }
            }), ApkViewModel::toUrlResult);

    private IAccountProvider accountProvider;
    private IUserInfoProvider userInfoProvider;
    private IAccountCoreProvider accountCoreProvider;
    private ICloudServiceProvider cloudServiceProvider;
    /**
     * The current source is kept so that the observer can be removed from exactly this LiveData
     * later.
     */
    private LiveData<Resource<String>> cloudResultSource;
    /**
     * The observer is held as a final field because removeObserver needs the same instance that
     * was registered.
     */
    private final Observer<Resource<String>> cloudResultObserver = result -> onCloudStatus(result);
    private LiveData<String> statusMessageSource;
    private final Observer<String> statusMessageObserver = new Observer<String>() {
        @Override
        public void onChanged(String str) {
            ApkViewModel.this.onFindPhoneStatus(str);
        }
    };

    public ApkViewModel(){
        // The lookups run in order, so if one throws, that provider and every later one stay null
        // while the earlier ones keep their values.
        try {
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
            userInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            accountCoreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            cloudServiceProvider = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class);
        } catch (ComponentException exception) {
            Logger.error(TAG, exception);
        }
    }

    /**
     * 云服务相关
     *
     * @return cloudStatus
     */
    public LiveData<Resource<CloudStatusBean>> getCloudStatus() {
        // A single forever observer is kept; it is re-registered on each call and removed in
        // onCleared.
        if (cloudServiceProvider != null) {
            // Detaching from the old source first keeps two provider streams from feeding
            // cloudStatus at the same time.
            if (cloudResultSource != null) {
                cloudResultSource.removeObserver(cloudResultObserver);
            }
            cloudResultSource = cloudServiceProvider.observeResult();
            // observeForever must be called on the main thread, and this registration stays active
            // until it is removed here or in onCleared.
            cloudResultSource.observeForever(cloudResultObserver);
        } else {
            // 如果拿不到 provider，返回此对象
            cloudStatus.setValue(Resource.error(-1, "empty", null));
        }
        return cloudStatus;
    }

    public LiveData<FindPhoneStatusBean> getFindPhoneStatus() {
        // This follows the same detach-then-attach pattern as getCloudStatus, but for the
        // status-message stream.
        if (cloudServiceProvider != null) {
            if (statusMessageSource != null) {
                statusMessageSource.removeObserver(statusMessageObserver);
            }
            statusMessageSource = cloudServiceProvider.getStatusMessage();
            statusMessageSource.observeForever(statusMessageObserver);
        } else {
            // Without a provider, observers receive a null bean instead of an error Resource.
            findPhoneStatus.setValue(null);
        }
        return findPhoneStatus;
    }

    /**
     * 返回UserProfileInfo的实体数据
     *
     * @return success 有值、failure 或者loading，返回null
     */
    public LiveData<Resource<UserProfileInfo>> getUserProfile() {
        // Every call builds a new chain on the provider's live user info, with parsing done in
        // toUserProfileResult.
        return Transformations.switchMap(userInfoProvider.getUserInfoLive(), ApkViewModel::toUserProfileResult);
    }

    /**
     * sso id
     *
     * @return ssoId
     */
    public String getSsoId() {
        return accountCoreProvider.getSSOID();
    }

    /**
     * secondary token
     *
     * @return secondaryToken
     */
    public String getSecondaryToken(Context context) {
        return accountCoreProvider.getSecondaryToken(context);
    }


    @Override
    protected void onCleared() {
        // Forever observers are not tied to a lifecycle, so without these removals the providers'
        // LiveData would keep calling this ViewModel after it is cleared.
        if (cloudResultSource != null) {
            cloudResultSource.removeObserver(cloudResultObserver);
        }
        if (statusMessageSource != null) {
            statusMessageSource.removeObserver(statusMessageObserver);
        }
        super.onCleared();
    }

    public LiveData<Resource<VerifySDKBean.Response>> getVerifySdkResult() {
        return Transformations.switchMap(accountProvider.getVerifyInfo(),
                ApkViewModel::toVerifySdkResult);
    }

    /**
     * A null result is ignored. Loading maps to loading, and success with non-null data maps to a
     * parsed bean. Every other case becomes an error carrying the result's code and message; for
     * example, success with null data or a complete status yields Resource.error(code, message,
     * null).
     */
    private void onCloudStatus(Resource result) {
        if (result != null) {
            if (Resource.isLoading(result.status)) {
                cloudStatus.setValue(Resource.loading(null));
                return;
            } else if (Resource.isSuccess(result.status) && result.data != null) {
                CloudStatusBean statusBean = JsonUtils.stringToClass((String) result.data, CloudStatusBean.class);
                cloudStatus.setValue(Resource.success(statusBean));
                return;
            }
            cloudStatus.setValue(Resource.error(result.code, result.message, null));
        }
    }

    /**
     * A null string is skipped; a parse exception is logged and a null bean is still set, so
     * observers see null for malformed JSON.
     */
    private void onFindPhoneStatus(String result) {
        if (result != null) {
            FindPhoneStatusBean statusBean = null;
            try {
                statusBean = JsonUtils.stringToClass(result, FindPhoneStatusBean.class);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            findPhoneStatus.setValue(statusBean);
        }
    }

    /**
     * Unlike onCloudStatus, this helper passes complete through as its own status and does not
     * check success data for null before parsing. An unmatched status leaves the LiveData empty.
     */
    private static LiveData toVerifySdkResult(Resource input) {
        MutableLiveData liveData = new MutableLiveData();
        if (Resource.isSuccess(input.status)) {
            // postValue delivers the parsed Resource asynchronously on the main thread, so it may
            // be called from any thread.
            liveData.postValue(Resource.success((VerifySDKBean.Response)
                    JsonUtils.stringToClass((String) input.data, VerifySDKBean.Response.class)));
        } else if (Resource.isError(input.status)) {
            liveData.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            liveData.postValue(Resource.loading(null));
        } else if (Resource.isComplete(input.status)) {
            liveData.postValue(Resource.complete(null));
        }
        return liveData;
    }

    /**
     * This helper uses the same status mapping as toVerifySdkResult, but the success data is
     * parsed into GetUrlResultBean for urlResult.
     */
    private static LiveData toUrlResult(Resource input) {
        MutableLiveData liveData = new MutableLiveData();
        if (Resource.isSuccess(input.status)) {
            liveData.postValue(Resource.success((GetUrlResultBean)
                    JsonUtils.stringToClass((String) input.data, GetUrlResultBean.class)));
        } else if (Resource.isError(input.status)) {
            liveData.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            liveData.postValue(Resource.loading(null));
        } else if (Resource.isComplete(input.status)) {
            liveData.postValue(Resource.complete(null));
        }
        return liveData;
    }

    /**
     * Only success carries a UserProfileInfo; error, loading and complete carry null data, which
     * is why getUserProfile documents a null result for failure and loading.
     */
    private static LiveData toUserProfileResult(Resource input) {
        MutableLiveData liveData = new MutableLiveData();
        if (Resource.isSuccess(input.status)) {
            liveData.postValue(Resource.success((UserProfileInfo)
                    JsonUtils.stringToClass((String) input.data, UserProfileInfo.class)));
        } else if (Resource.isError(input.status)) {
            liveData.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            liveData.postValue(Resource.loading(null));
        } else if (Resource.isComplete(input.status)) {
            liveData.postValue(Resource.complete(null));
        }
        return liveData;
    }

}
