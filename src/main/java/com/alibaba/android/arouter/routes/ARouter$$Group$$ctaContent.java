package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.heytap.usercenter.cta.full.api.IFullCtaContentProviderImpl;

import java.util.Map;

/**
 * Routes of group ctaContent that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$ctaContent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ctaContent/cta_content", RouteMeta.build(RouteType.PROVIDER, IFullCtaContentProviderImpl.class, "/ctaContent/cta_content", "ctaContent", null, -1, -2147483648));
  }
}
