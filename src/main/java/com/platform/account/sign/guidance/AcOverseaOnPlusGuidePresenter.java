/*
 * Runs business authorisation for requests that come from another app on an overseas build, and
 * otherwise passes straight through. doHandle traces the start and calls startBusinessAuth, which
 * looks up the oversea provider through ARouter and checks three conditions; if any of them fails,
 * it traces which one and finishes. When all three hold, it observes the provider's authorisation
 * result for the requesting package, with the activity as owner, and traces its status, code and
 * message before finishing. The step reports SUCCESS whether authorisation succeeded or not;
 * resume does nothing.
 */
package com.platform.account.sign.guidance;

import android.content.Context;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.trace.AcTraceManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 海外op业务鉴权引导
 */
public class AcOverseaOnPlusGuidePresenter implements ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> {

    private static final String TAG = "AcOverseaOnPlusGuidePresenter";

    /**
     * Compares this app's own package with the requester's, and any difference means the call came
     * from outside. For example, own package a.b with requester c.d returns true.
     */
    private boolean isFromOutApp(AcGuidanceViewModel agm, Context context) {
        String fromPkg = AppInfoUtil.getPackageName(context);
        // 请求方包名
        String targetPkg = agm.getParam().reqPackageName;
        return !fromPkg.equals(targetPkg);
    }

    private void startBusinessAuth(AcGuidanceContext context,
                                   LoginRegisterSourceInfo sourceInfo,
                                   AcGuidanceViewModel agm,
                                   ChainProcessCallBack chainProcessCallBack) {
        AcSourceInfo traceSourceInfo = sourceInfo.getSourceInfo();
        // Computed before the provider lookup so that it can be included in the exception trace.
        boolean isOverseaOp = AppInfoUtil.isOverseaOp(context.mActivity);
        IDiffOverseaOpProvider accountOverseaProvider = null;
        // If the lookup throws, the provider stays null, which makes the check below skip
        // authorisation.
        try {
            accountOverseaProvider = (IDiffOverseaOpProvider) ARouter.getInstance()
                    .build("/diff_account_oversea/oversea_op")
                    .navigation();
        } catch (Exception e) {
            AcTraceManager.getInstance().reportError(e, traceSourceInfo, AccountGuidanceTrace.overseasOpIproviderExp(isOverseaOp + ""));
            AcLGLogger.i(TAG, sourceInfo, "no support op");
        }
        String reqPackageName = agm.getParam().reqPackageName;

        // 来自本app、无provider或非海外op时不走业务鉴权
        final boolean isFromOut = isFromOutApp(agm, context.mActivity);
        boolean mProviderNull = accountOverseaProvider == null;
        // Authorisation runs only when all three conditions hold. For example, an external request
        // on an overseas build without a provider gives mProviderNull true, so the step skips
        // authorisation.
        if (!(isFromOut && !mProviderNull && isOverseaOp)) {
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.overseasOpNotNeedAuth(isFromOut + "", mProviderNull + "", isOverseaOp + ""));
            chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
            return;
        }
        //获取业务鉴权结果
        accountOverseaProvider.obtainBusinessAuthorisedResult(context.mActivity, reqPackageName).observe(context.mActivity, authResult -> {
            AcTraceManager.getInstance().upload(traceSourceInfo, AccountGuidanceTrace.overseasOpAuthResult(Resource.isSuccessed(authResult.status) ? "success" : "fail", authResult.code + "", authResult.message));
            // The authorisation status is only traced; the chain receives SUCCESS either way.
            chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        });
    }

    @Override
    public void doHandle(AcGuidanceContext connector,
                         AcGuidanceViewModel acGuidanceViewModel, ChainProcessCallBack chainProcessCallBack) {
        LoginRegisterSourceInfo sourceInfo = acGuidanceViewModel.getParam().sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.overseasOpStart());
        AcLGLogger.i(TAG, "AcOverseaOnPlusGuidePresenter  onDoHandle");
        //开始业务鉴权
        startBusinessAuth(connector, sourceInfo, acGuidanceViewModel, chainProcessCallBack);
    }

    @Override
    public void resume(AcGuidanceContext connector, AcGuidanceViewModel acGuidanceViewModel,
                       ChainProcessCallBack chainProcessCallBack) {
        //业务鉴权无需resume
    }

    @Override
    public String getPresenterTag() {
        return TAG;
    }
}
