/*
 * Fetches an agreement URL for a type and scene through AgreementRepository and maps the result to
 * a Resource. A successful reply with a URL uploads a success trace, and a failed reply uploads a
 * fail trace. A successful reply with empty data returns an error without any trace.
 */
package com.platform.account.configcenter.im;

import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.configcenter.AccountH5Trace;
import com.platform.account.configcenter.R;
import com.platform.account.configcenter.repository.AgreementRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

public class AgreementConfigIm {
	
	private static final String TAG = "AgreementConfigIm";
	private final AgreementRepository mRepository;
	
	public AgreementConfigIm() {
		this.mRepository = new AgreementRepository();
	}
	
	public Resource<String> getUrl(String type, String scence, AcSourceInfo sourceInfo) {
		AcNetResponse<String, Object> acGetUrlResponseNetResponse = mRepository.getUrl(new AcAgreementUrlRequest(type, scence), sourceInfo);
		if (acGetUrlResponseNetResponse.isSuccess()) {
			// An empty payload counts as an error: the localized null-result message is used, and
			// the empty data is passed through as the Resource data.
			if (TextUtils.isEmpty(acGetUrlResponseNetResponse.getData())) {
				AccountLogUtil.i(TAG, "result is empty");
				return Resource.error(acGetUrlResponseNetResponse.getCode(), BizAgent.getInstance().getAppContext().getString(R.string.ac_string_network_null_error_message), acGetUrlResponseNetResponse.getData());
			}
			AcTraceManager.getInstance().upload(sourceInfo, AccountH5Trace.getUrlResponse("success", String.valueOf(acGetUrlResponseNetResponse.getCode()), "", type, acGetUrlResponseNetResponse.getData()));
			AccountLogUtil.d(TAG, "getUrl success" + "type=" + type + ", url = " + acGetUrlResponseNetResponse.getData());
			return Resource.success(acGetUrlResponseNetResponse.getData());
		} else {
			String message;
			if (acGetUrlResponseNetResponse.getError() != null) {
				message = acGetUrlResponseNetResponse.getError().getMessage();
			} else {
				// With no error object, the localized network-failure string becomes the message,
				// and the same text goes into the fail trace.
				message = BizAgent.getInstance().getAppContext().getString(R.string.ac_string_network_fail_error_message);
			}
			AcTraceManager.getInstance().upload(sourceInfo, AccountH5Trace.getUrlResponse("fail", String.valueOf(acGetUrlResponseNetResponse.getCode()), message, type, ""));
			// Logs the error object itself, which is null in the fallback case above.
			AccountLogUtil.d(TAG, "getUrl fail" + "type=" + type + ", message = " + acGetUrlResponseNetResponse.getError());
			return Resource.error(acGetUrlResponseNetResponse.getCode(), message, null);
		}
	}
}
