/*
 * Offers three third-party account binding operations to the UI: bind, query existing bindings,
 * and unbind. Each one logs the call and wraps the matching repository call in a
 * ComputableLiveData. That class runs compute() on a background executor and posts the result to
 * the returned LiveData. Each call returns a new LiveData, so each call sends its own request, and
 * the only shared state is the repository.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;
import com.platform.account.userinfo.repository.AcThirdAuthBindRepository;

import java.util.List;

public class AcThirdAuthBindViewModel extends ViewModel {
    private static final String TAG = "AcThirdAuthBindViewModel";
    /**
     * One repository is created per ViewModel and shared by all three operations for its lifetime.
     */
    private final AcThirdAuthBindRepository mRepository = new AcThirdAuthBindRepository();

    public LiveData<AcApiResponse<BindBean.Response>> bindThirdAccount(String thirdPartyType,String thirdId,String thirdToken,boolean confirm,
         String reqPkg) {
        AccountLogUtil.i(TAG,"bindThirdAccount");
        // compute() runs off the main thread once the LiveData becomes active. Observers get one
        // value, the repository's response, which this class passes on unchanged.
        return new ComputableLiveData<AcApiResponse<BindBean.Response>>() {
            @Override
            protected AcApiResponse<BindBean.Response> compute() {
                return  mRepository.bindThirdAccount(thirdPartyType, thirdId, thirdToken, confirm, reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<List<ListBindedInfoBean.Response>> queryThirdBindInfo(String reqPkg) {
        AccountLogUtil.i(TAG,"queryThirdBindInfo");
        return new ComputableLiveData<List<ListBindedInfoBean.Response>>() {
            @Override
            protected  List<ListBindedInfoBean.Response> compute() {
                // The list comes straight from the repository. This class does not filter it or
                // replace null.
                return mRepository.queryThirdBindInfo(reqPkg);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponseAndError<String,String>> unbindThirdAccount(String thirdPartyType, String reqPkg) {
        AccountLogUtil.i(TAG,"unbindThirdAccount");
        return new ComputableLiveData<AcApiResponseAndError<String,String>>() {
            @Override
            protected AcApiResponseAndError<String,String> compute() {
                return  mRepository.unbindThirdAccount(thirdPartyType, reqPkg);
            }
        }.getLiveData();
    }
}
