package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.usercenter.provider.ProtocolConfigProvider;
import com.platform.usercenter.verification.UserVerificationDialogActivity;

import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import java.util.Map;

/**
 * Routes of group apk that their classes' @Route annotations name, in the form that arouter-compiler gives a group
 * table. */
public class ARouter$$Group$$apk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/apk/protocolHelper", RouteMeta.build(RouteType.PROVIDER, ProtocolConfigProvider.class, "/apk/protocolHelper", "apk", null, -1, -2147483648));
    atlas.put("/apk/userverificationdialog", RouteMeta.build(RouteType.ACTIVITY, UserVerificationDialogActivity.class, "/apk/userverificationdialog", "apk", null, -1, -2147483648));
    atlas.put("/apk/account_disable", RouteMeta.build(RouteType.ACTIVITY, AccountDisableContainerActivity.class, "/apk/account_disable", "apk", null, -1, -2147483648));
    atlas.put("/apk/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutDialogActivity.class, "/apk/logout", "apk", null, -1, -2147483648));
    atlas.put("/apk/cloud_logout", RouteMeta.build(RouteType.ACTIVITY, com.platform.usercenter.ui.logout.CloudLogoutActivity.class, "/apk/cloud_logout", "apk", null, -1, -2147483648));
    atlas.put("/apk/heytap_provider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.provider.HeytapProvider.class, "/apk/heytap_provider", "apk", null, -1, -2147483648));
  }
}
