/*
 * Holds the trust-device code for the UI in a LiveData and forwards operate requests to a
 * repository it creates itself. Outside code reads the value through the read-only
 * getTrustDeviceCodeData and changes it only through setTrustDeviceCodeData.
 */
package com.platform.account.trustdevice.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

public class AcTrustDeviceCodeViewmodel extends ViewModel {
    private MutableLiveData<TrustDeviceCodeBean> trustDeviceCodeLiveData;
    private AcTrustDeviceCodeRepository repository;

    public AcTrustDeviceCodeViewmodel() {
        super();
        trustDeviceCodeLiveData = new MutableLiveData<>();
        repository = new AcTrustDeviceCodeRepository();
    }

    public LiveData<TrustDeviceCodeBean> getTrustDeviceCodeData() {
        return trustDeviceCodeLiveData;
    }

    public void setTrustDeviceCodeData(TrustDeviceCodeBean trustDeviceCodeBean) {
        // LiveData.setValue must be called on the main thread, so callers of this setter have to
        // be on it.
        trustDeviceCodeLiveData.setValue(trustDeviceCodeBean);
    }

    // 需要在子线程中执行
    public AcNetResponse<AcTruestDeviceOperateResponse, Object> trustDeviceOperate(String deviceId,
                                                                                   String operate, AcSourceInfo sourceInfo) {
        // deviceId is passed on as the repository's trustCode argument.
        return repository.trustDeviceOperate(deviceId, operate, sourceInfo);
    }
}
