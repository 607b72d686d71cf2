/*
 * Loads the list of items for the settings and security page through the red-point manager. It
 * runs the request in a ComputableLiveData off the main thread and returns a new LiveData per
 * call.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;
import com.platform.account.userinfo.operate.redpoint.AcRedPointManager;

import java.util.List;

public
class SettingSafeInsideViewModel extends ViewModel {
    public LiveData<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> requestSettingSafeList(AcSourceInfo sourceInfo) {
        // 获取设置安全页红点列表
        return new ComputableLiveData<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>>() {
            @Override
            protected AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> compute() {
                // The source info goes to the manager as given, and the manager's response, list
                // and status together, reaches observers unchanged.
                return AcRedPointManager.getInstance().requestSettingSafeList(sourceInfo);
            }
        }.getLiveData();
    }
}
