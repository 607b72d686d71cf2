package com.jalrovik.guidance;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.account.task.AccountTaskRunnable;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.trace.AcTraceManager;

import org.json.JSONObject;

/**
 * First guide after a sign-in or registration: asks the server for the information completion
 * page and opens it as an H5 page when there is one. The step always ends with success, also when
 * the request or the page fails, so the guide chain goes on.
 */
public final class LoginSuccessGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    private static final String TAG = "AcInformationPresenter";

    @Override
    public void execute(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, "doHandle start");
        AcGuidanceParam param = viewModel.guidanceParam;
        AcTraceManager.getInstance().upload(param.sourceInfo.getSourceInfo(),
                AccountGuidanceTrace.informationStart(String.valueOf(param.isLoginProcess())));
        // The observer is bound before the request starts, so the answer cannot come unobserved.
        bindInformationResult(context.mActivity, viewModel, callback);
        AcPushRegistry.Holder.INSTANCE.executor.execute(
                new AccountTaskRunnable(viewModel, param.isLoginProcess(), param.sourceInfo.getSourceInfo(), 0));
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * On resume only the observer is bound again (the activity may have been recreated); no
     * second request is made.
     */
    @Override
    public void executeWithListener(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, "resume");
        bindInformationResult(context.mActivity, viewModel, callback);
    }

    private static void bindInformationResult(FragmentActivity activity, GuidanceViewModel viewModel,
                                              ChainCallback callback) {
        viewModel.informationLiveData.observe(activity, response -> {
            String pageLink = "";
            if (response != null && response.isSuccess() && response.getData() != null) {
                pageLink = response.getData().getPageLink();
            } else {
                AcLGLogger.i(TAG, "getPageConfig fail or url empty");
            }
            showInformationPage(activity, viewModel, pageLink, callback);
        });
    }

    public static void showInformationPage(FragmentActivity activity, GuidanceViewModel viewModel,
                                            String url, ChainCallback callback) {
        // No page link: nothing to complete, the step is done.
        if (TextUtils.isEmpty(url)) {
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        BizProcessWebCallback webCallback = new BizProcessWebCallback() {
            @Override
            public void onError2(String errorCode, String errorMsg) {
                AcTraceManager.getInstance().upload(viewModel.guidanceParam.sourceInfo.getSourceInfo(),
                        AccountGuidanceTrace.webInformationResult("fail", errorCode, errorMsg));
            }

            @Override
            public void onFinish(int status, int code, String msg) {
                AcLGLogger.i(TAG, "onBizProcessFail status: " + status + ", code: " + code + ", msg: " + msg);
                // A cancelled or failed page does not block the guides that follow.
                callback.onFinish(LoginRegisterErrors.success);
            }

            @Override
            public void handleResult(JSONObject jsonObject) {
                AcLGLogger.i(TAG, "onBizProcessSuccess");
                callback.onFinish(LoginRegisterErrors.success);
            }
        };
        AcTraceManager.getInstance().upload(viewModel.guidanceParam.sourceInfo.getSourceInfo(),
                AccountGuidanceTrace.webInformationStart());
        AccountWebViewManager.openWebView(activity, url, null, webCallback);
    }
}
