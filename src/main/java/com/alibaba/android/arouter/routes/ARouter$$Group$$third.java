package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.gg.GugeSmartLock;

import java.util.Map;

/**
 * Routes of group third that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$third implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/third/smart_lock", RouteMeta.build(RouteType.PROVIDER, GugeSmartLock.class, "/third/smart_lock", "third", null, -1, -2147483648));
  }
}
