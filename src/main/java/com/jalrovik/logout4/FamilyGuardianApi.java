/*
 * Declares two bodiless Retrofit POST calls under the family-guardian path, each returning an
 * unexecuted Call that the caller must enqueue or execute. The first yields a typed protect-status
 * payload, the second an untyped one; both carry identical encryption, retry and GUID annotations.
 */
package com.jalrovik.logout4;

import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.annotation.GuidRequired;
import com.jalrovik.netannotation.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public interface FamilyGuardianApi {
    //  查询设备是否被冻结的接口
    @AcNeedEncrypt(version = "V1")
    @RetryOnFailure
    @POST(value = "/uc/v1/family-guardian/query-device-guardian-status")
    @GuidRequired
    Call<AcNetResponse<AcProtectStatusResponse, Object>> queryGuardianStatus();

    //  申请解除限制的接口
    @AcNeedEncrypt(version = "V1")
    @RetryOnFailure
    @POST(value = "/uc/v1/family-guardian/apply-unfreeze-device")
    @GuidRequired
    Call<AcNetResponse<Object, Object>> applyUnfreezeDevice();

}
