package com.platform.usercenter.account.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Feedback service looked up through ARouter as an IProvider.
 */
public interface IFeedbackProvider extends IProvider {

    /**
     * 反馈初始化
     *
     * @param context 上下文
     */
    @Override
    void init(Context context);

    /**
     * 打开反馈入口
     *
     * @param activity 外部调用activity
     * @param version  版本
     */
    void openFeedback(Activity activity, String version);
}
