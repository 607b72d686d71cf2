/*
 * Declares two POST endpoints, v4.0 and v5.0, for fetching a business URL. They take the same
 * signed request body and return the same result type, wrapped as LiveData of Resource of
 * CoreResponse.
 */
package com.platform.usercenter.user.credits;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface BusinessUrlApi {

	@POST("v4.0/common-check/get-business-url")
	LiveData<Resource<CoreResponse<GetBusinessUrlProtocol$GetUrlResult>>> getBusinessUrlV4(
			@Body GetBusinessUrlProtocol$GetUrlParam param);


	@POST("v5.0/common-check/get-business-url")
	LiveData<Resource<CoreResponse<GetBusinessUrlProtocol$GetUrlResult>>> getBusinessUrlV5(
			@Body GetBusinessUrlProtocol$GetUrlParam param);

}
