package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;

import java.util.List;

import javax.inject.Inject;

/**
 * The security centre of the signed-in account: the security scan with its details, and the
 * sub-entrances, whose last answer is kept for showing at once on the next visit.
 */
public class SecurityRepository {

    private static volatile List<EntrancesResult> lastEntrances;

    private final SecurityCenterApi api;

    @Inject
    public SecurityRepository(SecurityCenterApi api) {
        this.api = api;
    }

    public LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean isFindPhoneOpen, String simCardMobile,
            boolean isBiometricClear, boolean isLockScreenClear) {
        return CoreResources.fromCore(api.getSecurityDetails(new SecurityItemDetailParam(CoreResources.userToken(),
                isFindPhoneOpen, simCardMobile, isBiometricClear, isLockScreenClear)));
    }

    public LiveData<Resource<List<EntrancesResult>>> querySecuritySubEntrances(boolean isOverseas, boolean isRestricted) {
        return Transformations.map(CoreResources.fromCore(api.getSecuritySubEntrances(
                new SecuritySubEntranceParam(CoreResources.userToken()))), resource -> {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                lastEntrances = resource.data;
            }
            return resource;
        });
    }

    /** The sub-entrances of the last answer; an error when there is none yet. */
    public LiveData<Resource<List<EntrancesResult>>> querySecuritySubEntrancesLocal(boolean isOverseas,
            boolean isRestricted) {
        MutableLiveData<Resource<List<EntrancesResult>>> result = new MutableLiveData<>();
        List<EntrancesResult> entrances = lastEntrances;
        result.setValue(entrances == null ? Resource.error(-1, "no local entrances") : Resource.success(entrances));
        return result;
    }

    public LiveData<Resource<ScanResult>> getScanResult(boolean isFindPhoneOpen, String simCardMobile,
            boolean isBiometricClear, boolean isLockScreenClear) {
        return CoreResources.fromCore(api.scanSecurityResult(new ScanSecurityResultParam(CoreResources.userToken(),
                isFindPhoneOpen, simCardMobile, isBiometricClear, isLockScreenClear)));
    }
}
