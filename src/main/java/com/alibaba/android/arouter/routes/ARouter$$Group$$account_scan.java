package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.api.AccountScanLoginProvider;

import java.util.Map;

/**
 * Routes of group account_scan that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$account_scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_scan/account_scan_login", RouteMeta.build(RouteType.PROVIDER, AccountScanLoginProvider.class, "/account_scan/account_scan_login", "account_scan", null, -1, -2147483648));
  }
}
