/*
 * Exposes login record list and detail queries as LiveData, each wrapping one call to the
 * repository singleton in a ComputableLiveData whose compute() runs the request on a background
 * executor once the LiveData is observed.
 */
package com.platform.account.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ComputableLiveData;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;

public class ManageLoginInfoModel extends ViewModel{

    private final ILoginSecurityRepository mRepository;

    public ManageLoginInfoModel() {
        // Uses the same getInstance() lookup as LoginSecurityViewModel.
        mRepository = LoginSecurityRepository.getInstance();
    }

    /**
     * Each call makes a new LiveData and so a new request; observing one returned instance again
     * does not repeat the request.
     */
    public LiveData<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(String loginLogUuid, String reqPkg){
        return new ComputableLiveData<AcApiResponse<LoginRecordEntity>>() {
            @Override
            protected AcApiResponse<LoginRecordEntity> compute() {
                return mRepository.getLoginRecodeDetails(loginLogUuid,reqPkg);
            }
        }.getLiveData();
    }

    /**
     * Takes no record uuid; only reqPkg is passed to the repository.
     */
    public LiveData<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(String reqPkg){
        return new ComputableLiveData<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>>() {
            @Override
            protected AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> compute() {
                return mRepository.getLoginRecodeList(reqPkg);
            }
        }.getLiveData();
    }
}
