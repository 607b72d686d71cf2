package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.main.provider.PushExtProvider;

import java.util.Map;

/**
 * Routes of group PushExt that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$PushExt implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PushExt/pushExt_provider", RouteMeta.build(RouteType.PROVIDER, PushExtProvider.class, "/PushExt/pushExt_provider", "PushExt", null, -1, -2147483648));
  }
}
