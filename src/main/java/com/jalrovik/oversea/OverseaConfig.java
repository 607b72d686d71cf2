/*
 * Holds mutable oversea setup: an enabled flag, an operation provider and a listener.
 */
package com.jalrovik.oversea;

import com.platform.account.api.IDiffOverseaOpProvider;

/**
 * 账号组件海外版特有的实现接口需要的初始化配置
 */
public final class OverseaConfig {

  public boolean enabled;

  public IDiffOverseaOpProvider diffOpProvider;

  public Listener listener;

  public interface Listener {

  }
}
