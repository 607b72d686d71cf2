package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.newcommon.log_collect.provider.PublicLogProvider;

import java.util.Map;

/**
 * Routes of group PublicLog that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$PublicLog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PublicLog/provider", RouteMeta.build(RouteType.PROVIDER, PublicLogProvider.class, "/PublicLog/provider", "PublicLog", null, -1, -2147483648));
  }
}
