package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.diff.oversea.UcLocationUtil;

import java.util.Map;

/**
 * Routes of group location that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$location implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/location/location_position", RouteMeta.build(RouteType.PROVIDER, UcLocationUtil.class, "/location/location_position", "location", null, -1, -2147483648));
  }
}
