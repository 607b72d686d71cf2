/*
 * View model for one-tap login that adds LiveData for the phone-fetch result and for the traffic
 * info on top of LoginRegisterViewModel.
 */
package com.jalrovik.traffic2;

import android.app.Application;

import com.jalrovik.common.AppUtils;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

/**
 * 一键登录的viewmodel
 */
public final class TrafficLoginViewModel extends LoginRegisterViewModel {

    // 一键登录取号结果
    public MutableLiveData<AcTrafficPreTokenAndFetchResult> trafficPreTokenResult;

    // 一键登录信息
    public final MutableLiveData<AcTrafficBean> trafficBeanResult;

    public final AppUtils loader = new AppUtils();

    public TrafficLoginViewModel(Application application) {
        super(application);
        trafficPreTokenResult = new MutableLiveData<>();
        trafficBeanResult = new MutableLiveData<>();
    }

    @Override
    public void resetResults() {
        super.resetResults();
        // Observers of the old instance get no later values, so they must observe again.
        // trafficBeanResult is not reset.
        trafficPreTokenResult = new MutableLiveData<>();
    }
}
