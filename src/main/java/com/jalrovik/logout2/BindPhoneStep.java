/*
 * Decides during logout whether the user must bind a phone number first, and then either answers
 * at once or shows a bind dialog on the main thread. runStep wraps the view model and the caller's
 * callback in one StepCallback, which reports the AcLogoutStepResult from every branch.
 * needBindPhone holds the binding rule, while shouldSkip and skipStep let the step be bypassed and
 * record a skip event.
 */
package com.jalrovik.logout2;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.stat.StatUtils;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Locale;

public final class BindPhoneStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
	@Override
	public final void runStep(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult, VerifyResultCallback verifyResultCallback) {
		StepCallback stepCallback = new StepCallback(0, this, logoutViewModel, verifyResultCallback);
		boolean zNeedBindPhone = needBindPhone(logoutViewModel.userInfo);
		AuthBridge.logInfoBoolean("isNeedBindPhone ", "e", zNeedBindPhone);
		// This null check must come before the bind branch: needBindPhone returns false for null,
		// so without it a missing user info would be reported as "not need bind phone". Here it
		// ends the step with code -322035 and the second flag set.
		if (logoutViewModel.userInfo == null) {
			stepCallback.onResponse(new AcLogoutStepResult(false, true, -322035, "userinfo is empty"));
		} else if (zNeedBindPhone) {
			FragmentManager supportFragmentManager2 = logoutViewModel.activity.getSupportFragmentManager();
			CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(13, stepCallback);
			// The bind dialog is shown on the main thread; its outcome comes back through
			// stepCallback.
			AcPushRegistry.ExecutorHolder.pool.mainExecutor.execute(new SwitchRunnable(13, supportFragmentManager2, callbackDispatcher2));
		} else {
			// Code -322038 means no binding is needed; the result's first flag is true.
			stepCallback.onResponse(new AcLogoutStepResult(true, false, -322038, "not need bind phone"));
		}
	}

	@Override
	public final String getStepName() {
		return "bindPhone";
	}

	// Mainland accounts need a mobile number, other accounts need at least a mobile number or an e-mail
	public static boolean needBindPhone(AcUserInfo acUserInfo) {
		if (acUserInfo == null) {
			return false;
		}
		// Examples: country CN with a masked mobile gives false; CN without a mobile gives true
		// even if an e-mail exists; any other country gives true only when both the masked mobile
		// and the masked e-mail are empty.
		boolean zEqualsIgnoreCase = Locale.CHINA.getCountry().equalsIgnoreCase(acUserInfo.getCountry());
		if (zEqualsIgnoreCase && !TextUtils.isEmpty(acUserInfo.getMaskedMobile())) {
			return false;
		}
		boolean z = (TextUtils.isEmpty(acUserInfo.getMaskedEmail()) && TextUtils.isEmpty(acUserInfo.getMaskedMobile())) ? false : true;
		if (zEqualsIgnoreCase || !z) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean shouldSkip(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult) {
		// The step is skipped when the base check says so or when the account is invalid.
		if (!super.shouldSkip(logoutViewModel, acLogoutStepResult)) {
			if (!LogoutViewModel.isAccountInvalid()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final AcLogoutStepResult skipStep(AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
		String tag = StatisticsTracker.TAG;
		// A skip records a fail event with code -322076 and message "skip", and returns the
		// incoming result unchanged.
		StatisticsTracker.TrackerHolder.instance.trackEvent(acSourceInfo, null, StatUtils.buildStepBindPhoneResultParams("fail", String.valueOf(-322076), "skip", ""));
		return acLogoutStepResult;
	}
}
