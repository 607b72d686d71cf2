/*
 * Base for events that carry the hash of the view that subscribes to them.
 */
package com.platform.usercenter.credits.widget.webview;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * <p/>
 * 为了避免发送多次事件 订阅UI界面收到多次响应
 */
@Keep
public class SingleSubscribeEvent {
    public int subscribeHash;
}
