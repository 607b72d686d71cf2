/*
 * Declares the provider whose single method triggers a log upload.
 */
package com.platform.usercenter.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;


public interface IUploadLogProvider extends IProvider {
    void upload();
}
