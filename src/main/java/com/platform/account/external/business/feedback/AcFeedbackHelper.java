/*
 * Loads the feedback configuration for one account and opens feedback with it. loadConfig returns
 * a LiveData that first gets any cached config at once, then the network result. It fetches on the
 * network executor and switches to the main executor to save a successful response as JSON under a
 * key made from the ssoId. openFeedback uses the feedback SDK interface when the config enables it
 * and the interface reports support; otherwise it opens the config's URL in a web view.
 */
package com.platform.account.external.business.feedback;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CacheUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.feedback.api.AcFeedbackConfigApiService;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class AcFeedbackHelper {
    private static final String TAG = "AcFeedbackHelper";
    private static final String AC_FEEDBACK_CONFIG_KEY = "ac_feedback_config";

    public static AcFeedbackHelper getInstance() {
        // The holder class is initialized only on the first call, and class initialization runs
        // once, so every caller shares a single instance.
        return SingletonHolder.INSTANCE;
    }

    // 单例持有者
    private static class SingletonHolder {
        private static final AcFeedbackHelper INSTANCE = new AcFeedbackHelper();
    }

    /**
     * Returns null when the cache entry is missing, empty or fails to parse. Parse errors are
     * logged, not thrown.
     */
    private AcFeedbackResponse getLocalConfig(Context context, String key){
        try {
            String value = CacheUtil.getLocalData(context, key);
            if (value != null && !value.isEmpty()){
                return JsonUtil.stringToClass(value, AcFeedbackResponse.class);
            }
        }catch (Exception e) {
            AccountLogUtil.e(TAG, "getLocalConfig error");
        }
        return null;
    }

    private void saveLocalConfig(Context context, String key, AcFeedbackResponse response) {
        // Overwrites any earlier entry under the same key with the new JSON.
        CacheUtil.saveNewDate(context, key, JsonUtil.toJson(response));
    }

    public LiveData<AcNetResponse<AcFeedbackResponse, Object>> loadConfig(
            Context context, String ssoId) {
        MutableLiveData<AcNetResponse<AcFeedbackResponse, Object>> data = new MutableLiveData<>();
        // There is one cache entry per account; for example, ssoId "42" gives the key
        // "ac_feedback_config_42".
        String cacheKey = AC_FEEDBACK_CONFIG_KEY + "_" + ssoId;
        AcFeedbackResponse cacheResponse = getLocalConfig(context, cacheKey);
        if (cacheResponse != null) {
            // setValue must run on the main thread, so loadConfig has to be called there whenever
            // a cached entry exists.
            data.setValue(AcNetResponse.createSuccess(cacheResponse));
        }
        // Observers can receive two values: the cached success right away, then the network result
        // later.
        AccountAppExecutors.get().networkThread().execute(() -> {
            //网络请求
            AcFeedbackConfigApiService acFeedbackConfigApiService = AcAppNetManager.getInstance()
                    .getAcNetRequestService(AcFeedbackConfigApiService.class);
            AcFeedbackRequest request = new AcFeedbackRequest(ssoId);
            AcNetResponse<AcFeedbackResponse, Object> acNetResponse = AcAppNetManager.getInstance().retrofitCallSync(
                    acFeedbackConfigApiService.getFeedbackConfig(request),
                    AppInfoUtil.getDefaultSourceInfo());
            // The result is handled on the main executor, so the cache write and the posted value
            // happen in the order they are queued.
            AccountAppExecutors.get().mainThread().execute(() -> {
                //最终结果
                if (acNetResponse != null && acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                    // Only successful responses with data are cached, so a failed request leaves
                    // the earlier cached config in place.
                    saveLocalConfig(context, cacheKey, acNetResponse.getData());
                }
                // Every network result is posted, including failures and null. An observer that
                // already got a cached success may then receive a failure.
                data.postValue(acNetResponse);
            });
        });
        return data;
    }


    public void openFeedback(Activity activity, AcFeedbackResponse feedbackResponse) {
        if (feedbackResponse == null) {
            AccountLogUtil.i(TAG, "feedbackResponse is null");
            return;
        }
        IAcFeedBack iAcFeedBack = AppAccountManager.getFeedBack();
        // A missing feedback interface counts the same as one that reports no support.
        boolean isNotSupportFeedback = iAcFeedBack == null ||
                !iAcFeedBack.isSupportFeedback(activity);
        if (feedbackResponse.isSdkEnable() && !isNotSupportFeedback) {
            AccountLogUtil.i(TAG, "open feedback");
            String faqId = feedbackResponse.getFaqId();
            String code = feedbackResponse.getCode();
            // A null or empty faqId opens feedback by code alone; otherwise the redirect also
            // carries the faqId.
            if (faqId == null || faqId.isEmpty()) {
                iAcFeedBack.openFeedbackWithCode(activity, null, code);
            } else {
                iAcFeedBack.openFeedbackRedirect(activity, null, code, faqId);
            }
        } else {
            AccountLogUtil.i(TAG, "openWebView：sdkEnable = " + feedbackResponse.isSdkEnable()
                    + "--isNotSupportFeedback = " + isNotSupportFeedback);
            // Reached when the SDK is disabled in the config or is not supported. The config URL
            // is passed on as it is.
            AccountWebViewManager.openWebView(activity, feedbackResponse.getUrl(), null);
        }
    }

}
