/*
 * Resolves a business URL by type through GetUrlRepository and turns the network response into a
 * Resource. A request trace is uploaded before the call and a success or fail trace after it, both
 * built by AccountH5Trace.
 */
package com.platform.account.configcenter.im;

import android.text.TextUtils;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.configcenter.AccountH5Trace;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.account.configcenter.repository.GetUrlRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

/**
 * @Description: 获取URL配置
 */
public class AcGetUrlConfigIm {
	GetUrlRepository mGetUrlRepository;
	
	public AcGetUrlConfigIm() {
		this.mGetUrlRepository = new GetUrlRepository();
	}
	
	public Resource<String> getUrl(String type, AcSourceInfo sourceInfo) {
		// The request trace goes out before the fetch, so it is recorded even when the lookup
		// fails.
		AcTraceManager.getInstance().upload(sourceInfo, AccountH5Trace.getUrlRequest(type));
		AcNetResponse<AcGetUrlResponse, Object> response = mGetUrlRepository.getUrl(type, sourceInfo);
		// Success needs a successful response, non-null data and a non-empty requestUrl; a
		// successful reply with an empty URL falls into the failure branch.
		if (response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getRequestUrl())) {
			AcTraceManager.getInstance().upload(sourceInfo,
					AccountH5Trace.getUrlResponse("success", String.valueOf(response.getCode()), "", type,
							response.getData().getRequestUrl()));
			AccountLogUtil.d("AcGetUrlConfigIm", "getUrl success" + "type=" + type + ", url = " + response.getData().getRequestUrl());
			return Resource.success(response.getData().getRequestUrl());
		} else {
			String message;
			if (response.getError() != null) {
				message = response.getError().getMessage();
			} else {
				message = "unknow error";
			}
			AcTraceManager.getInstance().upload(sourceInfo,
					AccountH5Trace.getUrlResponse("fail", String.valueOf(response.getCode()), message, type,
							""));
			AccountLogUtil.d("AcGetUrlConfigIm", "getUrl fail" + "type=" + type + ", message = " + message);
			// Failure keeps the response code and carries no data.
			return Resource.error(response.getCode(), message, null);
		}
	}
}
