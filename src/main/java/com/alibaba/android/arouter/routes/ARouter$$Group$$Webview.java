package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.credits.ui.TranslucentWebActivity;

import java.util.Map;

/**
 * Routes of group Webview that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$Webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Webview/translucentWeb", RouteMeta.build(RouteType.ACTIVITY, TranslucentWebActivity.class, "/Webview/translucentWeb", "Webview", null, -1, -2147483648));
  }
}
