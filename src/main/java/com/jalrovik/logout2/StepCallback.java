/*
 * A shared callback for several logout steps and for the cloud guide; kind decides what its three
 * Object fields hold. As a ResponseCallback it tracks a step-specific result event, then forwards
 * the same result to downstream. Kind 0 serves bind phone, 1 the complete step and any other value
 * the remind step. As an ActivityResultCallback it ignores kind, tracks the guide finish with its
 * result code and lets the login chain proceed.
 */
package com.jalrovik.logout2;

import androidx.activity.result.ActivityResult;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.guidance.CloudAppGuidePresenter;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.stat.StatUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;

public final class StepCallback implements ResponseCallback, androidx.activity.result.ActivityResultCallback {
	// 0: bind phone step, 1: complete step, otherwise: remind step
	public final int kind;
	/**
	 * Only the remind branch reads this, as a RemindStep for its state.
	 */
	public final Object step;
	/**
	 * A LogoutViewModel for responses, a LoginRegisterSourceInfo for activity results.
	 */
	public final Object stepState;
	/**
	 * A ResponseCallback for responses, a ChainCallback for activity results.
	 */
	public final Object downstream;

	/**
	 * The arguments must match the types the chosen path casts to; a mismatch only fails with
	 * ClassCastException when the callback fires.
	 */
	public StepCallback(int i, Object obj, Object obj2, Object obj3) {
		this.kind = i;
		this.step = obj;
		this.stepState = obj2;
		this.downstream = obj3;
	}

	@Override
	public void onResponse(Object obj) {
		Object stepState = this.stepState;
		Object obj2 = this.step;
		Object downstream = this.downstream;
		switch (this.kind) {
			case 0: {
				AcLogoutStepResult acLogoutStepResult = (AcLogoutStepResult) obj;
				String tag = StatisticsTracker.TAG;
				LogoutViewModel logoutViewModel = (LogoutViewModel) stepState;
				// needBindPhone is recomputed from the user info, so the event records the
				// decision as it stands when the result arrives.
				StatisticsTracker.TrackerHolder.instance.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildStepBindPhoneResultParams(acLogoutStepResult.isNeedNext() ? "success" : "fail", String.valueOf(acLogoutStepResult.getCode()), acLogoutStepResult.getMsg(), String.valueOf(BindPhoneStep.needBindPhone(logoutViewModel.userInfo))));
				((ResponseCallback) downstream).onResponse(acLogoutStepResult);
				break;
			}
			case 1: {
				AcLogoutCompleteStepResult acLogoutCompleteStepResult = (AcLogoutCompleteStepResult) obj;
				String tag = StatisticsTracker.TAG;
				LogoutViewModel logoutViewModel = (LogoutViewModel) stepState;
				String finished = String.valueOf(logoutViewModel.finished);
				String url = acLogoutCompleteStepResult.getUrl();
				// A null url is tracked as an empty string; finished comes from the view model.
				StatisticsTracker.TrackerHolder.instance.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildStepCompleteResultParams(acLogoutCompleteStepResult.isNeedNext() ? "success" : "fail", String.valueOf(acLogoutCompleteStepResult.getCode()), acLogoutCompleteStepResult.getMsg(), finished, url == null ? "" : url));
				((ResponseCallback) downstream).onResponse(acLogoutCompleteStepResult);
				break;
			}
			default: {
				AcLogoutStepResult acLogoutStepResult2 = (AcLogoutStepResult) obj;
				RemindStep remindStep = (RemindStep) obj2;
				String tag = StatisticsTracker.TAG;
				// The remind step's state is read when the response arrives, not when the callback
				// was built.
				StatisticsTracker.TrackerHolder.instance.trackEvent(((LogoutViewModel) stepState).sourceInfo, null, StatUtils.buildStepRemindResultParams(acLogoutStepResult2.isNeedNext() ? "success" : "fail", String.valueOf(acLogoutStepResult2.getCode()), acLogoutStepResult2.getMsg(), String.valueOf(remindStep.state)));
				((ResponseCallback) downstream).onResponse(acLogoutStepResult2);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(Object obj) {
		ActivityResult activityResult = (ActivityResult) obj;
		// The result code is only tracked and logged; the chain proceeds whatever its value.
		int i = activityResult.getResultCode();
		String tag = StatisticsTracker.TAG;
		StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
		LoginRegisterSourceInfo loginRegisterSourceInfo = (LoginRegisterSourceInfo) this.stepState;
		AcSourceInfo acSourceInfo = loginRegisterSourceInfo.getSourceInfo();
		String resultCode = AuthBridge.concatIntAndString(i, "");
		HashMap map = CallbackHelper.newHashMap("log_tag", "account_login_guide", 4, "event_id", "cloud_guide_finish");
		map.put("type", "background");
		map.put("resultCode", resultCode);
		tracker.trackEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
		LoginLogger.infoWithSource("AcCloudAppGuidePresenter", loginRegisterSourceInfo, "onActivityResult: code = " + i);
		// Hands control back to the login chain's callback whatever the activity result was.
		CloudAppGuidePresenter.proceed((ChainCallback) this.downstream);
	}
}
