/*
 * Supplies business-monitoring data through ARouter by delegating to the ProcessManager singleton.
 * configureBusinessType fills a builder owned by the caller, and getProcessName returns
 * ProcessManager's business data string. Each method then reports its input or result to
 * ARouterProviderInjector under the Account/Login tags.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.ProcessManager;

import java.util.ArrayList;
import java.util.List;

@Route(name = "提供业务监控相关的业务数据", path = "/account/process_static_provider")
public class ProcessProvider implements IProcessProvider {

    @Override
    public void init(Context context) {
        List list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "ProcessProvider", "init", list);
    }

    @Override
    public void configureBusinessType(@NonNull BusinessTypeData.Builder builder) {
        // The caller's builder is changed in place and nothing is returned, so the caller must use
        // the same builder afterwards.
        ProcessManager.Companion.get().generateBusinessType(builder);
        List list = new ArrayList<>();
        list.add(builder);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login", "ProcessProvider", "generateBusinessType", list);
    }

    @Override
    public String getProcessName() {
        // The returned string is ProcessManager's business data, passed through as is and also
        // given to the injector under the label getBusinessData.
        String businessData = ProcessManager.Companion.get().getBusinessData();
        ARouterProviderInjector.injectProviderApis(businessData, "Account", "Login", "ProcessProvider", "getBusinessData", new ArrayList());
        return businessData;
    }
}
