package com.platform.usercenter.msgcenter.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The message centre module's service, found through ARouter at "/MsgCenter/msgCenter_provider";
 * ARouter calls {@link #init(android.content.Context)} once when the provider is first looked up.
 */
public interface IMsgCenterProvider extends IProvider {
}
