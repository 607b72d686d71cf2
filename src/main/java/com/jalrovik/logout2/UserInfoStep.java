/*
 * Loads the signed-in user's profile for the logout flow and copies it into the LogoutViewModel.
 * When the step runs, fetchUserInfo prefers the locally cached profile and falls back to a network
 * request. It turns the outcome into a step result that is also reported. When the step is
 * skipped, queryUserInfo still tries a local lookup by the primary token's ssoid, so later steps
 * can see userInfo and finished, but it returns the previous result unchanged.
 */
package com.jalrovik.logout2;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logoutbase.AbstractStep;
import com.jalrovik.logutil.LogUtils;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class UserInfoStep extends AbstractStep {

    @Override
    public final String getStepName() {
        return "userinfo";
    }

    @Override
    public final AcLogoutStepResult fetchUserInfo(LogoutViewModel logoutViewModel, AcLogoutStepResult previousStepResult) {
        //先使用上次查询的UserInfo，没有再从网络查询
        AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
        // The network request is made only when the local query returns null. A response counts
        // only if it succeeds and carries data.
        if (userInfo == null) {
            AcNetResponse response = AcUserInfoManager.getInstance().requestUserInfo("logout", logoutViewModel.sourceInfo);
            boolean isSuccess = response.isSuccess() && response.getData() != null;
            LogUtils.logBoolean("net queryUserInfo ，success is ", "o", isSuccess);
            if (isSuccess) {
                userInfo = (AcUserInfo) response.getData();
            }
        }

        AcLogoutStepResult stepResult;
        if (userInfo == null) {
            Logger2.error("o", "logout getUserInfo but userInfo = null finish!");
            // If neither source gives a profile, the step ends the flow with code -322035.
            stepResult = new AcLogoutStepResult(false, true,
                    -322035, "userinfo is empty");
        } else {
            Logger2.info("o", "get userinfo success");
            // finished is true only for status FREE_PWD; a null status gives false because equals
            // is called on the literal.
            logoutViewModel.finished = "FREE_PWD".equals(userInfo.getStatus());
            logoutViewModel.userInfo = userInfo;
            stepResult = new AcLogoutStepResult(true, false,
                    -322036, "get userinfo success");
        }

        String TAG = StatisticsTracker.TAG;
        // The report's outcome word follows isNeedNext() of the result just built, and the report
        // also carries the phone and finished values.
        StatisticsTracker.TrackerHolder.INSTANCE.report(logoutViewModel.sourceInfo, null,
                LogoutReportParams.buildStepUserinfoResultParams(stepResult.isNeedNext() ? "success" : "fail",
                        String.valueOf(stepResult.getCode()), stepResult.getMsg(), logoutViewModel.phone, String.valueOf(logoutViewModel.finished)));
        return stepResult;
    }

    @Override
    public final boolean shouldRun(LogoutViewModel logoutViewModel, AcLogoutStepResult previousStepResult) {
        // Returns false only when the base check declines and needPassword() is false; either one
        // alone keeps the step running.
        if (!super.shouldRun(logoutViewModel, previousStepResult) && !logoutViewModel.needPassword()) {
            return false;
        }
        return true;
    }

    @Override
    public final AcLogoutStepResult queryUserInfo(LogoutViewModel logoutViewModel, AcSourceInfo sourceInfo, AcLogoutStepResult previousStepResult) {
        String TAG = StatisticsTracker.TAG;
        AcUserInfo userInfo = null;
        // The skip is reported before the lookup, whatever the lookup then finds.
        StatisticsTracker.TrackerHolder.INSTANCE.report(sourceInfo, null,
                LogoutReportParams.buildStepUserinfoResultParams("fail", String.valueOf(-322076), "skip", "", ""));
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        // Without a primary token, or without a stored profile for its ssoid, the view model is
        // left untouched.
        if (primaryTokenInfo == null) {
            Logger2.warn("AcUserInfoManager", "queryUserInfo primaryTokenInfo is null");
        } else {
            userInfo = AcUserInfoDbManager.queryUserInfo(primaryTokenInfo.getSsoid());
        }
        if (userInfo != null) {
            Logger2.info("o", "get userinfo success");
            logoutViewModel.finished = "FREE_PWD".equals(userInfo.getStatus());
            logoutViewModel.userInfo = userInfo;
        }
        return previousStepResult;
    }

    public UserInfoStep() {
        super(0);
    }
}
