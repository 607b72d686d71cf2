/*
 * Sends the find-phone query that looks up an account name from an ssoid. The network service is
 * fetched once in the constructor and reused for every query. Each query wraps the ssoid in a
 * request bean and runs the call synchronously, so the caller is blocked until the response
 * arrives. This is why FindPhoneViewModel calls it from a network thread.
 */
package com.platform.account.sign.login.findphone.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class FindPhoneRepository {
	private LoginRegisterNetService mService;

    public FindPhoneRepository() {
        mService = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class);
    }

    /**
	 * 查找警告根据accountId获取accountName
	 * @param duId 设备id
	 */
    public AcNetResponse<AcQueryAcNameByIdResponse, Object> queryAccountNameByAccountId(AcSourceInfo acSourceInfo,
                                                                                        String duId,
                                                                                        String ssoId) {
        AcQueryAcNameByIdRequest requestBean = new AcQueryAcNameByIdRequest(ssoId);
        // duId is passed to the service method as its own argument, while the ssoid travels inside
        // the request bean. The result carries the success flag, code, message, error and data.
        return AcAppNetManager.getInstance().retrofitCallSync(mService.queryAccountNameByAccountId(duId, requestBean), acSourceInfo);
    }
}
