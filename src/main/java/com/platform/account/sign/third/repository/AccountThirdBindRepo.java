/*
 * Runs the third-party bind check request synchronously and wraps the outcome in a
 * ThirdBindCheckResult. thirdBindCheck builds validation headers, sends the Retrofit call through
 * AcAppNetManager's service, and maps the response to one of three results. An unsuccessful
 * response becomes a formatted HTTP-fail error, a success without data becomes a data-null error,
 * and anything else becomes SUCCESS carrying the data. The call blocks, so it is marked for worker
 * threads only.
 */
package com.platform.account.sign.third.repository;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * @Description 第三方绑定校验Repository
 */
public class AccountThirdBindRepo {
    private static final String TAG = "AccountThirdBindRepo";

    /**
     * X-Validation-Method always carries the type id. X-Validation-Type is added only when
     * validType is non-empty, so for null or "" (as the view model passes) only the method header
     * is sent.
     */
    private Map<String, String> createLoginRegisterHeader(String loginRegisterTypeId, String validType) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Validation-Method", loginRegisterTypeId);
        if (!TextUtils.isEmpty(validType)) {
            header.put("X-Validation-Type", validType);
        }
        return header;
    }

    /**
     * Uses the given error's inner message as a format template, filled with the response code and
     * error message. The message is "" when the response has no error. The template's specifiers
     * must accept these two arguments, or String.format throws.
     */
    public LoginRegisterChainError createFormatRspError(LoginRegisterChainError loginRegisterChainError,
                                                        AcNetResponse response) {
        String responseError = "";
        if (response.getError() != null) {
            responseError = response.getError().getMessage();
        }
        return LoginRegisterChainError.create(loginRegisterChainError,
                String.format(loginRegisterChainError.getInnerErrorMsg(), response.getCode(), responseError),
                response.getCode(), responseError);
    }

    /**
     * 第三方绑定校验.
     *
     * @param loginRegisterTypeId 登录类型
     * @param validType           校验类型
     * @param request             {@link ThirdBindCheckRequest}
     */
    @WorkerThread
    public ThirdBindCheckResult thirdBindCheck(LoginRegisterSourceInfo loginRegisterSourceInfo,
                                                String loginRegisterTypeId, String validType, ThirdBindCheckRequest request) {
        AccountLogUtil.i(TAG, "check request loginRegisterTypeId:" + loginRegisterTypeId + ", validType:" + validType);
        Map<String, String> loginRegisterHeader = createLoginRegisterHeader(loginRegisterTypeId, validType);
        Call<AcNetResponse<ThirdBindCheckData, Object>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class)
                        .thirdBindCheck(loginRegisterHeader, request);
        // Blocks the calling thread until the call completes; the request's source info is passed
        // along with it.
        AcNetResponse<ThirdBindCheckData, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call,
                loginRegisterSourceInfo.getSourceInfo());
        // A failed response is turned into LOGIN_CHECK_HTTP_FAIL with the code and server message
        // formatted in, and the data is never read.
        if (!response.isSuccess()) {
            LoginRegisterChainError loginRegisterChainError = createFormatRspError(LoginRegisterErrorConstants.LOGIN_CHECK_HTTP_FAIL,
                    response);
            AccountLogUtil.e(TAG, "check rsp fail " + loginRegisterChainError);
            return new ThirdBindCheckResult(loginRegisterChainError);
        }
        ThirdBindCheckData thirdBindCheckData = response.getData();
        // A successful response without a body is still treated as a failure, with its own
        // data-null error.
        if (thirdBindCheckData == null) {
            AccountLogUtil.e(TAG, "check loginRegisterCheckData is null");
            return new ThirdBindCheckResult(LoginRegisterErrorConstants.LOGIN_CHECK_HTTP_DATA_NULL);
        }
        AccountLogUtil.i(TAG, "thirdBindCheck = " + response.isSuccess());
        return new ThirdBindCheckResult(LoginRegisterErrorConstants.SUCCESS, thirdBindCheckData);
    }
}
