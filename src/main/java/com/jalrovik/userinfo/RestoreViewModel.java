package com.jalrovik.userinfo;

import androidx.lifecycle.ComputableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

/**
 * Restores the backed-up account for the given source on the io thread pool once the LiveData
 * from {@link #getLiveData()} gets an active observer, and reports the result once.
 */
public final class RestoreViewModel extends ComputableLiveData<AcNetResponse<Object, Object>> {

    private final AcSourceInfo sourceInfo;

    public RestoreViewModel(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<Object, Object> compute() {
        return AcTokenManager.getInstance().restore(sourceInfo);
    }
}
