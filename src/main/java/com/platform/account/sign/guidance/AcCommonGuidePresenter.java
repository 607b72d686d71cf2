/*
 * Hands the account name, primary token and requesting package to the oversea provider when
 * ARouter resolves one, cancels the login reminder notification, and then finishes the step with
 * SUCCESS. doHandle traces the start and calls commonAction synchronously; resume does nothing. A
 * failure while looking up or calling the provider is logged and reported, but it does not stop
 * the step.
 */
package com.platform.account.sign.guidance;

import android.app.NotificationManager;
import android.content.Context;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.trace.AcTraceManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通用引导Controller
 */
public class AcCommonGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {

    /**
     * NotificationManager.cancel only removes a notification posted with this id and no tag, so
     * this must be the id used when the reminder was shown.
     */
    public static final int LOGIN_REMIND_NOTIFYCODE = 20010;
    private static final String TAG = "AcCommonGuidePresenter";

    private void commonAction(AcGuidanceContext connector, LoginRegisterSourceInfo sourceInfo,
                              AcGuidanceViewModel acGuidanceViewModel,
                              ChainProcessCallBack chainProcessCallBack) {
        AcSourceInfo traceSourceInfo = sourceInfo.getSourceInfo();

        AcGuidanceParam acGuidanceParam = acGuidanceViewModel.getParam();
        //保存账号数据
        try {
            // ARouter's navigation returns null when nothing is registered under this path, and
            // the null check treats that as nothing to save. Exceptions from the lookup or from
            // setAccountManagerData fall into the catch below.
            IDiffOverseaOpProvider navigation = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            if (navigation != null) {
                String reqPackageName = acGuidanceViewModel.getParam().reqPackageName;
                navigation.setAccountManagerData(acGuidanceParam.accountName, acGuidanceParam.primaryToken, reqPackageName);
            }
        } catch (Exception e) {
            AcLGLogger.e(TAG, sourceInfo, e.getMessage());
            AcTraceManager.getInstance().reportError(e, traceSourceInfo, AccountGuidanceTrace.commonOverseaopSetAccountExp(AppInfoUtil.getHostPkgName()));
        }

        NotificationManager notificationManager = (NotificationManager) connector.mActivity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing is a no-op, so this runs unconditionally.
        notificationManager.cancel(LOGIN_REMIND_NOTIFYCODE);

        AcLGLogger.i(TAG, sourceInfo, "dispatch start");
        // The chain is finished synchronously, before doHandle returns.
        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public void doHandle(AcGuidanceContext connector,
                         AcGuidanceViewModel acGuidanceViewModel,
                         ChainProcessCallBack chainProcessCallBack) {
        AcTraceManager.getInstance().upload(acGuidanceViewModel.getParam().sourceInfo.getSourceInfo(), AccountGuidanceTrace.commonStart());
        AcLGLogger.i(TAG, acGuidanceViewModel.getParam().sourceInfo, "AcCommonGuidePresenter onDoHandle");
        commonAction(connector, acGuidanceViewModel.getParam().sourceInfo, acGuidanceViewModel, chainProcessCallBack);
    }

    @Override
    public void resume(AcGuidanceContext connector,
                       AcGuidanceViewModel acGuidanceViewModel,
                       ChainProcessCallBack chainProcessCallBack) {
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
