package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.provider.PublicAccountProviderImpl;
import com.platform.usercenter.account.provider.PublicServiceImpl;

import java.util.Map;

/**
 * Routes of group acPublicService that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$acPublicService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/acPublicService/AccountProvider", RouteMeta.build(RouteType.PROVIDER, PublicAccountProviderImpl.class, "/acPublicService/AccountProvider", "acPublicService", null, -1, -2147483648));
    atlas.put("/acPublicService/provider", RouteMeta.build(RouteType.PROVIDER, PublicServiceImpl.class, "/acPublicService/provider", "acPublicService", null, -1, -2147483648));
  }
}
