/*
 * Sets up and queries a cloud boot guide for the signed-in account. The constructor initialises
 * CloudSdk unless isNotSupportCloud excludes the device, and queryBootGuideConfig asks that SDK to
 * fetch its configuration. startBootGuidePage gathers the account name and secondary token on a
 * background thread and posts an AccountDataResponse to a LiveData that observers read through
 * getBootNotifyResult. The same isNotSupportCloud check guards each cloud call, so on excluded
 * devices CloudSdk is neither initialised nor queried.
 */
package com.platform.account.sign.boot.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.boot.cloud.IAccountVerifyAgentImpl;
import com.platform.account.sign.boot.cloud.IDeviceInfoProviderImpl;
import com.platform.account.sign.boot.cloud.ILoggerImpl;
import com.platform.account.sign.boot.cloud.IStatisticsAgentImpl;
import com.platform.account.sign.boot.cloud.IWebPageJumpAgentImpl;
import com.platform.account.token.manager.AcTokenManager;

import router.ServiceHub;

import cloud.CloudSupport;
import cloud.CloudConfig;
import cloud.CloudSdk;

public class AcBootGuideViewModel extends AndroidViewModel {

    private static final String TAG = "AcBootGuideViewModel";
    /**
     * Written only with postValue from the background task, so observers receive results on the
     * main thread, and a newer post replaces one not yet delivered.
     */
    private final MutableLiveData<AccountDataResponse> mBootNotifyResult;

    public AcBootGuideViewModel(@NonNull Application application) {
        super(application);
        this.mBootNotifyResult = new MutableLiveData<>();
        // SDK setup runs once per ViewModel instance, not once per Activity recreation, because
        // the ViewModel outlives configuration changes.
        initCloud(application);
    }

    private void initCloud(Context application){
        // Leaving CloudSdk uninitialised here is why queryBootGuideConfig and startBootGuidePage
        // repeat the same check before touching cloud classes.
        if (isNotSupportCloud()) {
            return;
        }
        // The SDK's debug mode follows the account log switch, and the five agents hand logging,
        // device info, statistics, account verification and web page jumps to this module's
        // implementations.
        CloudSdk.init(application, new CloudConfig.Builder(AccountLogUtil.enableDebug())
                .setLogger(new ILoggerImpl())
                .setDeviceInfoProvider(new IDeviceInfoProviderImpl(application))
                .setStatisticsAgent(new IStatisticsAgentImpl())
                .setAccountVerifyAgent(new IAccountVerifyAgentImpl())
                .setWebPageJumpAgent(new IWebPageJumpAgentImpl())
                .build());
    }

    /**
     * The cloud boot guide is unavailable on export devices and on OS version code 30 and above.
     */
    private boolean isNotSupportCloud() {
        // Example: a device that is not export and reports version code 29 gives false, so the
        // cloud path stays enabled; version code 30 gives true.
        return DeviceUtil.isExp() || OSVersionUtil.getOSVersionCode() >= 30;
    }

    public LiveData<AccountDataResponse> getBootNotifyResult() {
        return mBootNotifyResult;
    }

    public void queryBootGuideConfig() {
        if (isNotSupportCloud()) {
            return;
        }
        CloudSdk.getInstance().fetchConfig();
    }

    public void startBootGuidePage(final String accountId) {
        // The provider and token database lookups run off the main thread, and results return only
        // through mBootNotifyResult.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            ICoreProvider provider = (ICoreProvider) ServiceHub.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            String accountName = provider.getDbUserInfo().accountName;
            final AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken =
                AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(accountId);
            // With no token record, null account data is posted with isNeedCloudBoot false, so
            // observers must null-check accountdata before using it.
            if (queryPrimaryAndSecondaryToken == null) {
                AccountLogUtil.e(TAG, "startBootGuidePage but AcPrimaryAndSecondaryToken is null");
                mBootNotifyResult.postValue(new AccountDataResponse(null, false));
                return;
            }

            final String secondaryToken = queryPrimaryAndSecondaryToken
                .getSecondaryTokenInfo().getSecondaryToken();
            BootNotifyResult.AccountData data = new BootNotifyResult.AccountData(
                accountName, secondaryToken);
            // Both unsupported branches still post the collected data, so an observer can tell a
            // missing token (null data) from an unavailable cloud (data present, flag false).
            if (isNotSupportCloud()) {
                mBootNotifyResult.postValue(new AccountDataResponse(data, false));
                return;
            }

            if (!CloudSupport.getInstance().isSupported()) {
                mBootNotifyResult.postValue(new AccountDataResponse(data, false));
                return;
            }

            // This is the only path that sets isNeedCloudBoot to true: the token was found, the
            // device is not excluded, and CloudSupport reports support.
            mBootNotifyResult.postValue(new AccountDataResponse(data, true));
        });
    }

    /**
     * Mutable holder posted through the LiveData; in the shown code accountdata is null only when
     * the token lookup returned null.
     */
    public static final class AccountDataResponse {

        public BootNotifyResult.AccountData accountdata;
        public boolean isNeedCloudBoot;

        public AccountDataResponse(BootNotifyResult.AccountData accountdata,
            boolean isNeedCloudBoot) {
            this.accountdata = accountdata;
            this.isNeedCloudBoot = isNeedCloudBoot;
        }
    }
}
