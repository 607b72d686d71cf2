package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.base.data.JSFinishEvent;

/**
 *@Description js事件被跨进程数据
 */
@Keep
public class JsEventData {
    /**
     * js 事件数据
     */
    public JSFinishEvent data;
}
