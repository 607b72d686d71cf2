package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.MsgCenterProviderImp;

import java.util.Map;

/**
 * Routes of group MsgCenter that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$MsgCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/MsgCenter/msgCenter_provider", RouteMeta.build(RouteType.PROVIDER, MsgCenterProviderImp.class, "/MsgCenter/msgCenter_provider", "MsgCenter", null, -1, -2147483648));
  }
}
