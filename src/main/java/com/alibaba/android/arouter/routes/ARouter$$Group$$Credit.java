package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.credits.provider.CreditJsProvider;

import java.util.Map;

/**
 * Routes of group Credit that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$Credit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Credit/jsProvider", RouteMeta.build(RouteType.PROVIDER, CreditJsProvider.class, "/Credit/jsProvider", "Credit", null, -1, -2147483648));
    atlas.put("/Credit/creditMarket", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.credits.ui.CreditMarketNewActivity.class, "/Credit/creditMarket", "Credit", null, -1, -2147483648));
    atlas.put("/Credit/homeTab", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.credits.ui.CreditMarketFragment.class, "/Credit/homeTab", "Credit", null, -1, -2147483648));
    atlas.put("/Credit/mainProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.credits.provider.CreditMainProvider.class, "/Credit/mainProvider", "Credit", null, -1, -2147483648));
    atlas.put("/Credit/sign", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.credits.ui.SignActivity.class, "/Credit/sign", "Credit", null, -1, -2147483648));
  }
}
