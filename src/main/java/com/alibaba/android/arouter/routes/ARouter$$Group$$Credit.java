package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.credits.provider.CreditJsProvider;

import java.util.Map;

/**
 * Routes of group Credit that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$Credit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Credit/jsProvider", RouteMeta.build(RouteType.PROVIDER, CreditJsProvider.class, "/Credit/jsProvider", "Credit", null, -1, -2147483648));
  }
}
