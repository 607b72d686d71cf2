package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.PublicAccountProviderImpl;

import com.platform.usercenter.provider.PublicServiceImpl;
import java.util.Map;

/**
 * Routes of group PublicService that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$PublicService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PublicService/AccountProvider", RouteMeta.build(RouteType.PROVIDER, PublicAccountProviderImpl.class, "/PublicService/AccountProvider", "PublicService", null, -1, -2147483648));
    atlas.put("/PublicService/provider", RouteMeta.build(RouteType.PROVIDER, PublicServiceImpl.class, "/PublicService/provider", "PublicService", null, -1, -2147483648));
  }
}
