package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.third.ThirdClient;

import java.util.Map;

/**
 * Routes of group third_client that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$third_client implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/third_client/provider", RouteMeta.build(RouteType.PROVIDER, ThirdClient.class, "/third_client/provider", "third_client", null, -1, -2147483648));
  }
}
