package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module account_verify_system: its route groups, in the form that arouter-compiler gives the root table. */
public class ARouter$$Root$$account_verify_system implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("verify_system", ARouter$$Group$$verify_system.class);
  }
}
