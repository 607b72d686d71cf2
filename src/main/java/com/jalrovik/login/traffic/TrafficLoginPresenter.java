/*
 * Runs the traffic login chain step in two parts. It observes the view model's pre-token result
 * with a TrafficFetchCallback tied to the fragment's lifecycle, then starts the fetch on the work
 * executor. The resume path only re-attaches the observer, so a fetch begun earlier reports to the
 * new callback without being started twice.
 */
package com.jalrovik.login.traffic;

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

public final class TrafficLoginPresenter implements ProcessHandler<PasskeyContext, TrafficLoginViewModel> {
	@Override
	public final void execute(PasskeyContext passkeyContext, TrafficLoginViewModel viewModel, ChainCallback processCallback) {
		PasskeyContext passkeyContext1 = (PasskeyContext) passkeyContext;
		TrafficLoginViewModel loginViewModel = (TrafficLoginViewModel) viewModel;
		ILoginRegisterStartParam startParam = loginViewModel.startParam;
		LoginLogger.info("TrafficLoginPresenter", startParam, "TrafficLoginPresenter onDoHandle");
		// The cast requires the view model's start parameter to be a LoginRegisterStartParam, or
		// it throws ClassCastException. The observer is attached before the work is queued.
		loginViewModel.trafficPreTokenResult.observe(passkeyContext1.fragment, new TrafficFetchCallback(this, (LoginRegisterStartParam)startParam, processCallback));
		((AppExecutors.Provider) null).instance.workExecutor.execute(new AcPushDispatchRunnable(8, loginViewModel, startParam));
	}

	@Override
	public final String getName() {
		return "TrafficLoginPresenter";
	}

	@Override
	public final void executeWithListener(PasskeyContext passkeyContext, TrafficLoginViewModel viewModel, ChainCallback chainStepListener) {
		PasskeyContext passkeyContext1 = (PasskeyContext) passkeyContext;
		TrafficLoginViewModel loginViewModel = (TrafficLoginViewModel) viewModel;
		ILoginRegisterStartParam startParam = loginViewModel.startParam;
		LoginLogger.info("TrafficLoginPresenter", startParam, "TrafficLoginPresenter onResume");
		loginViewModel.trafficPreTokenResult.observe(passkeyContext1.fragment, new TrafficFetchCallback(this, (LoginRegisterStartParam)startParam, chainStepListener));
	}
}
