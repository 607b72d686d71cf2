/*
 * Names the three flows that can be started: normal verification, the teenage-protection screen,
 * and account completion.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public interface OperateType {

    /**
     * 启动普通验证
     */
    String VERIFY_TYPE = "VERIFY_TYPE";
    /**
     * 启动防沉迷界面
     */
    String TEENAGE_TYPE = "TEENAGE_TYPE";
    /**
     * 启动完善账号设置
     */
    String COMPLETE_TYPE = "COMPLETE_TYPE";
}
