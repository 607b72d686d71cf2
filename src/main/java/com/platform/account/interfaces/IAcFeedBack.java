/*
 * Feedback service supplied by the host: it opens a feedback page directly or through a redirect
 * URL, and reports whether an activity supports feedback.
 */
package com.platform.account.interfaces;

import android.app.Activity;

/**
 * 功能描述:对外的反馈服务接口
 *
 */
public interface IAcFeedBack extends com.jalrovik.callback.ActionCallback {

    /**
     * 功能描述：打开反馈页面
     *
     * @param activity 发起反馈的Activity
     */
    void openFeedbackWithCode(Activity activity, String extra, String pic);

    /**
     * 功能描述：打开反馈跳转页面
     *
     * @param activity 发起反馈的Activity
     */
    void openFeedbackRedirect(Activity activity, String extra, String interfaceUrl, String pic);

    boolean isSupportFeedback(Activity activity);

}
