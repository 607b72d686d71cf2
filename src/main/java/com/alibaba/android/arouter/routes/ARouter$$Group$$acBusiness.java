package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.account.notification.NoticeProvider;

import java.util.Map;

/**
 * Routes of group acBusiness that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$acBusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/acBusiness/notice", RouteMeta.build(RouteType.PROVIDER, NoticeProvider.class, "/acBusiness/notice", "acBusiness", null, -1, -2147483648));
  }
}
