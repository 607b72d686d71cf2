package com.jalrovik.guidance;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.support.trace.AcTraceManager;

/**
 * Guide that, on oversea OP builds, asks the oversea module to authorise the app that requested
 * the sign-in for the account's business data. It only runs when the request comes from another
 * app and the oversea module is present; the step always ends with success.
 */
public final class SecurityGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcOverseaOnPlusGuidePresenter";

    @Override
    public void execute(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        LoginRegisterSourceInfo sourceInfo = viewModel.guidanceParam.sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.overseasOpStart());
        AcLGLogger.i(TAG, "AcOverseaOnPlusGuidePresenter  onDoHandle");
        startBusinessAuth(context, sourceInfo, viewModel, callback);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * The authorisation result is observed on the activity, so a resumed chain keeps waiting for
     * it; nothing is started again.
     */
    @Override
    public void executeWithListener(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, "resume, business auth needs no resume");
    }

    private static void startBusinessAuth(AcGuidanceContext context, LoginRegisterSourceInfo sourceInfo,
                                          GuidanceViewModel viewModel, ChainCallback callback) {
        AcSourceInfo traceSourceInfo = sourceInfo.getSourceInfo();
        boolean isOverseaOp = AppInfoUtil.isOverseaOp(context.mActivity);
        IDiffOverseaOpProvider provider = null;
        try {
            provider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op")
                    .navigation();
        } catch (Exception e) {
            // A missing oversea module is handled like a null provider.
            AcTraceManager.getInstance().reportError(e, traceSourceInfo,
                    AccountGuidanceTrace.overseasOpIproviderExp(String.valueOf(isOverseaOp)));
            AcLGLogger.i(TAG, sourceInfo, "no support op");
        }
        String reqPackageName = viewModel.guidanceParam.reqPackageName;
        boolean isFromOut = isFromOutApp(context.mActivity, reqPackageName);
        boolean providerNull = provider == null;
        if (!isFromOut || providerNull || !isOverseaOp) {
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.overseasOpNotNeedAuth(
                    String.valueOf(isFromOut), String.valueOf(providerNull), String.valueOf(isOverseaOp)));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        provider.obtainBusinessAuthorisedResult(context.mActivity, reqPackageName).observe(context.mActivity, result -> {
            Resource<?> authResult = (Resource<?>) result;
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.overseasOpAuthResult(
                    Resource.isSuccessed(authResult.status) ? "success" : "fail",
                    String.valueOf(authResult.code), authResult.message));
            callback.onFinish(LoginRegisterErrors.success);
        });
    }

    /** True when the sign-in was requested by another app; a null package counts as another app. */
    private static boolean isFromOutApp(Context context, String reqPackageName) {
        return !AppInfoUtil.getPackageName(context).equals(reqPackageName);
    }
}
