package com.platform.account.userinfo.operate.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.List;
import java.util.Map;

import ph.a;
import ph.j_2;
import ph.o_2;

import retrofit2.b_2;

/**
 * Operate endpoints for the user center; every call is encrypted and needs an access token.
 */
public interface IAcOperateApiService {
    /**
     * Confirming takes no parameters, so the server has to identify the user from the access token
     * alone.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("uc/v1/resale-mobile/confirm")
    b_2<AcNetResponse<Object, Object>> resaleMobileConfirm();

    /**
     * The resale config reuses the user-center dialog response shape, so one dialog builder can
     * render both.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("uc/v1/resale-mobile/config")
    b_2<AcNetResponse<AcUserCenterDialogResponse, Object>> getResaleMobileConfig();

    /**
     * Query params go in as a header map.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("uc/v1/toast-config/get")
    b_2<AcNetResponse<AcUserCenterDialogResponse, Object>> getUserCenterDialogConfig(@j_2 Map<String, String> params);

    /**
     * 设置页、安全中心请求导流配置
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("uc/v1/security-boot/list")
    b_2<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> requestSettingSafeList(@j_2 Map<String, String> params);

    /**
     * 设置页、安全中心请求导流配置
     */
    @AcNeedEncrypt
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    @AcNeedAccessToken
    @o_2("uc/v1/security-boot/bootstrap")
    b_2<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> requestSettingBootstrap(@j_2 Map<String, String> params, @a BootStrapParam itemBean);

    /**
     * 获取账号红点
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("uc/v1/red-point/pull")
    b_2<AcNetResponse<AcRedPointResponse, Object>> getRedPointConfig(@j_2 Map<String, String> params);


}
