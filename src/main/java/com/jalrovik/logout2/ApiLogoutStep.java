/*
 * Sends the logout request to the server as one step of a logout sequence, and picks ticket or
 * token validation from the find-phone switch state and the view model's flags. process casts the
 * incoming result to a verify-step result so it can read the ticket and verification id. It then
 * builds an AcLogoutRequest and runs it through the shared network client. Analytics events are
 * recorded for the request, the response and the step result. On failure it posts
 * ProtectAccountDialogTask to the main executor and returns the server's code and message; on
 * success it returns a result whose first flag is true.
 */
package com.jalrovik.logout2;

import android.content.Context;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.push.AcPushRegistry;
import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.jalrovik.ix.AccountServices;
import com.jalrovik.logoutbase.AbstractLogoutStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.stat.StatUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

public final class ApiLogoutStep extends AbstractLogoutStep {
	/**
	 * Reset at the start of every process call and read again later in that call: true means
	 * ticket validation and reports "ticket" in analytics, false means token validation and
	 * reports "token".
	 */
	public boolean needValidateTicket;
	public final AccountServices logoutRepository = new AccountServices();

	public ApiLogoutStep() {
		super(0);
	}

	@Override
	public final String getStepName() {
		return "api";
	}

	@Override
	public final AcLogoutStepResult process(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult) {
		// This cast throws ClassCastException if the earlier step did not produce an
		// AcLogoutVerifyStepResult.
		AcLogoutVerifyStepResult acLogoutVerifyStepResult = (AcLogoutVerifyStepResult) acLogoutStepResult;
		FindPhoneSwitchStatusBean findPhoneStatus = logoutViewModel.findPhoneStatus;
		// Ticket validation is skipped only when the find-phone switch is known to be really
		// closed and neither loggingOut nor needPassword is set; for example, a null
		// findPhoneStatus alone makes this true.
		this.needValidateTicket = findPhoneStatus == null || !findPhoneStatus.isSwitchRealClose() || logoutViewModel.loggingOut || logoutViewModel.needPassword;
		String tag = StatisticsTracker.TAG;
		StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
		String clearData = AnalyticsTracker.appendValue(new StringBuilder(), logoutViewModel.needPassword, "");
		String reqType = this.needValidateTicket ? "ticket" : "token";
		HashMap requestMap = CallbackHelper.newHashMap("log_tag", "account_exist", 5, "event_id", "api_request");
		requestMap.put("type", "network");
		requestMap.put("clear_data", clearData);
		requestMap.put("req_type", reqType);
		tracker.trackEvent(logoutViewModel.sourceInfo, null, Collections.unmodifiableMap(requestMap));
		Logger2.info("c", "requestLogout  isClearData:" + logoutViewModel.needPassword + ",needValidateTicket:" + this.needValidateTicket);
		String ticket = acLogoutVerifyStepResult.getTicket();
		String password = logoutViewModel.password;
		String verificationId = acLogoutVerifyStepResult.getVerificationId();
		Context context = logoutViewModel.activity;
		ICoreProvider provider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
		// If no ICoreProvider is registered, the request is sent with an empty old secondary
		// token.
		String oldSecondaryToken = provider != null ? provider.getOldSecondaryToken(context.getApplicationContext()) : "";
		// Clear mode is 2 when a password is needed, else 1. When findPhoneStatus is unknown,
		// no ssoid is sent.
		AcLogoutRequest request = new AcLogoutRequest(ticket, password, verificationId, oldSecondaryToken, this.needValidateTicket, logoutViewModel.needPassword ? 2 : 1, findPhoneStatus != null ? findPhoneStatus.getSsoid() : null, logoutViewModel.token);
		Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> call = this.logoutRepository.repository.logout(request);
		String netTag = AcNetClient.TAG;
		// The response is returned directly, so process blocks its thread until the request
		// completes.
		AcNetResponse acNetResponseRequestLogout = AcNetClient.Holder.instance.execute(call, logoutViewModel.sourceInfo);
		Logger2.info("AcLogoutRepository", "requestLogout isSuccess = " + acNetResponseRequestLogout.isSuccess());
		// When the response has no error, errorMessage stays empty; the same string is reused as
		// the message of the failure result.
		String errorMessage = acNetResponseRequestLogout.getError() != null ? acNetResponseRequestLogout.getErrorMessage() : "";
		String resultId = acNetResponseRequestLogout.isSuccess() ? "success" : "fail";
		String errorCode = StringUtils2.formatError(acNetResponseRequestLogout, new StringBuilder(), "");
		HashMap responseMap = CallbackHelper.newHashMap("log_tag", "account_exist", 6, "event_id", "api_response");
		responseMap.put("type", "network");
		responseMap.put("result_id", resultId);
		responseMap.put("error_code", errorCode);
		responseMap.put("error_msg", errorMessage);
		tracker.trackEvent(logoutViewModel.sourceInfo, null, Collections.unmodifiableMap(responseMap));
		AcLogoutStepResult stepResult;
		if (!acNetResponseRequestLogout.isSuccess()) {
			// The dialog task only runs later on the main executor; process does not wait for it
			// and returns the failure result at once.
			AcPushRegistry.ExecutorHolder.pool.mainExecutor.execute(new ProtectAccountDialogTask(logoutViewModel, acNetResponseRequestLogout, 0));
			stepResult = new AcLogoutStepResult(false, false, acNetResponseRequestLogout.getCode(), errorMessage);
		} else {
			// -322025 is the fixed code for a successful API call; the server's own code is used
			// only on failure.
			stepResult = new AcLogoutStepResult(true, false, -322025, "logout api request success");
		}
		tracker.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildStepApiResultParams(stepResult.isNeedNext() ? "success" : "fail", String.valueOf(stepResult.getCode()), stepResult.getMsg(), String.valueOf(logoutViewModel.needPassword), this.needValidateTicket ? "ticket" : "token"));
		return stepResult;
	}

	@Override
	public final boolean shouldRun(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult) {
		// The step runs when either the base check allows it or the account is invalid; it is left
		// out only when both are false.
		if (!super.shouldRun(logoutViewModel, (AcLogoutVerifyStepResult) acLogoutStepResult)) {
			if (!LogoutViewModel.isAccountInvalid()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final AcLogoutStepResult skipStep(LogoutViewModel logoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
		String tag = StatisticsTracker.TAG;
		// A skip records a fail event with code -322076 and message "skip", then passes the
		// incoming result on unchanged.
		StatisticsTracker.TrackerHolder.instance.trackEvent(acSourceInfo, null, StatUtils.buildStepApiResultParams("fail", String.valueOf(-322076), "skip", "", ""));
		return acLogoutStepResult;
	}
}
