/*
 * Wraps three user-info queries: whether the nickname may be changed, real-name data and the
 * latest change record. Each runs its Retrofit call synchronously through AcAppNetManager with the
 * caller's source info and returns the response as received.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.AcUserInfoApi;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

import retrofit2.Call;

public class AcUserInfoRepository {

    private final AcUserInfoApi mUserInfoApi;

    public AcUserInfoRepository() {
        // The service proxy is created once per repository and shared by all three queries.
        mUserInfoApi = AcAppNetManager.getInstance().getAcNetRequestService(AcUserInfoApi.class);
    }

    public AcNetResponse<AcModifyNickNameBean, Object> isAllowModifyNickName(AcSourceInfo sourceInfo) {
        Call<AcNetResponse<AcModifyNickNameBean, Object>> call = mUserInfoApi.isAllowModifyNickName();
        // Blocks the calling thread until the network call finishes.
        AcNetResponse<AcModifyNickNameBean, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        return response;
    }

    /**
     * 实名数据查询
     */
    public AcNetResponse<AcRealNameResponse, Object> requestRealName(AcSourceInfo sourceInfo) {
        Call<AcNetResponse<AcRealNameResponse, Object>> call = mUserInfoApi.requestRealName();
        AcNetResponse<AcRealNameResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        return response;
    }

    /**
     * 查询最近一次改动记录
     */
    public AcNetResponse<AcTipsDataResponse, Object> queryLastRecord(AcSourceInfo sourceInfo) {
        Call<AcNetResponse<AcTipsDataResponse, Object>> call = mUserInfoApi.queryLastRecord();
        AcNetResponse<AcTipsDataResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        return response;
    }
}
