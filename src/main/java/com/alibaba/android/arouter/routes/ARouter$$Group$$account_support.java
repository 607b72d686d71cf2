package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group account_support that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$account_support implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_support/account_mode_menu", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.ModeMenuContainerActivity.class, "/account_support/account_mode_menu", "account_support", null, -1, -2147483648));
  }
}
