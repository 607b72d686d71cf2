package com.jalrovik.security;

import androidx.lifecycle.ComputableLiveData;

import com.jalrovik.viewmodel.LoginRecordViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcLoginRecordListResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Loads the login records of the account on the io thread pool once the LiveData from
 * {@link #getLiveData()} gets an active observer.
 */
public final class SourceInfoRequest extends ComputableLiveData<AcNetResponse<AcLoginRecordListResponse, Object>> {

    private final LoginRecordViewModel viewModel;
    private final AcSourceInfo sourceInfo;

    public SourceInfoRequest(LoginRecordViewModel viewModel, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<AcLoginRecordListResponse, Object> compute() {
        return viewModel.listLoginRecords(sourceInfo);
    }
}
