/*
 * Retrofit endpoints that resolve agreement and business URLs, all sent as V1-encrypted POSTs. The
 * leading slash in each path makes Retrofit resolve it against the host root rather than against
 * the base URL's path. The agreement and per-user business URL calls are marked as needing the
 * access token.
 */
package com.platform.account.configcenter.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.configcenter.api.bean.AcGetUrlRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @Description 获取业务URL
 */
public interface AcGetUrlApiService {
	
	/**
	 * 获取协议的URL(内部使用Account Token)
	 */
	@AcNeedEncrypt(version = "V1")
	@AcNeedAccessToken
	@POST("/uc/v1/agreement/get-url")
	Call<AcNetResponse<String, Object>> queryAgreementUrl(@Body AcAgreementUrlRequest acGetUrlRequest);
	
	/**
	 * Unlike the other two calls, this one has no access-token annotation and takes a
	 * version-based request.
	 */
	@AcNeedEncrypt(version = "V1")
	@POST("/config/business-url-configurations")
	Call<AcNetResponse<AcGetUrlByVersionResponse, Object>> queryBusinessUrl(@Body AcGetUrlByVersionRequest acGetUrlByVersionRequest);
	
	/**
	 * 获取URL(内部使用Account Token)
	 */
	@AcNeedEncrypt(version = "V1")
	@AcNeedAccessToken
	@POST("/uc/v1/config/user-business-url")
	Call<AcNetResponse<AcGetUrlResponse, Object>> queryBusinessUrlByUser(@Body AcGetUrlRequest acGetUrlRequest);
}
