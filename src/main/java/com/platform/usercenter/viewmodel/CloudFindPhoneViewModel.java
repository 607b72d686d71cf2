/*
 * Connects a CloudPhoneFinder and a CloudRepository to the UI through LiveData flags and results.
 * The finder is created with this object as both its callback and its listener, so its events
 * arrive here and become loading, refreshing, error and contact-result values. The UI drives the
 * finder through stopFinding, fetchDevices and removeDevice. Repository queries return LiveData;
 * the device list is mapped into DeviceInfo entries, and the switch-status query goes through
 * RequestHelper. onCleared releases the finder.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.cloud.CloudFindListener;
import com.jalrovik.cloud.CloudPhoneFinder;
import com.jalrovik.repository.CloudRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.data.request.CloudDnsResponse;
import com.platform.usercenter.data.request.CloudMergeContactBean;
import com.platform.usercenter.data.request.CloudSwitchStatusResult;
import com.platform.usercenter.utils.MultiDeviceHelper;

import java.util.List;

public class CloudFindPhoneViewModel extends ViewModel implements CloudPhoneFinder.Callback, CloudFindListener {

    /**
     * These public LiveData fields are written by finder callbacks and by setters, always with
     * setValue, so every write must happen on the main thread.
     */
    public final MutableLiveData<Boolean> switchEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enableFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    public final MutableLiveData<ContactQueryByCloud> contactQueryResult
            = new MutableLiveData<>();
    public final MutableLiveData<CloudMergeContactBean> mergeContactResult
            = new MutableLiveData<>();
    private final CloudPhoneFinder phoneFinder;
    private final CloudRepository cloudRepository;
    private final RequestHelper helper;

    public CloudFindPhoneViewModel(
            Context context,
            CloudRepository cloudRepository,
            RequestHelper helper
    ) {
        this.cloudRepository = cloudRepository;
        // Passing this twice registers the ViewModel for both the Callback and the
        // CloudFindListener events of the finder.
        this.phoneFinder = new CloudPhoneFinder(context, this, this);
        this.helper = helper;
    }

    /**
     * Rebuilds the Resource with the same status, code and message, replacing only its data with
     * the list from MultiDeviceHelper.toDeviceIntoList. The raw types accept any Resource, and
     * data is cast to List.
     */
    private static Resource convertDeviceList(Resource resource) {
        return new Resource<>(
                resource.status,
                MultiDeviceHelper.toDeviceIntoList((List) resource.data),
                resource.code,
                resource.message
        );
    }

    @Override
    public void onRefreshEnd() {
        refreshing.setValue(Boolean.FALSE);
    }

    @Override
    public void onQueryStart() {
        loading.setValue(Boolean.TRUE);
    }

    @Override
    public void onRefreshStart() {
        // refreshing is set before the finder refresh begins, and onRefreshEnd sets it back to
        // false.
        refreshing.setValue(Boolean.TRUE);
        phoneFinder.refresh();
    }

    @Override
    public void onContactQueryResult(ContactQueryByCloud result) {
        // loading is cleared before the result is published, pairing with the true set in
        // onQueryStart.
        loading.setValue(Boolean.FALSE);
        contactQueryResult.setValue(result);
    }

    @Override
    public void onContactQueryFailed(int resultCode) {
        // Every failure code clears loading, -1002 included, before any error flag is considered.
        loading.setValue(Boolean.FALSE);
        // -1002: no error is shown for this result code
        if (-1002 == resultCode) {
            return;
        }
        setShowError();
    }

    public void stopFinding() {
        phoneFinder.stop();
    }

    public LiveData<Resource<String>> queryDeviceInfo(String deviceId) {
        return cloudRepository.queryDeviceInfo(deviceId);
    }

    public LiveData<Resource<List<DeviceInfo>>> queryDeviceList() {
        // Each call builds a new derived LiveData, and convertDeviceList runs on every emission of
        // the repository source.
        return Transformations.map(
                cloudRepository.queryDeviceList(),
                CloudFindPhoneViewModel::convertDeviceList
        );
    }

    public LiveData<Resource<CloudSwitchStatusResult>> queryCloudSwitchStatus() {
        // Fixed key "getCloudSwitchStatus". queryDeviceInfo and queryCloudDns return repository
        // LiveData without the helper.
        return helper.runIfNotRunning(
                "getCloudSwitchStatus",
                cloudRepository.queryCloudSwitchStatus()
        );
    }

    public LiveData<CloudDnsResponse> queryCloudDns() {
        return cloudRepository.queryCloudDns();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Finder resources are tied to this ViewModel's lifetime and freed here.
        phoneFinder.release();
    }

    public void setMergeContactResult(CloudMergeContactBean bean) {
        mergeContactResult.setValue(bean);
    }

    public void setShowError() {
        showError.setValue(Boolean.TRUE);
    }

    public void setSwitchEnabled(boolean enabled) {
        switchEnabled.setValue(enabled);
    }

    public void fetchDevices() {
        phoneFinder.fetchDevices();
    }

    public void setEnableFlag(boolean enable) {
        enableFlag.setValue(enable);
    }

    public void removeDevice(String token) {
        phoneFinder.removeDevice(token);
    }
}
