package com.jalrovik.netconfig;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The debug network-config module's service, found through ARouter at
 * "/debug/networkConfigModule" (present in debug builds only): the server host of the environment
 * that the tester picked.
 */
public interface INetConfigProvider extends IProvider {

    String getHostByEnvironment();
}
