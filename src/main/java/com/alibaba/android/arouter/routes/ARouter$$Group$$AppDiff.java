package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.diff.oversea.AppDiffProviderImpl;

import java.util.Map;

/**
 * Routes of group AppDiff that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$AppDiff implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/AppDiff/Provider", RouteMeta.build(RouteType.PROVIDER, AppDiffProviderImpl.class, "/AppDiff/Provider", "AppDiff", null, -1, -2147483648));
  }
}
