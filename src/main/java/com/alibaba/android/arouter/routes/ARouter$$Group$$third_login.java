package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.ui.third.BootOverseaAuthFragment;

import com.platform.usercenter.third.ui.ThirdActivity;
import java.util.Map;

/**
 * Routes of group third_login that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$third_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/third_login/boot_third_fragment", RouteMeta.build(RouteType.FRAGMENT, BootOverseaAuthFragment.class, "/third_login/boot_third_fragment", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_login_page", RouteMeta.build(RouteType.ACTIVITY, ThirdActivity.class, "/third_login/third_login_page", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_fragment", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.ui.third.AccountThirdPartyFragment.class, "/third_login/third_fragment", "third_login", null, -1, -2147483648));
    atlas.put("/third_login/third_one_key_fragment", RouteMeta.build(RouteType.FRAGMENT, com.platform.usercenter.ui.third.OneKeyAuthFragment.class, "/third_login/third_one_key_fragment", "third_login", null, -1, -2147483648));
  }
}
