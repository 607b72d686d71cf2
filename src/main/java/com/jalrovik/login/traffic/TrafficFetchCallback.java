/*
 * Observes the traffic pre-token result and finishes the chain step. A failed result is passed
 * through to the callback unchanged. A success stores the returned code as both the validation
 * content and the account id before completing with success.
 */
package com.jalrovik.login.traffic;

import androidx.lifecycle.Observer;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginContent;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

public final class TrafficFetchCallback implements Observer {
	
	public final ChainCallback callback;
	public final LoginRegisterStartParam startParam;
	public final TrafficLoginPresenter presenter;
	
	public TrafficFetchCallback(TrafficLoginPresenter presenter, LoginRegisterStartParam startParam, ChainCallback callback) {
		this.presenter = presenter;
		this.startParam = startParam;
		this.callback = callback;
	}
	
	@Override
	public final void onChanged(Object obj) {
		AcTrafficPreTokenAndFetchResult preTokenAndFetchResult = (AcTrafficPreTokenAndFetchResult) obj;
		presenter.getClass();
		if (!preTokenAndFetchResult.getResult().isSuccess()) {
			LoginLogger.info("TrafficLoginPresenter", startParam, "fetchPhoneResult fail");
			callback.complete(preTokenAndFetchResult.getResult());
			return;
		}
		// The start parameter is filled in before completing, so steps that run after the callback
		// see the code.
		startParam.setValidContent(new AcTrafficLoginContent(preTokenAndFetchResult.getCode()));
		startParam.setAccountId(preTokenAndFetchResult.getCode());
		callback.complete(LoginRegisterErrors.success);
	}
}
