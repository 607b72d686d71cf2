package com.platform.usercenter.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.feedback.Feedback;

/**
 * Heytap Provider
 *
 */

public interface IHeytapProvider extends IProvider {

    /**
     * 获取反馈入口（打开反馈页面）
     *
     * @return 反馈入口
     */
    Feedback getFeedback();
}
