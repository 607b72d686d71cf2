package com.jalrovik.record;

import androidx.lifecycle.ComputableLiveData;

import com.jalrovik.viewmodel.LoginRecordViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Loads the record of one login, named by its device info, on the io thread pool once the
 * LiveData from {@link #getLiveData()} gets an active observer.
 */
public final class DeviceInfoRequest extends ComputableLiveData<AcNetResponse<LoginRecordEntity, Object>> {

    private final LoginRecordViewModel viewModel;
    private final String deviceInfo;
    private final AcSourceInfo sourceInfo;

    public DeviceInfoRequest(LoginRecordViewModel viewModel, String deviceInfo, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.deviceInfo = deviceInfo;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<LoginRecordEntity, Object> compute() {
        return viewModel.queryLoginRecord(deviceInfo, sourceInfo);
    }
}
