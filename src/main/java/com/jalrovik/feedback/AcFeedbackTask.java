/*
 * Runnable with two jobs selected by state. State 0 posts a help-center link request for requestId
 * through the shared AcNetClient and waits for the response in the current thread. It then passes
 * the response, context, faqId and LiveData to a state-0 AcCallbackTask on the light-weight
 * executor, which caches and publishes it. State 1 opens AcTrustDeviceCodeActivity from the push
 * handler's application context, with the three push strings and the code response as extras.
 */
package com.jalrovik.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.executor.DefaultExecutorSupplier;
import com.jalrovik.feedback2.HelpCenterApi;
import com.jalrovik.common.CommonHelper;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.trustdevice.TrustDeviceCodePushHandler;
import com.platform.account.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeActivity;

public final class AcFeedbackTask implements Runnable {
    public final String requestId;
    public final String faqId;
    public final int state; // 0: 请求反馈配置; 1: 展示可信设备验证码页面
    public final Object target;
    public final Object context;
    public final Object callback;


    /**
     * Sets state 0: requestId is the request body, faqId later becomes the preference key, and the
     * LiveData receives the response.
     */
    public AcFeedbackTask(AcFeedbackHelper paramAcFeedbackHelper, String paramString1, Context paramContext, String paramString2, MutableLiveData paramLiveDataHolder) {
        this.state = 0;
        this.target = paramAcFeedbackHelper;
        this.requestId = paramString1;
        this.context = paramContext;
        this.faqId = paramString2;
        this.callback = paramLiveDataHolder;
    }


    /**
     * Sets state 1; the third string is stored in the context field and the response in callback,
     * and run casts them back.
     */
    public AcFeedbackTask(TrustDeviceCodePushHandler paramTrustDeviceCodePushHandler, String paramString1, String paramString2, String paramString3, AcGetTrustDeviceCodeResponse paramAcGetTrustDeviceCodeResponse) {
        this.state = 1;
        this.target = paramTrustDeviceCodePushHandler;
        this.requestId = paramString1;
        this.faqId = paramString2;
        this.context = paramString3;
        this.callback = paramAcGetTrustDeviceCodeResponse;
    }

    @Override
    public final void run() {
        switch(this.state) {
            case 0:
                AcFeedbackHelper helper = (AcFeedbackHelper) this.target;
                helper.getClass();
                String tag = AcNetClient.TAG;
                AcNetClient client = AcNetClient.SingletonHolder.INSTANCE;
                // doPostRequest returns the response object itself, so this thread is occupied
                // until the request finishes.
                AcNetResponse response = client.doPostRequest(client.getRetrofitService(HelpCenterApi.class).getHelpCenterLink(new AcFeedbackRequest(this.requestId)), AppInfoUtil.getClientInfo());
                // The follow-up moves to another executor; the argument order puts faqId in the
                // callback task's requestId slot, where it serves as the cache key.
                DefaultExecutorSupplier.Holder.INSTANCE.lightWeightWork.execute(new AcCallbackTask(helper, response, (Context) this.context, this.faqId, (MutableLiveData) this.callback, 0));
                break;

            default:
                TrustDeviceCodePushHandler handler = (TrustDeviceCodePushHandler) this.target;
                String pushId = this.requestId;
                String pushData = this.faqId;
                String pushExtra = (String) this.context;
                AcGetTrustDeviceCodeResponse trustDeviceCodeResponse = (AcGetTrustDeviceCodeResponse) this.callback;
                Context context = handler.appContext;
                try {
                    Intent intent = new Intent();
                    // The bundle carries the push values plus the fixed source label push_show.
                    Bundle bundle = TrustDeviceCodePushHandler.buildTrustDeviceCodeBundle(pushId, pushData, pushExtra, trustDeviceCodeResponse, "push_show");
                    intent.putExtras(bundle);
                    intent.setClass(context, AcTrustDeviceCodeActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                    // an application context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    Logger.info("AcTrustDeviceCodePushHandler", "showConfirmDialog");
                } catch (Exception e) {
                    CommonHelper.logException(e, new StringBuilder("showConfirmDialog error "), "AcTrustDeviceCodePushHandler");
                }
                break;
        }
    }
}
