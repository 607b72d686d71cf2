package com.platform.usercenter.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.entity.HeytapInfo;

/**
 * Heytap Provider
 *
 */

public interface IHeytapProvider extends IProvider {

    /**
     * 获取Heytap信息
     *
     * @return Heytap信息
     */
    HeytapInfo getHeytapInfo();
}
