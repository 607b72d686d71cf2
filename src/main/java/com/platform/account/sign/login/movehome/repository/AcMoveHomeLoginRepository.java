/*
 * Sends the request that looks up the account name for a clone token and returns the response
 * synchronously. The caller's source info is passed along with the call.
 */
package com.platform.account.sign.login.movehome.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

/**
 * @Description token 恢复登录原数据加载[数据操作]repository
 */
public class AcMoveHomeLoginRepository {
    private static final String TAG = "MoveHomeLoginRepository";

    /**
     * 同步查询token对应的账号信息
     */
    @WorkerThread
    public AcNetResponse<AcQueryAcNameByTokenResponse, Object> queryAccountNameByToken(LoginRegisterSourceInfo info, AcQueryAcNameByTokenRequest request) {
        Call<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).queryAccountNameByToken(request);
        // retrofitCallSync blocks until the response arrives, which is why the method is marked
        // @WorkerThread. The view model calls it from its network executor.
        return AcAppNetManager.getInstance().retrofitCallSync(call, info.getSourceInfo());
    }

}
