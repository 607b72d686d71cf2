package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group cta that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$cta implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cta/innerProvider", RouteMeta.build(RouteType.PROVIDER, com.heytap.usercenter.cta.CtaManager.class, "/cta/innerProvider", "cta", null, -1, -2147483648));
  }
}
