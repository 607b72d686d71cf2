package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.vip.provider.VipJsProvider;
import com.platform.usercenter.vip.provider.VipProviderImpl;
import com.platform.usercenter.vip.ui.mine.VipSettingsActivity;

import java.util.Map;

/**
 * Routes of group vip that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vip/setting", RouteMeta.build(RouteType.ACTIVITY, VipSettingsActivity.class, "/vip/setting", "vip", null, -1, -2147483648));
    atlas.put("/vip/provider", RouteMeta.build(RouteType.PROVIDER, VipProviderImpl.class, "/vip/provider", "vip", null, -1, -2147483648));
    atlas.put("/vip/jsProvider", RouteMeta.build(RouteType.PROVIDER, VipJsProvider.class, "/vip/jsProvider", "vip", null, -1, -2147483648));
    atlas.put("/vip/vipMain", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.vip.ui.splash.VipMainActivity.class, "/vip/vipMain", "vip", null, -1, -2147483648));
  }
}
