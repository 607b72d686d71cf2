package com.platform.usercenter.api;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.data.BusinessTypeData;

/**
 * 账号中心 进程的获取和default业务数据
 *
 */

public interface IProcessProvider extends IProvider {

    // 获取 当前进程名字
    String getProcessName();

    //创建DefaultBusinessType 业务
    void configureBusinessType(@NonNull BusinessTypeData.Builder builder);
}
