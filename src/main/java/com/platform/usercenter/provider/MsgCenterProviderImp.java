/*
 * Registers an ARouter provider for the message center whose init does nothing. The class has no
 * other behaviour.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.msgcenter.api.IMsgCenterProvider;

@Route(path = "/MsgCenter/msgCenter_provider")
public class MsgCenterProviderImp implements IMsgCenterProvider {

    @Override
    public void init(Context context) {

    }
}
