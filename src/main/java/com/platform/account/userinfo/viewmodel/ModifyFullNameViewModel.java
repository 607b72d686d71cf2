/*
 * Updates and reads the user's full name. The update sends first and last name through the
 * user-info manager and hands back the server response. The read loads the locally stored user
 * record. Both run in ComputableLiveData off the main thread, and each call starts a new
 * computation.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;

public class ModifyFullNameViewModel extends ViewModel {

    public LiveData<AcNetResponse<AcUserFullNameResponse, Object>> updateUserFullNameFromServer(String firstName, String lastName, AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserFullNameResponse, Object>>() {
            @Override
            protected AcNetResponse<AcUserFullNameResponse, Object> compute() {
                // First and last name are passed as given. Any checks or local storage after
                // success are left to the manager.
                return AcUserInfoManager.getInstance().updateUserFullName(firstName, lastName, acSourceInfo);
            }
        }.getLiveData();
    }

    public LiveData<AcUserInfo> queryLocalUserInfo() {
        return new ComputableLiveData<AcUserInfo>() {
            @Override
            protected AcUserInfo compute() {
                // May post null when the manager finds no stored user. This class does not replace
                // null.
                return AcUserInfoManager.getInstance().queryUserInfo();
            }
        }.getLiveData();
    }
}
