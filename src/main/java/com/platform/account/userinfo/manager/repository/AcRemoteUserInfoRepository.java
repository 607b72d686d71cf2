/*
 * Wraps the user info API service so callers get an AcNetResponse back for a profile read or for
 * an update of avatar, birthday, full name, nickname, Omoji background or sex. The service proxy
 * is fetched once in the constructor. Each method builds a Retrofit Call from that proxy and hands
 * it, with the caller's AcSourceInfo, to AcAppNetManager.retrofitCallSync, then returns whatever
 * that produces.
 */
package com.platform.account.userinfo.manager.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class AcRemoteUserInfoRepository {

    /**
     * Service proxy shared by every request method and assigned only in the constructor.
     */
    private AcUserInfoApiService mAcUserInfoApi;

    public AcRemoteUserInfoRepository() {
        mAcUserInfoApi = AcAppNetManager.getInstance().getAcNetRequestService(AcUserInfoApiService.class);
    }

    /**
     * The params map and openId go straight to the service call, with no checks or defaults
     * applied in this method.
     */
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(Map<String, String> params, String openId, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.requestUserInfo(params, openId), sourceInfo);
    }

    public AcNetResponse<AcUserAvatarResponse, Object> updateUserAvatar(AcUserAvatarRequest request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateUserAvatar(request), sourceInfo);
    }

    /**
     * This is the only update whose response carries a typed error payload,
     * AcUserBirthdayResponse.ErrorData, so callers can read failure details. The other updates use
     * Object for the error type.
     */
    public AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> updateUserBirthday(AcUserBirthdayRequest request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateUserBirthday(request), sourceInfo);
    }

    public AcNetResponse<AcUserFullNameResponse, Object> updateUserFullName(AcUserFullNameRequest request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateUserFullName(request), sourceInfo);
    }

    public AcNetResponse<AcUserNickNameResponse, Object> updateUserNickName(AcUserNickNameRequest request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateUserNickName(request), sourceInfo);
    }

    /**
     * Sends a prebuilt multipart part rather than a request bean, so the caller must assemble the
     * MultipartBody.Part. It is sent through the service's updateOmojiBg method.
     */
    public AcNetResponse<AcUserOmojiBgResponse, Object> updateUserOmojiBg(@Part MultipartBody.Part request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateOmojiBg(request), sourceInfo);
    }

    public AcNetResponse<AcUserSexResponse, Object> updateUserSex(AcUserSexRequest request, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.updateUserSex(request), sourceInfo);
    }

}
