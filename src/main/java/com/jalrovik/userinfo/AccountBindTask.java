/*
 * Sends a third-party account bind request when compute() runs. It builds the request from the
 * values given to the constructor and sends it through the view model's data source API.
 * AcNetClient executes it with the source info, and the response is logged as JSON and returned as
 * is.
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
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;

/**
 * 请求 绑定接口
 */
public final class AccountBindTask extends ComputeTask {
    public final AcSourceInfo sourceInfo;

    public final String accessToken;

    public final String thirdPartyId;

    public final String thirdPartyToken;

    /**
     * Passed into the bind request unchanged; this task does no merge handling itself.
     */
    public final boolean isMerge;

    public final String userId;

    public final String nickname;

    public final String avatarAddress;

    public final ThirdBindViewModel repository;

    public AccountBindTask(ThirdBindViewModel repository, String userId, String accessToken, String thirdPartyId,
                           String thirdPartyToken, boolean isMerge, String nickname, String avatarAddress, AcSourceInfo sourceInfo) {
        this.repository = repository;
        this.userId = userId;
        this.accessToken = accessToken;
        this.thirdPartyId = thirdPartyId;
        this.thirdPartyToken = thirdPartyToken;
        this.isMerge = isMerge;
        this.nickname = nickname;
        this.avatarAddress = avatarAddress;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        ThirdAuthDataSource dataSource = repository.dataSource;
        // Field order in the request is user id, access token, third-party id, third-party token,
        // merge flag, nickname, avatar address.
        AcBindRequest request = new AcBindRequest(userId, accessToken, thirdPartyId, thirdPartyToken, isMerge,
                nickname, avatarAddress);
        Call<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> call = dataSource.api.bind(request);
        // Whatever execute returns, success or error, is logged and returned without inspection.
        AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(call, sourceInfo);
        // The full response is serialized into the info log under the repository tag.
        Logger.i("AcThirdAuthBindRepository", "bindThirdAccount " + JsonUtils.toJson(response));
        return response;
    }

}
