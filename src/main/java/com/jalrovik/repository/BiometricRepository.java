package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalrovik.resource.Resource;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.usercenter.api.BiometricApi;
import com.platform.usercenter.basic.core.mvvm.ComputedLiveData;
import com.platform.usercenter.data.BindBiometric;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.BiometricBind;
import com.platform.usercenter.data.request.BiometricCheckBind;
import com.platform.usercenter.data.request.BiometricLogin;
import com.platform.usercenter.data.request.BiometricUnBind;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Biometric (fingerprint/face) login: the server's binding of the device key to the account and the
 * login with it, and the bindings kept on this device.
 */
public class BiometricRepository {

    /** Bind type of the device's biometric login binding. */
    private static final String BIND_BIOMETRIC = "BIND_BIOMETRIC";

    private final BiometricApi api;
    private MediatorLiveData<Resource<UserInfo>> pendingLogin;
    private LiveData<Resource<UserInfo>> pendingSource;

    @Inject
    public BiometricRepository(BiometricApi api) {
        this.api = api;
    }

    public LiveData<Resource<BiometricBatchQueryBind.ResponseList>> batchQueryBindStatus(String[] content,
            List<BindBiometric> bindBiometricList) {
        return RemoteCall.load(() -> api.batchQueryBindStatus(new BiometricBatchQueryBind.Request(content)));
    }

    public LiveData<Resource<BiometricBind.Response>> bind(String encryptLicense, String encryptKey, String iv) {
        return RemoteCall.load(() -> api.biometricBind(
                new BiometricBind.Request(encryptLicense, encryptKey, iv, CoreResources.userToken())));
    }

    /** Logs in with the biometric key; a later cancel() stops delivering this login's result. */
    public synchronized LiveData<Resource<UserInfo>> loginByBiometric(String userName, String countryCode,
            String processToken, String ticketNo, String captchaCode, String iv, String encryptLicense,
            String encryptKey, String userId) {
        cancel();
        LiveData<Resource<UserInfo>> source = CoreResources.load(() -> api.biometricLogin(new BiometricLogin.Request(
                processToken, ticketNo, captchaCode, iv, encryptLicense, encryptKey, userId)));
        MediatorLiveData<Resource<UserInfo>> result = new MediatorLiveData<>();
        result.addSource(source, result::setValue);
        pendingLogin = result;
        pendingSource = source;
        return result;
    }

    public LiveData<Resource<BiometricUnBind.Response>> biometricUnBind() {
        return RemoteCall.load(() -> api.biometricUnBind(new BiometricUnBind.Request(CoreResources.userToken())));
    }

    public LiveData<Resource<BiometricCheckBind.Response>> checkBindStatus() {
        return RemoteCall.load(() -> api.checkBindStatus(new BiometricCheckBind.Request(CoreResources.userToken())));
    }

    public synchronized void cancel() {
        if (pendingLogin != null) {
            pendingLogin.removeSource(pendingSource);
            pendingLogin = null;
            pendingSource = null;
        }
    }

    public void clearBindType(String ssoid, String bindType) {
        AccountAppExecutors.get().backgroundThread().execute(
                () -> AcBiometricDbManager.removeBiometricBindData(ssoid, bindType));
    }

    public void clearBindings(String bindType) {
        AccountAppExecutors.get().backgroundThread().execute(() -> AcBiometricDbManager.removeBiometricBindList(bindType));
    }

    public void saveBinding(BindBiometric binding) {
        AcBiometricBindData data = new AcBiometricBindData(binding.getSsoid(), binding.getBindType(),
                binding.getInitializationVector(), binding.getEncryptData());
        data.setBindTime(binding.getBindTime());
        AccountAppExecutors.get().backgroundThread().execute(() -> AcBiometricDbManager.insertBiometricBindInfo(data));
    }

    public LiveData<BindBiometric> queryBindBiometric(String ssoid, String bindType) {
        return new ComputedLiveData<BindBiometric>() {
            @Override
            protected BindBiometric compute() {
                AcBiometricBindData data = AcBiometricDbManager.getBiometricInfoById(ssoid, bindType);
                return data == null ? null : toBinding(data);
            }
        }.getLiveData();
    }

    public LiveData<List<BindBiometric>> queryBindBiometricList(String bindType) {
        return new ComputedLiveData<List<BindBiometric>>() {
            @Override
            protected List<BindBiometric> compute() {
                List<BindBiometric> list = new ArrayList<>();
                for (AcBiometricBindData data : AcBiometricDbManager.getBiometricBindList(bindType)) {
                    list.add(toBinding(data));
                }
                return list;
            }
        }.getLiveData();
    }

    /** Removes the device's biometric binding of the account. */
    public void deleteBinding(String ssoid) {
        clearBindType(ssoid, BIND_BIOMETRIC);
    }

    private static BindBiometric toBinding(AcBiometricBindData data) {
        return new BindBiometric(data.getSsoid(), data.getInitializationVector(), data.getEncryptData(),
                data.getBindType(), data.getBindTime());
    }
}
