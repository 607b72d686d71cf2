package com.platform.account.verify.verifysystembasic.repository;

import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.verify.verifysystembasic.api.VerifySysBasicApi;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;

import retrofit2.Call;

/**
 * Blocking requests of the verify system; call them off the main thread.
 */
public class VerifySysBasicRepository {

    private final VerifySysBasicApi mApi = UCNetworkManager.getInstance().getRetrofit().create(VerifySysBasicApi.class);

    /**
     * 查询认证信息: the verification config of each business, asked for on behalf of the
     * calling package.
     */
    public AcApiResponse<VerifySDKBean.Response> getVerifyInfo(String reqPkg) {
        Call<AcApiResponse<VerifySDKBean.Response>> call = mApi.getVerifyInfo(new VerifySDKBean.Request());
        return UCNetworkManager.getInstance().retrofitCallSync(call, reqPkg);
    }
}
