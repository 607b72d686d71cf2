/*
 * Base for logout chain steps that finish through a callback. execute logs the previous result and
 * tracks the step start. It then either runs the step with a VerifyResultCallback that wraps the
 * caller's callback, or skips it. A skipped step's result is tracked as a step end and handed
 * straight to the caller. T is the previous step's result type and M the type passed on.
 */
package com.jalrovik.logout2;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.stat.StatUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

public abstract class LogoutStep<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {
	public abstract void runStep(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult, VerifyResultCallback verifyResultCallback);

	public abstract String getStepName();

	/**
	 * By default a step is skipped when the previous result does not ask to continue.
	 */
	public boolean shouldSkip(LogoutViewModel logoutViewModel, T t) {
		return !t.isNeedNext();
	}

	public abstract AcLogoutStepResult skipStep(AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult);

	/**
	 * On the skip path the caller is answered before execute returns; on the run path the answer
	 * depends on runStep invoking the callback it is given.
	 */
	public final void execute(LogoutViewModel logoutViewModel, T t, ResponseCallback<M> responseCallback) {
		Logger2.info("LogoutStep-".concat(getStepName()), "start step " + getStepName() + ",preResult : isNeedNext= " + t.isNeedNext() + ",isNeedFinish= " + t.isNeedFinish() + ",code=" + t.getCode() + ",msg=" + t.getMsg());
		String tag = StatisticsTracker.TAG;
		StatisticsTracker.TrackerHolder.instance.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildExitAccountStepStartParams(getStepName()));
		if (!shouldSkip(logoutViewModel, t)) {
			runStep(logoutViewModel, t, new VerifyResultCallback(1, this, logoutViewModel, responseCallback));
			return;
		}
		AcLogoutStepResult acLogoutStepResultSkipStep = skipStep(logoutViewModel.sourceInfo, t);
		Logger2.info("LogoutStep-".concat(getStepName()), "skip ".concat(getStepName()));
		// The skip result is cast unchecked to M; the shown skipStep overrides return the
		// unchanged input, so the next step sees the same result.
		logResult(logoutViewModel, (M) acLogoutStepResultSkipStep);
		responseCallback.onResponse((M) acLogoutStepResultSkipStep);
	}

	/**
	 * Step end event: success when the result continues, plus its code and message.
	 */
	public final void logResult(LogoutViewModel logoutViewModel, M m) {
		String tag = StatisticsTracker.TAG;
		StatisticsTracker.TrackerHolder.instance.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildExitAccountStepEndParams(getStepName(), m.isNeedNext() ? "success" : "fail", String.valueOf(m.getCode()), m.getMsg()));
	}
}
