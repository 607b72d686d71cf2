/*
 * Implements two logout steps, chosen by mode. Mode 0 clears account data through AppUtils and
 * reports whether that worked. Any other mode checks account validity, tracks an exit-entrance
 * view event and builds a result that continues, with a code recording the validity and find-phone
 * state. Each mode tracks its own result event, and skipping tracks a skip and passes the incoming
 * result through.
 */
package com.jalrovik.logout2;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.common.AppUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logoutbase.AbstractLogoutStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.stat.StatUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ClearDataStep extends AbstractLogoutStep {
	// 0: clear data step, otherwise: account validity step
	public final int mode;

	/**
	 * mode is fixed at construction and selects the behaviour of process, skipStep and
	 * getStepName.
	 */
	public ClearDataStep(int i) {
		super(0);
		this.mode = i;
	}

	@Override
	public final AcLogoutStepResult process(LogoutViewModel logoutViewModel, AcLogoutStepResult acLogoutStepResult) {
		switch (this.mode) {
			case 0: {
				Logger2.info("f", "clearData");
				String tag = StatisticsTracker.TAG;
				StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
				AcSourceInfo acSourceInfo = logoutViewModel.sourceInfo;
				String needClear = AnalyticsTracker.appendValue(new StringBuilder(), logoutViewModel.needPassword, "");
				HashMap map = CallbackHelper.newHashMap("log_tag", "account_exist", 4, "event_id", "clear_data");
				map.put("type", "network");
				map.put("need_clear", needClear);
				tracker.trackEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
				// The result's continue flag is exactly whether clearing succeeded: code -322071
				// on success and -322072 on failure, so a failed clear yields a result that does
				// not continue.
				boolean zClearAccountDataOnLogout = AppUtils.clearAccountDataOnLogout(logoutViewModel.sourceInfo, logoutViewModel.needPassword, "logout");
				AcLogoutStepResult clearResult = new AcLogoutStepResult(zClearAccountDataOnLogout, false, zClearAccountDataOnLogout ? -322071 : -322072, "clear data");
				tracker.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildStepClearDataResultParams(!clearResult.isNeedNext() ? "fail" : "success", String.valueOf(clearResult.getCode()), clearResult.getMsg(), String.valueOf(logoutViewModel.needPassword)));
				return clearResult;
			}
			default: {
				FindPhoneSwitchStatusBean findPhoneStatus = logoutViewModel.findPhoneStatus;
				String switchStatusString = StatUtils.getSwitchStatusString(findPhoneStatus);
				// free_pd records the view model's finished flag, and acct_valid records the
				// inverse of isAccountInvalid.
				String freePd = AnalyticsTracker.appendValue(new StringBuilder(), logoutViewModel.finished, "");
				String acctValid = AnalyticsTracker.appendValue(new StringBuilder(), !LogoutViewModel.isAccountInvalid(), "");
				String clearData = AnalyticsTracker.appendValue(new StringBuilder(), logoutViewModel.needPassword, "");
				String fromId = logoutViewModel.phone;
				HashMap map = CallbackHelper.newHashMap("log_tag", "account_exist", 8, "event_id", "exit_entrance");
				map.put("type", "view");
				map.put("free_pd", freePd);
				map.put("find_phone", switchStatusString);
				map.put("acct_valid", acctValid);
				map.put("clear_data", clearData);
				map.put("from_id", fromId);
				Map entranceParams = Collections.unmodifiableMap(map);
				// The entrance map is unmodifiable, so a copy is taken to add external_check, and
				// only the copy is tracked.
				HashMap externalMap = new HashMap<>(entranceParams);
				externalMap.put("external_check", "TRUE");
				Map externalParams = Collections.unmodifiableMap(externalMap);
				String tag = StatisticsTracker.TAG;
				StatisticsTracker tracker = StatisticsTracker.TrackerHolder.instance;
				tracker.trackEvent(logoutViewModel.sourceInfo, null, externalParams);
				AcLogoutStepResult validityResult;
				// Every branch builds a continuing result and only the code differs; a valid
				// account gives -322017 without looking at find-phone.
				if (!LogoutViewModel.isAccountInvalid()) {
					validityResult = new AcLogoutStepResult(true, false, -322017, "account valid,continue next step");
				} else if (findPhoneStatus != null && findPhoneStatus.isSwitchRealOpen()) {
					Logger2.info("f", "account is token invalid and open find phone");
					validityResult = new AcLogoutStepResult(true, false, -322002, "account invalid  and find phone is open,continue next step");
				} else if (findPhoneStatus != null && findPhoneStatus.isSwitchRealClose()) {
					Logger2.info("f", "account is token invalid and close find phone");
					validityResult = new AcLogoutStepResult(true, false, -322018, "account invalid and find phone is close,continue next step");
				} else {
					Logger2.info("f", "account is token invalid and unknow find phone");
					validityResult = new AcLogoutStepResult(true, false, -322043, "account invalid  and find phone is unknow,continue next step");
				}
				tracker.trackEvent(logoutViewModel.sourceInfo, null, StatUtils.buildStepInvalidResultParams(!validityResult.isNeedNext() ? "fail" : "success", String.valueOf(validityResult.getCode()), validityResult.getMsg()));
				return validityResult;
			}
		}
	}

	@Override
	public final AcLogoutStepResult skipStep(LogoutViewModel logoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
		// Both modes track a skip with code -322076, each under its own event builder, and return
		// the input unchanged.
		switch (this.mode) {
			case 0: {
				String tag = StatisticsTracker.TAG;
				StatisticsTracker.TrackerHolder.instance.trackEvent(acSourceInfo, null, StatUtils.buildStepClearDataResultParams("fail", String.valueOf(-322076), "skip", ""));
				return acLogoutStepResult;
			}
			default: {
				String tag = StatisticsTracker.TAG;
				StatisticsTracker.TrackerHolder.instance.trackEvent(acSourceInfo, null, StatUtils.buildStepInvalidResultParams("fail", String.valueOf(-322076), "skip"));
				return acLogoutStepResult;
			}
		}
	}

	@Override
	public final String getStepName() {
		// These names label the step in logs and in the start and end events.
		switch (this.mode) {
			case 0:
				return "clearData";
			default:
				return "invalid";
		}
	}
}
