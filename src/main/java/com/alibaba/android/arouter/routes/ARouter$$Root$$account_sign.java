package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module account_sign: its route groups, in the form that arouter-compiler gives the root table. */
public class ARouter$$Root$$account_sign implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("logout", ARouter$$Group$$logout.class);
    routes.put("sign_in", ARouter$$Group$$sign_in.class);
  }
}
