package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module account_acwebview: its route groups, in the form that arouter-compiler gives the root table. */
public class ARouter$$Root$$account_acwebview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account_acwebview", ARouter$$Group$$account_acwebview.class);
    routes.put("webview", ARouter$$Group$$webview.class);
  }
}
