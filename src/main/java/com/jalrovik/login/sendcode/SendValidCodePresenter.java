/*
 * Acts as the verification-code step of a login chain. On a fresh run it checks that the view
 * model can send codes, attaches a SendValidCodeCallback to the send result, checks the requested
 * code type and asks the view model to send. It reports a trace event for start success or
 * failure. On resume it only reattaches the callback, so a result that arrives later can still
 * complete the chain.
 */
package com.jalrovik.login.sendcode;

import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.platform.account.sign.ValidecodeLoginTrace;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class SendValidCodePresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {

	@Override
	public final void execute(PasskeyContext passkeyContext, LoginRegisterViewModel viewModel, ChainCallback processCallback) {
		PasskeyContext passkeyContext1 = passkeyContext;
		LoginRegisterViewModel loginViewModel = viewModel;
		SendValidCodeStartParam startParam = (SendValidCodeStartParam) loginViewModel.startParam;
		// A view model that cannot send codes ends the step at once; the trace still records the
		// requested code type.
		if (!(loginViewModel instanceof SendValidCodeVM sendVM)) {
			LoginLogger.error("LoginSendValidCodeViewPresenter", startParam, "doHandle loginViewModel not instanceof ISendValidCodeVM " + loginViewModel + startParam);
			TraceReporter.report(startParam, ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), 
				startParam.getSendValidCodeType().getValidCodeType(), "fail", "loginViewModel not instanceof ISendValidCodeVM"));
			processCallback.complete(LoginRegisterChainError.format(LoginRegisterErrors.validCodeViewModelNotInstance, "doHandle loginViewModel not instanceof ISendValidCodeVM"));
			return;
		}
		// The callback is attached before the code-type check and the send, so it is already
		// observing when the send result is posted. On the null-type path it stays attached after
		// the chain is completed.
		sendVM.getSendResult().observe(passkeyContext1.fragment, new SendValidCodeCallback(this, startParam, processCallback, sendVM, 0));
		if (startParam.getSendValidCodeType() == null) {
			LoginLogger.error("LoginSendValidCodeViewPresenter", startParam, "doHandle getSendValidCodeType is empty " + startParam);
			// An empty type string is reported because a missing type has no code type to read.
			TraceReporter.report(startParam, ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), 
				"", "fail", "getSendValidCodeType is empty"));
			processCallback.complete(LoginRegisterErrors.validCodeTypeNull);
			return;
		}
		TraceReporter.report(startParam, ValidecodeLoginTrace.sendValidcodePresenterStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), 
			startParam.getSendValidCodeType().getValidCodeType(), "success", ""));
		// The request pairs the process token from the view model's current process result with
		// the code type to send.
		SendValidCodeBean sendValidCodeBean = new SendValidCodeBean(loginViewModel.processResult.getProcessToken(), startParam.getSendValidCodeType().getValidCodeType());
		// isNeedCountDown from the start parameters is passed through unchanged.
		sendVM.sendValidCode(startParam.getSourceInfo(), sendValidCodeBean, startParam.isNeedCountDown());
	}

	@Override
	public final String getName() {
		return "LoginSendValidCodeViewPresenter";
	}

	@Override
	public final void executeWithListener(PasskeyContext passkeyContext, LoginRegisterViewModel viewModel, ChainCallback chainStepListener) {
		PasskeyContext passkeyContext1 = passkeyContext;
		LoginRegisterViewModel loginViewModel = viewModel;
		SendValidCodeStartParam startParam = (SendValidCodeStartParam) loginViewModel.startParam;
		if (!(loginViewModel instanceof SendValidCodeVM)) {
			TraceReporter.report(startParam, ValidecodeLoginTrace.sendValidcodePresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType(), 
				startParam.getSendValidCodeType().getValidCodeType(), "fail", "resume loginViewModel not instanceof ISendValidCodeVM"));
			LoginLogger.error("LoginSendValidCodeViewPresenter", startParam, "resume loginViewModel not instanceof ISendValidCodeVM " + loginViewModel);
			// Failure here goes to the listener's onFinish rather than to complete.
			chainStepListener.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.validCodeViewModelNotInstance, "resume"));
			return;
		}
		TraceReporter.report(startParam, ValidecodeLoginTrace.sendValidcodePresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType(), 
			startParam.getSendValidCodeType().getValidCodeType(), "success", ""));
		SendValidCodeVM sendVM = (SendValidCodeVM) loginViewModel;
		sendVM.getSendResult().observe(passkeyContext1.fragment, new SendValidCodeCallback(this, startParam, chainStepListener, sendVM, 0));
	}
}
