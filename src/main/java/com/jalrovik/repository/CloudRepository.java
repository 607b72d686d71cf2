package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.CloudServiceApi;
import com.platform.usercenter.data.request.CloudActiveDeviceResult;
import com.platform.usercenter.data.request.CloudActiveDevicesParam;
import com.platform.usercenter.data.request.CloudDnsResponse;
import com.platform.usercenter.data.request.CloudSwitchStatusParam;
import com.platform.usercenter.data.request.CloudSwitchStatusResult;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The cloud-service calls of the cloud guide: the account's active devices, the multi-device switch
 * status and the address of the cloud web pages.
 */
public class CloudRepository {

    private final CloudServiceApi api;

    @Inject
    public CloudRepository(CloudServiceApi api) {
        this.api = api;
    }

    public LiveData<Resource<List<CloudActiveDeviceResult>>> queryDeviceList() {
        return RemoteCall.load(() -> api.getAccountActiveDevices(new CloudActiveDevicesParam()));
    }

    /** The model of the active device with the given serial, read from the device list. */
    public LiveData<Resource<String>> queryDeviceInfo(String deviceId) {
        return Transformations.map(queryDeviceList(), resource -> {
            String model = null;
            if (resource.data != null) {
                for (CloudActiveDeviceResult device : resource.data) {
                    if (device != null && deviceId != null && deviceId.equals(device.deviceSN)) {
                        model = device.deviceModel;
                        break;
                    }
                }
            }
            return new Resource<>(resource.status, model, resource.code, resource.message);
        });
    }

    public LiveData<Resource<CloudSwitchStatusResult>> queryCloudSwitchStatus() {
        return RemoteCall.load(() -> api.getCloudSwitchStatus(new CloudSwitchStatusParam()));
    }

    /** The region DNS answer; null when the request failed. */
    public LiveData<CloudDnsResponse> queryCloudDns() {
        return Transformations.map(
                api.getWebUrl(new HashMap<>(), new CloudDnsResponse.GetDnsRequest()),
                response -> response == null ? null : response.getBody());
    }
}
