/*
 * Updates the nickname through the user-info manager and reads the current nickname from the local
 * user record. Each method runs its work in a ComputableLiveData off the main thread and returns a
 * new LiveData per call.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;

public class ModifyNickNameViewModel extends ViewModel {


    public LiveData<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickNameFromServer(String newNickName, AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserNickNameResponse, Object>>() {
            @Override
            protected AcNetResponse<AcUserNickNameResponse, Object> compute() {
                // The manager's server response goes to observers unchanged, and the caller checks
                // success.
                return AcUserInfoManager.getInstance().updateUserNickName(newNickName, acSourceInfo);
            }
        }.getLiveData();
    }

    public LiveData<String> queryLocalUserNickName() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
                // With no stored user record this posts an empty string instead of null. Observers
                // can use the value without a null check, but cannot tell "no user" from "empty
                // name".
                return userInfo != null ? userInfo.getUserName() : "";
            }
        }.getLiveData();
    }

}
