/*
 * Sends a third-party account unbind request when compute() runs. It builds the request from the
 * user id, access token, and third-party id and token, and sends it through the view model's data
 * source API. AcNetClient executes it with the source info, and the response is logged as JSON and
 * returned unchanged.
 */
package com.jalrovik.userinfo;

import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger;
import retrofit2.Call;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.thirdbind.ThirdAuthDataSource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;

public final class UnbindRequest extends ComputeTask {
    public final AcSourceInfo sourceInfo;

    public final String accessToken;

    public final String thirdPartyId;

    public final String thirdPartyToken;

    public final String userId;


    public final ThirdBindViewModel repository;

    public UnbindRequest(ThirdBindViewModel repository, String userId, String accessToken, String thirdPartyId,
                         String thirdPartyToken, AcSourceInfo sourceInfo) {
        this.repository = repository;
        this.userId = userId;
        this.accessToken = accessToken;
        this.thirdPartyId = thirdPartyId;
        this.thirdPartyToken = thirdPartyToken;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        ThirdAuthDataSource dataSource = repository.dataSource;
        AcUnBindRequest request = new AcUnBindRequest(userId, accessToken, thirdPartyId, thirdPartyToken);
        // Unlike the bind call, both the body and the error data are typed as String. No merge
        // flag, nickname or avatar is sent.
        Call<AcNetResponse<String, String>> call = dataSource.api.unbind(request);
        AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(call, sourceInfo);
        Logger.i("AcThirdAuthBindRepository", "unbindThirdAccount " + JsonUtils.toJson(response));
        return response;
    }

}
