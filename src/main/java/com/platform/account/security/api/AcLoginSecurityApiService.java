package com.platform.account.security.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import ph.a;
import ph.j_2;
import ph.o_2;

import retrofit2.b_2;

/**
 * Requests here go out encrypted and carry the access token, as marked by the annotations.
 */
public interface AcLoginSecurityApiService {

    /**
     * 获取可信设备码
     */
    @o_2("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AcNeedAccessToken
    b_2<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(
            @j_2 Map<String, String> hashMap);

    /**
     * 查询在线设备数据
     */
    @o_2("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    b_2<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    /**
     * 查询服务列表
     */
    @o_2("uc/v1/service/list")
    @AcNeedEncrypt
    @AcNeedAccessToken
    b_2<AcNetResponse<AcServiceListResponse, Object>> queryServiceList(
            @j_2 Map<String, String> hashMap,
            @a AcServiceListRequest bean);

}
