/*
 * Shows help for a feedback config and loads that config from a local cache first.
 * loadFeedbackConfig returns a MutableLiveData that is filled at once when a cached JSON copy
 * parses. It then queues an AcFeedbackTask on the background executor to fetch fresh data. That
 * task passes the response to an AcCallbackTask, which rewrites the cache and posts the network
 * result to the same LiveData. showFeedback opens the in-app feedback screen when both the server
 * flag and the provider's feedback object allow it; otherwise it opens the config's URL in a web
 * view.
 */
package com.jalrovik.feedback;

import android.app.Activity;
import android.content.Context;

import com.jalrovik.callback.ActionCallback;
import com.jalrovik.executor.DefaultExecutorSupplier;
import com.jalrovik.common.CommonHelper;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.util.StringUtil;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class AcFeedbackHelper {

    /**
     * Joined with the requestId to form the preference key, so each requestId keeps its own cached
     * config.
     */
    private static final String CONFIG_KEY = "ac_feedback_config_";
    private static final String TAG = "AcFeedbackHelper";

    /**
     * 打开反馈页面，不支持时打开网页
     */
    public static void showFeedback(Activity context, boolean isCustomerService, AcFeedbackResponse feedbackResponse) {
        if (feedbackResponse == null) {
            Logger.info(TAG, "feedbackResponse is null");
            return;
        }
        // When no provider is found, feedBack stays null, isNotSupportFeedback stays true, and the
        // web view branch below is taken.
        IAccountInitProvider provider = (IAccountInitProvider) CommonHelper.navigateByPath("/account_init/account_init");
        ActionCallback feedBack = null;
        if (provider != null) {
            feedBack = provider.getSignInConfig();
        } else {
            Logger.debug("n", "getFeedBack is null");
        }
        // 存在feedBack对象时，取到的信息为空则不支持反馈
        boolean isNotSupportFeedback = true;
        if (feedBack != null) {
            // The object from getSignInConfig is used as IAcFeedBack and asked whether this
            // activity supports feedback.
            isNotSupportFeedback = !((IAcFeedBack) feedBack).isSupportFeedback(context);
        }
        // Both conditions are needed. For example, if sdkEnable is true but the provider is
        // missing, isNotSupportFeedback stays true and the web view opens; if both conditions
        // hold, the in-app screen opens.
        if (feedbackResponse.isSdkEnable() && !isNotSupportFeedback) {
            Logger.info(TAG, "open feedback");
            String faqId = feedbackResponse.getFaqId();
            String feedbackCode = feedbackResponse.getCode();
            // The customer-service flag replaces the feedback code with the customer-service code;
            // faqId is used the same way in both cases.
            if (isCustomerService) {
                feedbackCode = feedbackResponse.getCustomerServiceCode();
            }
            // 需要跳转列表界面
            if (faqId == null || faqId.isEmpty()) {
                ((IAcFeedBack) feedBack).openFeedbackWithCode(context, null, feedbackCode);
            } else {
                // 支持跳转二级列表
                ((IAcFeedBack) feedBack).openFeedbackRedirect(context, null, feedbackCode, faqId);
            }
        } else {
            // 不支持跳转时，打开webView
            String realUrl = feedbackResponse.getUrl();
            Logger.info(TAG, "openWebView：" + "sdkEnable = " + feedbackResponse.isSdkEnable() + "--isNotSupportFeedback = " + isNotSupportFeedback);
            AccountWebViewManager.openWebView2(context, realUrl, null);
        }
    }

    public AcFeedbackHelper() {
    }

    /**
     * 先返回本地缓存的配置，再在后台请求最新配置
     */
    public final MutableLiveData loadFeedbackConfig(Context context, String requestId) {
        MutableLiveData result = new MutableLiveData();
        // Example: requestId "x" gives the key "ac_feedback_config_x"; String.concat throws
        // NullPointerException when requestId is null.
        String configKey = AcFeedbackHelper.CONFIG_KEY.concat(requestId);
        AcFeedbackResponse configResponse = null;
        try {
            String localConfig = PreferenceUtils.getPreference(context, configKey, "");
            // getPreference falls back to "" here, so a missing entry skips parsing and leaves
            // configResponse null.
            if (localConfig != null && !localConfig.isEmpty()) {
                configResponse = (AcFeedbackResponse) JsonUtils.parseObject(AcFeedbackResponse.class, localConfig);
            }
        } catch (Exception e) {
            // A parse failure is only logged and handled like an empty cache, so the network fetch
            // below still runs.
            Logger.error(TAG, "getLocalConfig error");
        }
        if (configResponse != null) {
            // setValue must be called on the main thread, so when a cached copy exists this method
            // has to be called there; without a cache the LiveData stays empty until the network
            // result is posted.
            result.setValue(AcNetResponse.createSuccess(configResponse));
        }
        // configKey is passed in AcFeedbackTask's faqId slot, and from there it becomes
        // AcCallbackTask's requestId, which is the key used when the fresh response is written to
        // preferences.
        DefaultExecutorSupplier.Holder.INSTANCE.backgroundWork.execute(new AcFeedbackTask(this, requestId, context, configKey, result));
        return result;
    }

    /**
     * The holder class creates the single instance when it is first accessed.
     */
    public static final class SingletonHolder {
        public static final AcFeedbackHelper instance = new AcFeedbackHelper();
    }
}
