/*
 * Fetches the OTP types offered for a country, network country and app id, and keeps successful
 * answers in an in-memory map. A later call with the same three values is answered at once from
 * that map. A new request goes through the repository, and each resource it emits passes through
 * cacheResult before observers see it.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.OtpTypeRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.request.GetOtpTypeBean;

import java.util.HashMap;
import java.util.Map;

public class GetOtpTypeViewModel extends ViewModel {

    private final RequestHelper helper;
    private final OtpTypeRepository repository;
    private final Map<String, GetOtpTypeBean.Result> resultCache = new HashMap<>();

    GetOtpTypeViewModel(OtpTypeRepository repository, RequestHelper helper) {
        this.repository = repository;
        this.helper = helper;
    }

    private Resource cacheResult(
            String countryCode,
            String networkCountryCode,
            String appId,
            Resource resource
    ) {
        // Only a successful resource whose data has a non-null otp type list is stored. The
        // resource is returned unchanged either way, so errors and loading states still reach
        // observers.
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null && ((GetOtpTypeBean.Result) resource.data).getOtpTypes() != null) {
                resultCache.put(
                        buildCacheKey(countryCode, networkCountryCode, appId),
                        (GetOtpTypeBean.Result) resource.data
                );
            }
        }

        return resource;
    }

    private LiveData<Resource<GetOtpTypeBean.Result>> mapOtpTypes(
            String softVersionCode,
            String countryCode,
            String networkCountryCode,
            String appId
    ) {
        return Transformations.map(
                repository.getOtpTypes(softVersionCode, countryCode, networkCountryCode, appId),
                resource -> cacheResult(countryCode, networkCountryCode, appId, resource)
        );
    }

    /**
     * Appends every item followed by an underscore, e.g. ("CN", "IN", "app") gives "CN_IN_app_". A
     * null item is appended as "null".
     */
    private String buildCacheKey(String... items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item).append("_");
        }

        return sb.toString();
    }

    /**
     * Maps "SMS" to "VERIFY_CODE" and "VOICE" to itself. Any other value, null included, becomes
     * "SOCIAL".
     */
    public static String toOtpType(String ssoOtpType) {
        if ("SMS".equals(ssoOtpType)) {
            return "VERIFY_CODE";
        }
        if ("VOICE".equals(ssoOtpType)) {
            return "VOICE";
        }

        return "SOCIAL";
    }

    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpTypes2(
            String softVersionCode,
            String countryCode,
            String networkCountryCode,
            String appId

    ) {
        // The cache key leaves out softVersionCode, so a cached answer is shared across software
        // versions.
        GetOtpTypeBean.Result result = resultCache.get(buildCacheKey(countryCode, networkCountryCode, appId));
        if (result != null && result.getOtpTypes() != null) {
            // A cache hit comes back in a new SingleLiveEvent that already holds the success
            // value, and no request is made.
            SingleLiveEvent<Resource<GetOtpTypeBean.Result>> resultLiveData = new SingleLiveEvent<>();
            resultLiveData.setValue(Resource.success(result));
            return resultLiveData;
        }

        // The helper key is only countryCode plus networkCountryCode, without appId.
        return helper.runIfNotRunning(
                countryCode + networkCountryCode,
                mapOtpTypes(softVersionCode, countryCode, networkCountryCode, appId)
        );
    }
}
