/*
 * Exposes log upload through an ARouter-registered provider: init does nothing, and each uploadLog
 * call builds a new UploadServiceImpl and starts its upload.
 */
package com.platform.usercenter.newcommon.log_collect.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torlevex.usercenter.api.provider.IPublicLogProvider;
import com.platform.usercenter.newcommon.log_collect.impl.UploadServiceImpl;

@Route(path = "/PublicLog/provider")
public class PublicLogProvider implements IPublicLogProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadLog() {
        new UploadServiceImpl().upload();
    }
}
