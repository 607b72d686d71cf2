/*
 * Holds the clone token and its time, both read once from AcCloneTokenHelper when the view model
 * is constructed. getTokenCloneUser runs the repository lookup on the network executor and posts
 * the response to a LiveData that the login fragment observes. The same token is used later to
 * build the login request.
 */
package com.platform.account.sign.login.movehome.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.movehome.AcCloneTokenHelper;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.movehome.repository.AcMoveHomeLoginRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * @Description token clone 登录界面viewmodel
 */
public class MoveHomeLoginViewModel extends LoginRegisterCommViewModel {

    private static final String TAG = "MoveHomeLoginViewModel";

    //token clone
    private String cloneToken = "";
    // token clone time
    private long cloneTokenTime = 0;

    //获取token对应的账号信息
    private MutableLiveData<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> mTokenCloneUserAccount = new MutableLiveData<>();

    //模块数据操作
    private AcMoveHomeLoginRepository mRepository;

    /**
     * The field defaults of "" and 0 are replaced here. No setter exists, so both values stay
     * fixed for the lifetime of this activity-scoped view model.
     */
    public MoveHomeLoginViewModel(Application application) {
        super(application);
        mRepository = new AcMoveHomeLoginRepository();

        //token clone param
        cloneToken = AcCloneTokenHelper.getInstance().getCloneToken(application);
        //token clone time
        cloneTokenTime = AcCloneTokenHelper.getInstance().getCloneTokenTime(application);
    }

    public String getCloneToken() {
        return cloneToken;
    }

    public long getCloneTokenTime() {
        return cloneTokenTime;
    }

    /**
     * 获取token对应的账号信息
     */
    public void getTokenCloneUser(LoginRegisterSourceInfo info) {
        // The repository call blocks, so it runs on the network executor. postValue then hands the
        // response to main-thread observers. Each call sends a fresh request and overwrites any
        // earlier result.
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcQueryAcNameByTokenRequest request = new AcQueryAcNameByTokenRequest(cloneToken);
            AcNetResponse<AcQueryAcNameByTokenResponse, Object> response = mRepository.queryAccountNameByToken(info, request);
            mTokenCloneUserAccount.postValue(response);
        });
    }

    /**
     * 获取token对应的账号信息
     *
     * @return 获取token对应的账号信息
     */
    public MutableLiveData<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> getTokenCloneUserLiveData() {
        // The fragment observes this LiveData and also reads getValue() == null to tell whether a
        // lookup has finished yet.
        return mTokenCloneUserAccount;
    }


}
