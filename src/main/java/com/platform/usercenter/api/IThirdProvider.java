package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 设置第三方账号Provider
 */
public interface IThirdProvider extends IProvider {

    /**
     * 查询远程认证的第三方状态
     */
    LiveData<Resource<String>> getThirdLoginState();

    /**
     * 绑定第三方账号
     *
     * @param uniqueId
     */
    void bindThirdAccount(String uniqueId);
}
