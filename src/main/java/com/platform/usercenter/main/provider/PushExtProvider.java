/*
 * Deprecated router provider for push parameters at /PushExt/pushExt_provider. Its init is empty,
 * so initializing it has no effect.
 */
package com.platform.usercenter.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.push.api.IPushExtProvider;

@Deprecated
@Route(name = "获取PUSH公共参数信息",
        path = "/PushExt/pushExt_provider")
public class PushExtProvider implements IPushExtProvider {

    @Override
    public void init(Context context) {

    }

}
