package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group MsgBox that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$MsgBox implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/MsgBox/msgbox_provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.MsgBoxProviderImp.class, "/MsgBox/msgbox_provider", "MsgBox", null, -1, -2147483648));
  }
}
