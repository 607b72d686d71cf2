package com.jalrovik.guidance;

import android.app.NotificationManager;
import android.content.Context;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainStep;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.account.task.GuidanceViewModel;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;

/**
 * Final guidance step: set up oversea-op account state, clear the notification, then finish the
 * chain.
 */
public final class CommonGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcCommonGuidePresenter";

    @Override
    public void execute(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel,
                         ChainCallback acBaseProcessAction) {
        HashMap startMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id", "common_start");
        startMap.put("type", "background");
        StatisticsTracker.Holder.INSTANCE
                .track(passKeyGuidanceViewModel.guidanceParam.sourceInfo.getSourceInfo(),
                        null,
                        Collections.unmodifiableMap(startMap));
        LoginLogger.info(TAG, passKeyGuidanceViewModel.guidanceParam.sourceInfo,
                "AcCommonGuidePresenter onDoHandle");
        final LoginRegisterSourceInfo sourceInfo = passKeyGuidanceViewModel.guidanceParam.sourceInfo;
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        final AcGuidanceParam guidanceParam = passKeyGuidanceViewModel.guidanceParam;

        // 1. set desAccount for diff op
        try {
            IDiffOverseaOpProvider diffOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op").navigation();
            // A null provider means the route is absent, and this step is skipped quietly.
            if (diffOpProvider != null) {
                String reqPackageName = passKeyGuidanceViewModel.guidanceParam.reqPackageName;
                String accountName = guidanceParam.accountName;
                diffOpProvider.setAccountManagerData(accountName, guidanceParam.primaryToken, reqPackageName);
            }
        } catch (Exception e) {
            LoginLogger.error(TAG, sourceInfo, e.getMessage());
            String isOverseaOp = AppInfoUtil2.getPackageName2();
            HashMap errorMap = CallbackHelper.createMap("log_tag", "account_login_guide", 4, "event_id",
                    "common_overseaop_set_account_exp");
            errorMap.put("type", "error");
            errorMap.put("is_oversea_op", isOverseaOp);
            StatisticsTracker.Holder.INSTANCE
                    .track(acSourceInfo,
                            e,
                            Collections.unmodifiableMap(errorMap));
        }

        // 2. Cancel the account's notification.
        final NotificationManager manager = (NotificationManager) acGuidanceContext.mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 20010 on this app's NotificationManager.
        manager.cancel(20010);

        // 3. Finish chain
        LoginLogger.info(TAG, sourceInfo, "dispatch start");
        acBaseProcessAction.onFinish(LoginRegisterErrors.success);
    }

    /**
     * Intentionally does nothing on resume.
     */
    @Override
    public void executeWithListener(AcGuidanceContext acGuidanceContext, GuidanceViewModel passKeyGuidanceViewModel,
                       ChainCallback chainStepListener) {

    }

    @Override
    public String getName() {
        return TAG;
    }

}
