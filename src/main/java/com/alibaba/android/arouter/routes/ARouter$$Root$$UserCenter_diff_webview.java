package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module UserCenter_diff_webview: its route groups, in the form that arouter-compiler gives the root table. */
public class ARouter$$Root$$UserCenter_diff_webview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("webloading", ARouter$$Group$$webloading.class);
  }
}
