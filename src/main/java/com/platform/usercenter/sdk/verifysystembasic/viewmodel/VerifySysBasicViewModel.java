/*
 * Exposes the verification system's remote calls to screens as LiveData. Each query method asks
 * the repository for a request's live data, hands it to mProtocolHelper.runIfNotRunning under a
 * tag equal to the method's own name, and returns what the helper gives back. gatherInfo stands
 * apart: it reads device environment info locally and delivers it through a ComputableLiveData,
 * with no repository or helper involved.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.app.AppContext;
import com.jalrovik.charset.CharsetUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.resource.Resource;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.ResourceLiveData;
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult;
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;


public final class VerifySysBasicViewModel extends ViewModel {
    /**
     * Source of every request's live data; assigned only in the constructor.
     */
    private IVerifySysBasicRepository mRepository;
    /**
     * Wraps each request under a string tag before it reaches the caller.
     */
    private ProtocolHelper mProtocolHelper;

    public VerifySysBasicViewModel(IVerifySysBasicRepository mRepository, ProtocolHelper mProtocolHelper) {
        super();
        // Both dependencies are checked at construction, so a null one fails here rather than on
        // the first request.
        Intrinsics.checkNotNullParameter(mRepository, "mRepository");
        Intrinsics.checkNotNullParameter(mProtocolHelper, "mProtocolHelper");
        this.mRepository = mRepository;
        this.mProtocolHelper = mProtocolHelper;
    }

    /**
     * Returns a live data whose compute step yields the device environment string. A null string
     * from EnvInfoHelper becomes "", and so does a string whose encoded form exceeds 1048576
     * bytes.
     */
    public final ComputableLiveData<String> gatherInfo() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                String info = EnvInfoHelper.getDeviceEnvInfo();
                byte[] bytes = info == null ? null : info.getBytes(CharsetUtil.CHARSET);
                // Device info larger than 1 MB is dropped
                long j = 1048576L;
                // The limit counts encoded bytes, not characters. For example, if CHARSET uses two
                // bytes per character, 600,000 characters give 1,200,000 bytes and the result is
                // "".
                if ((bytes == null ? 0 : bytes.length) > j) {
                    return "";
                }
                return info == null ? "" : info;
            }
        };
    }

    /**
     * processToken must be non-null. The request is registered under the tag "getCaptchaHtml".
     */
    public final LiveData<Resource<GetCaptchaHtml.Result>> getCaptchaHtml(String processToken) {
        Intrinsics.checkNotNullParameter(processToken, "processToken");
        ResourceLiveData<GetCaptchaHtml.Result> data = mProtocolHelper.runIfNotRunning("getCaptchaHtml", mRepository.getCaptchaHtml(processToken));
        // Throws if the helper returned null. The long string is only the message text of that
        // failure; the same pattern follows every request below.
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"getCaptchaHtml\",\n            mRepository.getCaptchaHtml(\n                processToken\n            )\n        )");
        return data;
    }

    /**
     * None of the nine arguments is null-checked here. All of them reach the repository in the
     * same order.
     */
    public final LiveData<Resource<VerifyCompleteBean.Result>> completeVerifyInfo(String mspKey, String mspSecret, String appId, String businessId, String deviceId, String userToken, String processToken, String captchaCode, String envStr) {
        ResourceLiveData<VerifyCompleteBean.Result> data = mProtocolHelper.runIfNotRunning("completeVerifyInfo", mRepository.completeVerifyInfo(mspKey, mspSecret, appId, businessId, deviceId, userToken, processToken, captchaCode, envStr));
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"completeVerifyInfo\",\n            mRepository.completeVerifyInfo(\n                mspKey,\n                mspSecret,\n                appId,\n                businessId,\n                deviceId,\n                userToken,\n                processToken,\n                captchaCode,\n                envStr\n            )\n        )");
        return data;
    }

    /**
     * Takes no arguments, so every call hands the helper a new repository request under the same
     * tag.
     */
    public final LiveData<Resource<SupportCountriesResult>> querySupportCountriesList() {
        ResourceLiveData<SupportCountriesResult> data = mProtocolHelper.runIfNotRunning("querySupportCountriesList", mRepository.querySupportCountriesList());
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"querySupportCountriesList\",\n            mRepository.querySupportCountriesList()\n        )");
        return data;
    }

    public final LiveData<Resource<CountriesInfoResult>> queryCountryInfo() {
        ResourceLiveData<CountriesInfoResult> data = mProtocolHelper.runIfNotRunning("queryCountryInfo", mRepository.queryCountryInfo());
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"queryCountryInfo\",\n            mRepository.queryCountryInfo()\n        )");
        return data;
    }

    /**
     * Only validateSdkVersion is checked for null. The repository receives the other ten arguments
     * in the order given.
     */
    public final LiveData<Resource<VerifyConfigBean.Result>> queryVerifyClientConfig(String mspKey, String mspSecret, String appId, String businessId, String deviceId, String ssoId, String userToken, String processToken, String captchaCode, String checkEnvStr, String validateSdkVersion) {
        Intrinsics.checkNotNullParameter(validateSdkVersion, "validateSdkVersion");
        ResourceLiveData<VerifyConfigBean.Result> data = mProtocolHelper.runIfNotRunning("queryVerifyClientConfig", mRepository.queryVerifyClientConfig(mspKey, mspSecret, appId, businessId, deviceId, ssoId, userToken, processToken, captchaCode, checkEnvStr));
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"queryVerifyClientConfig\",\n            mRepository.queryVerifyClientConfig(\n                mspKey,\n                mspSecret,\n                appId,\n                businessId,\n                deviceId,\n                ssoId,\n                userToken,\n                processToken,\n                captchaCode,\n                checkEnvStr,\n            )\n        )");
        return data;
    }

    /**
     * Both userToken and type must be non-null, or the checks below throw before any request is
     * made.
     */
    public final LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> queryChildAccountUrl(String userToken, String type) {
        Intrinsics.checkNotNullParameter(userToken, "userToken");
        Intrinsics.checkNotNullParameter(type, "type");
        ResourceLiveData<GetBusinessUrlProtocol.GetUrlResult> data = mProtocolHelper.runIfNotRunning("queryChildAccountUrl", mRepository.queryChildAccountUrl(userToken, type));
        Intrinsics.checkNotNullExpressionValue(data, "mProtocolHelper.runIfNotRunning(\n            \"queryChildAccountUrl\",\n            mRepository.queryChildAccountUrl(\n                userToken,\n                type\n            )\n        )");
        return data;
    }
}
