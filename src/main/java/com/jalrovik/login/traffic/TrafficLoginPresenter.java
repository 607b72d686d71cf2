/*
 * Acts as the traffic pre-token step of a login chain. A fresh run binds a TrafficFetchCallback to
 * the view model's pre-token result and starts the fetch on the work executor, while a resume only
 * rebinds the callback. observeResult keeps at most one callback attached by detaching the
 * previous one first.
 */
package com.jalrovik.login.traffic;

import androidx.lifecycle.LiveData;

import com.jalrovik.executor.AppExecutors;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.country.AcPushDispatchRunnable;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

public final class TrafficLoginPresenter implements ProcessHandler<PasskeyContext, TrafficLoginViewModel> {
	// The last observer and the holder it was bound to; each chain start replaces the holder.
	private LiveData<AcTrafficPreTokenAndFetchResult> observedResult;
	private TrafficFetchCallback fetchCallback;

	/**
	 * Detaching first means a repeated run or resume does not stack observers that each react to
	 * the same result.
	 */
	private void observeResult(PasskeyContext context, TrafficLoginViewModel viewModel, TrafficFetchCallback callback) {
		// Null only before the first bind; both fields are set together, so observedResult is
		// non-null whenever this check passes.
		if (fetchCallback != null) {
			observedResult.removeObserver(fetchCallback);
		}
		observedResult = viewModel.trafficPreTokenResult;
		fetchCallback = callback;
		observedResult.observe(context.fragment, callback);
	}

	@Override
	public final void execute(PasskeyContext passkeyContext, TrafficLoginViewModel viewModel, ChainCallback processCallback) {
		PasskeyContext passkeyContext1 = passkeyContext;
		TrafficLoginViewModel loginViewModel = viewModel;
		ILoginRegisterStartParam startParam = loginViewModel.startParam;
		LoginLogger.info("TrafficLoginPresenter", startParam, "TrafficLoginPresenter onDoHandle");
		// The observer is bound before the fetch task is queued, so it is attached before any
		// result is posted. The cast requires startParam to be a LoginRegisterStartParam.
		observeResult(passkeyContext1, loginViewModel, new TrafficFetchCallback(this, (LoginRegisterStartParam)startParam, processCallback));
		((AppExecutors.Provider) null).instance.workExecutor.execute(new AcPushDispatchRunnable(8, loginViewModel, startParam));
	}

	@Override
	public final String getName() {
		return "TrafficLoginPresenter";
	}

	@Override
	public final void executeWithListener(PasskeyContext passkeyContext, TrafficLoginViewModel viewModel, ChainCallback chainStepListener) {
		PasskeyContext passkeyContext1 = passkeyContext;
		TrafficLoginViewModel loginViewModel = viewModel;
		ILoginRegisterStartParam startParam = loginViewModel.startParam;
		LoginLogger.info("TrafficLoginPresenter", startParam, "TrafficLoginPresenter onResume");
		observeResult(passkeyContext1, loginViewModel, new TrafficFetchCallback(this, (LoginRegisterStartParam)startParam, chainStepListener));
	}
}
