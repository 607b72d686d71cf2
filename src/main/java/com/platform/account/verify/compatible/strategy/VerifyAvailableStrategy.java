/*
 * Runs a second verification in the account web view, turns the JSON result it returns into one
 * InnerVerifyResultData, and sends that back through the caller's Messenger before closing the
 * host activity. startVerify must run first: it starts the trace and creates the logout view model
 * that requestLogout later relies on. For the listed business ids, a successful ticket first goes
 * through closing find-phone (when the switch is not already closed) and a logout request. Every
 * branch ends in sendResultAndFinish, and web view outcomes are also recorded through exitTrace.
 */
package com.platform.account.verify.compatible.strategy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.verify.R;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.account.verify.verifysystembasic.data.AcVerifyWebData;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 二次验证兼容，验证通过的策略
 */
public class VerifyAvailableStrategy extends StrategyTrace {

    private static final String TAG = "VerifyAvailableStrategy";
    /**
     * Business ids matched by exact string equality against getBusinessId; for these, a successful
     * verification leads to closing find-phone and logging out instead of returning the ticket
     * straight away.
     */
    List<String> LOGOUT_AND_CLOSE_FIND_PHONE = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445", "02cef50e56d37a3bafa00dcbb52fc791");
    /**
     * Extra error code sent together with the success result when the logout request fails, so the
     * caller still receives the ticket but also sees that logout did not complete.
     */
    private static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    /**
     * Extra error code sent together with the success result when closing find-phone fails; logout
     * is then not attempted.
     */
    private static final String KEY_CLOSE_FIND_PHONE_CODE_ERR = "CLOSE_FINDPHONE_CODE_ERR";
    /**
     * Intent extra whose string value, when non-empty, is appended to the verification URL as the
     * extraCallbackScene query parameter.
     */
    private static final String KEY_EXTRA_CALLBACK_SENSE = "KEY_EXTRA_CALLBACK_SENSE";
    public static int CHECK_TYPE_NOT_LOGOUT = 1;// 1:二次验证不需要登出
    /**
     * Passed to requestLogoutAfterSystemVerify as the check type for every logout this class
     * requests.
     */
    public static int CHECK_TYPE_LOGOUT = 2;// 2:二次验证是登出接口
    /**
     * Set only in startVerify; requestLogout dereferences it, so the logout path needs startVerify
     * to have run on this instance.
     */
    private AcVerifyLogoutViewModel mLogoutViewModel;

    /**
     * Entry point: starts the trace with the activity's source info, binds the logout view model,
     * then opens the web view.
     */
    public void startVerify(BaseCommonActivity context, String url, VerifyBusinessParamConfig verifyBusinessParamConfig,
                            Messenger mNewVerifyMessenger) {
        startTrace(context.getSourceInfo());
        // Scoped to the activity, so the view model and its LiveData follow the activity's
        // lifecycle.
        mLogoutViewModel = ViewModelProviders.of(context).get(AcVerifyLogoutViewModel.class);
        startWebWithUrl(context, url, verifyBusinessParamConfig, mNewVerifyMessenger);
    }

    @Override
    String getVerifyScen() {
        return "valid";
    }

    /**
     * Builds the web view config (URL plus source info extras) and a callback that maps each web
     * result to exactly one message and activity finish.
     */
    private void startWebWithUrl(BaseCommonActivity context, String url, VerifyBusinessParamConfig verifyBusinessParamConfig,
                                 Messenger mNewVerifyMessenger) {
        AcSourceInfo acSourceInfo = context.getSourceInfo();
        Bundle bundle = new Bundle();
        // Source info is serialized to JSON and handed to the web view through the config extras.
        bundle.putString("extra_source_info", JsonUtil.toJson(acSourceInfo));

        WebViewConfig webViewConfig = new WebViewConfig();

        String extraCallbackScene = getExtraCallbackScene(context.getIntent());
        if (!TextUtils.isEmpty(extraCallbackScene)) {
            // Chooses the separator from whether a query already exists: "a/verify" with scene "x"
            // gives "a/verify?extraCallbackScene=x", while "a/verify?t=1" gives
            // "a/verify?t=1&extraCallbackScene=x".
            url = url + (url != null && url.contains("?") ? "&" : "?") + "extraCallbackScene=" + extraCallbackScene;
        }

        webViewConfig.setUrl(url);
        webViewConfig.setExtras(bundle);

        // All web view calls here go through the manager instance keyed "account".
        WebViewManager webViewManager = WebViewManager.getInstance("account");
        IWebViewCallback callback = new IWebViewCallback() {

            @Override
            public void onSuccess(String result) {
                AccountLogUtil.i(TAG, "WebViewManager onSuccess");
                //将返回值string转class
                AcVerifyWebData resultData = JsonUtil.stringToClass(result, AcVerifyWebData.class);

                // A result that cannot be parsed is reported as VERIFY_RESULT_CODE_FAILED with no
                // data.
                if (resultData == null) {
                    AccountLogUtil.e(TAG, "WebViewManager return, resultData is null");
                    exitTrace(acSourceInfo, "fail", "-324002", "IWebViewCallback result is null");

                    InnerVerifyResultData errorResultData = new InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_FAILED", "resultData is null", null
                    );
                    sendResultAndFinish(context, mNewVerifyMessenger, errorResultData, verifyBusinessParamConfig);
                    return;
                }

                // 返回码不等于200
                if (!resultData.isSuccess()) {
                    // Concatenating with "" turns a null code or message into the text "null"
                    // instead of failing.
                    exitTrace(acSourceInfo, "fail", resultData.getCode() + "", resultData.getMsg() + "");

                    AccountLogUtil.e(TAG, "WebViewManager return, code = " + resultData.getCode() + ", msg = " + resultData.getMsg());
                    //返回错误结果
                    InnerVerifyResultData errorResultData = new InnerVerifyResultData(
                            resultData.getCode() + "", resultData.getMsg() + "", null
                    );
                    sendResultAndFinish(context, mNewVerifyMessenger, errorResultData, verifyBusinessParamConfig);
                    return;
                }
                // 返回码等于200
                if (TextUtils.isEmpty(resultData.getTicket())) {
                    AccountLogUtil.e(TAG, "WebViewManager return, ticket is empty");
                    exitTrace(acSourceInfo, "fail", "-324004", "IWebViewCallback ticket is empty");

                    InnerVerifyResultData errorResultData = new InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_FAILED", "ticket is empty", null
                    );
                    sendResultAndFinish(context, mNewVerifyMessenger, errorResultData, verifyBusinessParamConfig);
                    return;
                } else {
                    String ticket = resultData.getTicket();
                    // Success is traced here, before any find-phone or logout step, so later
                    // failures in those steps do not change this trace.
                    exitTrace(acSourceInfo, "success", "", "");

                    //返回正确结果，200 code ticket
                    InnerVerifyResultData successResultData = new InnerVerifyResultData(
                            "200", "success",
                            new InnerVerifyResultData.Data(resultData.getTicket(), false)
                    );

                    // The non-empty ticket check repeats what the branch above already guarantees.
                    if (LOGOUT_AND_CLOSE_FIND_PHONE.contains(verifyBusinessParamConfig.getBusinessId()) && !ticket.isEmpty()) {
                        Bundle bd = new Bundle();
                        bd.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", result);
                        Message message = Message.obtain();
                        message.setData(bd);

                        // If find-phone is already really closed, the close step is skipped and
                        // logout is requested right away.
                        if (FindPhoneManager.getInstance().getFindPhoneSwitchInfo(
                                "verify_sys", acSourceInfo, 1000L
                        ).isSwitchRealClose()) {
                            requestLogout(context, ticket, verifyBusinessParamConfig, successResultData, mNewVerifyMessenger);
                        } else {
                            // Closing find-phone runs on the background executor; the result is
                            // posted back to the main thread because the next step observes
                            // LiveData with the activity and finishes it.
                            AccountAppExecutors.get().backgroundThread().execute(() -> {
                                closeFpStart(acSourceInfo);
                                AcCloseFindPhoneBean closeFindPhoneBean = FindPhoneManager.getInstance().closeFindPhone(ticket, acSourceInfo.getPackageName(), acSourceInfo);
                                String closeFpResult = "fail";
                                // The success flag is captured in a local so the main-thread
                                // lambda can use it after the background task returns.
                                boolean isCloseSuccess = closeFindPhoneBean.isSuccess();
                                if (isCloseSuccess) {
                                    closeFpResult = "success";
                                }
                                closeFpEnd(acSourceInfo, closeFpResult, closeFindPhoneBean.getCode() + "", closeFindPhoneBean.getMsg());
                                AccountAppExecutors.get().mainThread().execute(() -> {
                                    dealCloseFindPhoneResult(ticket, isCloseSuccess, verifyBusinessParamConfig, context, successResultData, mNewVerifyMessenger);
                                });
                            });
                        }
                        // Returning here leaves sending the result to the logout or close-failure
                        // path, so the caller is answered only once.
                        return;
                    }
                    sendResultAndFinish(context, mNewVerifyMessenger, successResultData, verifyBusinessParamConfig);
                }
            }

            @Override
            public void onError(int error, String errorInfo) {
                AccountLogUtil.e(TAG, "WebViewManager onError" + error);
                InnerVerifyResultData resultData;
                if (error == WebViewError.CANCELED.getErrorCode()) {
                    resultData = new InnerVerifyResultData(
                            error + "", "VERIFY_RESULT_CODE_CANCEL",
                            new InnerVerifyResultData.Data(null, true)
                    );
                } else {
                    if (error == WebViewError.RESULT_IS_NULL.getErrorCode()) {
                        WebViewError webViewError = WebViewError.RESULT_IS_NULL;
                        resultData = new InnerVerifyResultData(
                                error + "", webViewError.getMessage(), null
                        );
                    } else {
                        resultData = new InnerVerifyResultData(error + "",
                                errorInfo, new InnerVerifyResultData.Data(null, true)
                        );
                    }
                }

                // The trace message comes from the mapped result, so cancel is traced as
                // VERIFY_RESULT_CODE_CANCEL rather than errorInfo.
                exitTrace(context.getSourceInfo(), "fail", error + "", resultData.getMsg());
                sendResultAndFinish(context, mNewVerifyMessenger, resultData, verifyBusinessParamConfig);
            }
        };
        webViewManager.openWebView(context, AccountWebViewActivity.class, webViewConfig, null, callback);
    }

    /**
     * Runs on the main thread after the close attempt: logout only when the ticket is non-empty
     * and closing succeeded; otherwise the success result goes out with the find-phone error code.
     */
    private void dealCloseFindPhoneResult(String ticket, boolean isCloseSuccess, VerifyBusinessParamConfig verifyBusinessParamConfig,
                                          BaseCommonActivity context, InnerVerifyResultData successResultData, Messenger mNewVerifyMessenger) {
        if (!TextUtils.isEmpty(ticket) && isCloseSuccess) {
            //关闭成功
            requestLogout(context, ticket, verifyBusinessParamConfig, successResultData, mNewVerifyMessenger);
        } else {
            //关闭失败
            sendResultAndFinish(context, mNewVerifyMessenger, successResultData, KEY_CLOSE_FIND_PHONE_CODE_ERR, verifyBusinessParamConfig);
        }
    }

    /**
     * Returns "" when the extra is absent or reading it throws; callers use TextUtils.isEmpty, so
     * null and "" are treated alike.
     */
    private String getExtraCallbackScene(Intent intent) {
        if (intent.hasExtra(KEY_EXTRA_CALLBACK_SENSE)) {
            try {
                return intent.getStringExtra(KEY_EXTRA_CALLBACK_SENSE);
            } catch (Exception ex) {
                return "";
            }
        }
        return "";
    }

    /**
     * Looks up the service token, then requests logout; both outcomes send the same success
     * result, and failure adds KEY_LOGOUT_RESULT_CODE_ERR.
     */
    private void requestLogout(BaseCommonActivity context, String ticket, VerifyBusinessParamConfig verifyBusinessParamConfig,
                               InnerVerifyResultData resultData, Messenger mNewVerifyMessenger) {
        String serviceToken = "";
        //跳转登出try/catch里面触发DataCenterProvider的问题
        try {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            serviceToken = coreProvider.getOldSecondaryToken(context);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        mLogoutViewModel.requestLogoutAfterSystemVerify(context.getSourceInfo(), "valid", verifyBusinessParamConfig.getUserToken(), verifyBusinessParamConfig.getAppId(),
                verifyBusinessParamConfig.getBusinessId(), ticket, CHECK_TYPE_LOGOUT, serviceToken, context.getSourceInfo().getPackageName()
        ).observe(context, isSuccess -> {
            if (isSuccess) {
                sendResultAndFinish(context, mNewVerifyMessenger, resultData, verifyBusinessParamConfig);
            } else {
                sendResultAndFinish(context, mNewVerifyMessenger, resultData, KEY_LOGOUT_RESULT_CODE_ERR, verifyBusinessParamConfig);
            }
        });
    }

    /**
     * Overload for results without an extra error code; it passes null.
     */
    private void sendResultAndFinish(BaseCommonActivity context, Messenger mNewVerifyMessenger,
                                     InnerVerifyResultData resultData, VerifyBusinessParamConfig verifyBusinessParamConfig) {

        sendResultAndFinish(context, mNewVerifyMessenger, resultData, null, verifyBusinessParamConfig);
    }

    private void sendResultAndFinish(BaseCommonActivity context, Messenger mNewVerifyMessenger,
                                     InnerVerifyResultData resultData, String errorCode, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        // The message is sent before the activity finishes, so the caller gets the result even
        // though this screen closes right after.
        SendMsgUtil.INSTANCE.sendVerifyResultMessage(mNewVerifyMessenger, resultData, verifyBusinessParamConfig.getBusinessId(),
                verifyBusinessParamConfig.getRequestCode(),verifyBusinessParamConfig.getOperateType(),errorCode);
        finishInCenter(context);
    }

    private void finishInCenter(BaseCommonActivity context) {
        context.finish();
        // The custom exit animation is applied only above API 23; older versions keep the default
        // transition.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            context.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }
}
